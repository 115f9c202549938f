/*
 * Requests describe information and decodes it into a grid of descriptors, with describeDef as the
 * template for each row. Each row of the reply is built by cloning every template descriptor and
 * letting the clone read its own fields, so each row has the same layout as describeDef.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;

import java.io.IOException;
import java.sql.SQLException;


public class CodecGetDescribe extends CodecChainedPacket
{
    int                         indexAsked;
    int                         nrDescribes;
    VariableDescriptor[][]      descriptors;
    VariableDescriptor[]        describeDef;


    CodecGetDescribe( int call, VariableDescriptor[] describe, SspContext context)
    {
        super(call, context);
        describeDef = describe;
    }

    void encodeBody() throws IOException
    {
        sos.writeSSPRefNum(context.reference);
        // Only call 10 adds an extra enum of 1 after the reference; any other call number sends
        // just the reference.
        if (sspCall == 10)
            sos.writeSSPEnum(1);
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        try
        {
            nrDescribes = sis.readSSPInt32();
            if (nrDescribes == 0)
            {
                // A zero count makes getDescribe return null rather than an empty array.
                descriptors = null;
                return;
            }
            final int max = describeDef.length;
            // With 2 describes and 3 template descriptors, this allocates a 2 by 3 grid and reads
            // six descriptors in row order.
            descriptors = new VariableDescriptor[nrDescribes][max];
            for (int i = 0; i < nrDescribes; i++)
            {
                for (int j = 0; j < max; j++)
                {
                    VariableDescriptor d =
                        (VariableDescriptor) describeDef[j].clone();
                    descriptors[i][j] = d;
                    d.readObjectFrom(sis);
                }
            }
        }
        catch (CloneNotSupportedException e)
        {
            throw Message.Gen.getSqlException(7398);
        }
    }

    public VariableDescriptor[][] getDescribe() throws SQLException
    {
        return descriptors;
    }
}
