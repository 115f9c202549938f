/*
 * Opens a reference under an existing session reference as packet 16, and the reference in the
 * reply becomes the context's reference.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;
import java.sql.SQLException;

public class CodecOpen extends CodecChainedPacket {

    int     sesRefNum;
    boolean openAtServer = false;

    CodecOpen(int sesRefNum, SspContext context) {
        super(16, context);
        this.sesRefNum = sesRefNum;
    }

    @Override
    void encodeBody() throws IOException {
        sos.writeSSPRefNum(sesRefNum);
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException {
        context.reference = sis.readSSPRefNum();
    }

    @Override
    void decodeOK() throws SQLException {
        // An sspError of 2 leaves openAtServer false and the context not updated. Any other value
        // marks the open as done and updates the context.
        if (sspError != 2) {
            openAtServer = true;
            context.update();
        }
    }

    /**
     * Gets the openAtServer attribute of the CodecOpen object
     *
     * @return the openAtServer value
     */
    public boolean isOpenAtServer() {
        return openAtServer;
    }
}
