/*
 * Sends a request to free the variables of one kind for the current context, written as the
 * reference followed by the kind enum.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;


class CodecFreeVariables extends CodecChainedPacket
{
    int kind;


    CodecFreeVariables(int kind, SspContext context)
    {
        super(9, context);
        this.kind   = kind;
    }

    void encodeBody() throws IOException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(kind);
    }
}
