/*
 * Sends the same LOB read request as CodecGetLobData, but for lob type 2 it also sends the LOB's
 * encoding name between the locator and the offset. Decoding is inherited unchanged.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;


public class CodecGetLobData9 extends CodecGetLobData
{

    CodecGetLobData9( SspContext context, SspLob lob, byte[] buffer, 
    int bufferOffset, long lobOffset, int lengthToRead)
    {
        super(context, lob, buffer, bufferOffset, lobOffset, lengthToRead);
    }


    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        final int lobType = lob.getLobType();
        sos.writeSSPEnum(lobType);
        sos.writeSSPBinaryType(lob.getLocator());
        if (lobType == 2)
        {
            final Ssp ssp = context.getSsp();
            final UtilTransliterator tempTransliterator = sos.getTransliterator();

            // The encoding name is written with the ASCII transliterator. The finally block
            // restores the previous one, so strings written later use the usual transliterator
            // even if this write throws.
            try
            {
                sos.setTransliterator(ssp.getAsciiTransliterator());
                sos.writeSSPString(lob.getEncoding());
            }
            finally
            {
                sos.setTransliterator(tempTransliterator);
            }
        }
        sos.writeSSPUInt32((int)lobOffset);
        sos.writeSSPInt32(lengthToRead);
    }
}
