package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Requests XA info with an empty name and null handles.
 */
public class CodecXaXainfo extends CodecChainedPacket {

    private int        xaRetCode;

    CodecXaXainfo(int id,SspContext context) {
        super(id,context);
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        // The empty string is sent in place of any info string.
        sos.writeSSPString("");
        sos.writeSSPInt32(0); // Send a null connection handle
        sos.writeSSPInt32(0); // Send a null prepared handle
    }

    @Override
    void decodeBodyMinus() throws IOException, SQLException {
        // The return code is read whatever the reply state; the caller checks it.
        xaRetCode = sis.readSSPInt32 ();
    }

    /**
     * Gets the xaRetCode attribute of the CodecXaXainfo object
     *
     * @return the xaRetCode value
     */
     public int getXaRetCode() {
        return xaRetCode;
    }
}
