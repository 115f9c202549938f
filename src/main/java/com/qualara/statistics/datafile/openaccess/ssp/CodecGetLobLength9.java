/*
 * Sends a length request for a LOB that, for lob type 2, also carries the LOB's encoding name
 * after the locator. The inherited decodeBodyPlus decodes the reply.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;


public class CodecGetLobLength9 extends CodecGetLobLength
{
    
    CodecGetLobLength9( SspContext context, SspLob lob)
    {
        super(context, lob);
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

            // The ASCII transliterator is used only for the encoding name. The finally block
            // restores the previous one even if the write fails.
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
    }
}
