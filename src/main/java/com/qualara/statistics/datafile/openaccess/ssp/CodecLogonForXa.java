package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Description:
 * This is the Codec for the LOGON packet for use with XA transactions to a server. It sends the logon
 * attributes followed by an empty server machine name and null handles, and reads back the reference
 * number and the XA return code.
 */
public class CodecLogonForXa extends CodecChainedPacket {

    /**
     * These are the logon attributes we will pass to the server on login.
     */
    private AttribList logonParameters;

    /**
     * Return code from the server
     */
    private int xaRetCode;

    /**
     * Constructor for a XA connection to a server
     *
     * @param  attrib  the logon attributes to send to the server on login
     * @param context  the ssp context
     */
    CodecLogonForXa(AttribList attrib, SspContext context) {
        super(48, context);
        logonParameters = attrib;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        // The attributes go first, then an empty server machine name and two null handles; the
        // server reads these fields in this order.
        logonParameters.encode(sos);
        sos.writeSSPString(""); // We just send an empty server machine name.
        sos.writeSSPInt32(0);   // Shandle is null
        sos.writeSSPInt32(0);   // Phandle is null
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException, UtilException {
        // The server's reference number replaces the context's, so later packets on this context
        // send it.
        context.reference = sis.readSSPRefNum();
        this.xaRetCode = sis.readSSPInt32();
    }

    /**
     * Return the return code from the server
     * @return server return code
     */
    public int getXaRetCode() {
        // Holds whatever the last decode read; before a decode it is 0.
        return xaRetCode;
    }
}
