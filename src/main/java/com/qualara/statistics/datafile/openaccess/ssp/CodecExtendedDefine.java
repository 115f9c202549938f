/*
 * Sends the definitions of a list of variables for the current context. The request holds the
 * reference, a full 32-bit count, then each Variable's own definition in list order.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.Variable;

import java.io.IOException;


class CodecExtendedDefine extends CodecChainedPacket
{
    UnSyncVector    definitions;

   
    CodecExtendedDefine(UnSyncVector definitions, SspContext context)
    {
        super(7, context);
        this.definitions = definitions;
    }

    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        int count;
        try
        {
            count = definitions.size();
        }
        catch (NullPointerException e)
        {
            // no definitions: send an empty list
            sos.writeSSPFullInt32(0);
            return;
        }
        sos.writeSSPFullInt32(count);
        for (int i = 0; i < count; i++)
        {
            // Every element must be a Variable; any other type throws ClassCastException partway
            // through, after the count has already been written.
            Variable variable = (Variable) definitions.elementAt(i);
            variable.writeDefinitionOn(sos);
        }
    }
}
