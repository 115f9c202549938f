/*
 * Sends a pattern search request that adds the LOB's encoding name after the locator when the lob
 * type is 2. It then sends the same start, enum and pattern as CodecGetLobPosition and inherits
 * that class's decoding.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;


public class CodecGetLobPosition9 extends CodecGetLobPosition
{

    CodecGetLobPosition9( SspContext context, SspLob lob, byte[] pattern, long start)
    {
        super(context, lob, pattern, start);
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

            // The name is always written with the ASCII transliterator. The previous
            // transliterator is restored in finally, so later writes use it even if this one
            // throws.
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
        sos.writeSSPUInt32((int)start);
        sos.writeSSPEnum(2);
        lob.writeLobData(sos, pattern, 0, pattern.length);
    }
}
