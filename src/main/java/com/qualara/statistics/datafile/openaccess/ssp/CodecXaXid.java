/*
 * Sends one XA request about a transaction id, with flags, and reads the XA return code from the
 * reply's minus body. The caller chooses the packet id, so one class serves several XA operations.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;
import java.sql.SQLException;

public class CodecXaXid extends CodecChainedPacket {
    private SlXid         xid;
    private int           flags;
    private int           xaRetCode;

    CodecXaXid(int id,SspContext context,SlXid xid, int flags) {
        super(id,context);
        this.xid = xid;
        this.flags = flags;
    }

    @Override
    void encodeBody() throws IOException {
        sos.writeSSPRefNum(context.reference);
        sos.writeXid(xid);
        // A zero is sent where a connection handle would go, as CodecXaRecover also does.
        sos.writeSSPInt32(0); // null connection handle
        sos.writeSSPInt32(flags);
    }

    @Override
    void decodeBodyMinus() throws IOException, SQLException {
        xaRetCode = sis.readSSPInt32 ();
    }

    /**
     * Gets the xaRetCode attribute of the CodecXaXid object
     *
     * @return the xaRetCode value
     */
     public int getXaRetCode() {
        return xaRetCode;
    }
}
