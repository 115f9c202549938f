/*
 * Extends logon decoding: after the reference, the reply carries the name of an encoding, read
 * with the ASCII transliterator. A transliterator for that encoding then becomes the default.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;
import java.sql.SQLException;


class CodecLogon9 extends CodecLogon
{

    CodecLogon9(AttribList logonParameters, SspContext context) 
    {
        super(logonParameters, context);
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        super.decodeBodyPlus();
        final Ssp ssp = context.getSsp();
        final UtilTransliterator tempTransliterator = sis.getTransliterator();
        String encoding = null;

        // The previous input transliterator is restored in finally before the default is changed,
        // so a failed read leaves the stream's transliterator as it was.
        try
        {
            sis.setTransliterator(ssp.getAsciiTransliterator());
            encoding = sis.readSSPString();
        }
        finally
        {
            sis.setTransliterator(tempTransliterator);
        }
        ssp.setDefaultTransliterator(ssp.getTransliterator(encoding));

    }
}
