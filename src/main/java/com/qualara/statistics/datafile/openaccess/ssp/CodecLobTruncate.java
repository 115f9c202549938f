/*
 * Truncates a LOB to lobLength. The request sends the LOB type and locator, the encoding name when
 * the type is 2, and the new length. The reply returns a locator that replaces the lob's current
 * one.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;
import java.sql.SQLException;


public class CodecLobTruncate extends CodecChainedPacket
{
    private SspLob lob;
    private long lobLength;


    CodecLobTruncate(SspContext context, SspLob lob, long lobLength)
    {
        super(49, context);
        this.lob = lob;
        this.lobLength = lobLength;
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

            // The ASCII transliterator is used only for the encoding name and is restored in
            // finally, so the stream keeps its previous transliterator afterwards, even on
            // failure.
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
        sos.writeSSPUInt32((int)lobLength);
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    {
        lob.setLocator(sis.readSSPBinaryType());
    }
}
