/*
 * Builds a chained request that sends a set of variable descriptors for the current context. The
 * request holds the context reference, the descriptor count, then each descriptor in array order,
 * written by its own writeObjectOn.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;

import java.io.IOException;


class CodecDefineDescribe extends CodecChainedPacket
{
    VariableDescriptor[]    descriptors;


    CodecDefineDescribe(int call, VariableDescriptor[] descriptors, SspContext context)
    {
        super(call, context);
        this.descriptors = descriptors;
    }

    void encodeBody() throws IOException
    {
        sos.writeSSPRefNum(context.reference);
        int count = descriptors.length;
        sos.writeSSPInt32(count);
        for (int i = 0; i < count; i++)
        {
            descriptors[i].writeObjectOn(sos);
        }
    }
}
