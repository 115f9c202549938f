package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Description:
 * This is the Codec for the LOGON packet for use with XA transactions where the logon response
 * also names the transliterator the server wants us to use.
 */
public class CodecLogonForXa9 extends CodecLogonForXa {


    /**
     * Constructor for a XA connection to a server
     *
     * @param  attrib  the logon attributes to send to the server on login
     * @param context  the ssp context
     */
    CodecLogonForXa9(AttribList attrib, SspContext context) {
        super(attrib, context);
    }

    /**
     * Reads the base logon reply first, because the transliterator name follows the reference
     * number and return code on the stream.
     */
    @Override
    void decodeBodyPlus() throws IOException, SQLException, UtilException {
        super.decodeBodyPlus();

        /* the transliterator name is read in ASCII and then becomes the default transliterator */
        Ssp ssp = context.getSsp();
        // Keeps the stream's current transliterator so it can be put back after the name is read.
        UtilTransliterator t = sis.getTransliterator();

        String trl;
        try {
            sis.setTransliterator(ssp.getAsciiTransliterator());
            trl = sis.readSSPString();
        } finally {
            sis.setTransliterator(t);
        }
        // The default changes only after the name was read in full.
        ssp.setDefaultTransliterator(ssp.getTransliterator(trl));
    }
}
