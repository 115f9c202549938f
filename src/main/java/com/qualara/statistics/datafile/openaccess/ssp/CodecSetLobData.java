/*
 * Writes a chunk of bytes into a lob at a given offset as packet 46, then stores the locator from
 * the reply back on the lob. A null buffer sends the null indicator and no data, and lengthWritten
 * stays 0.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;

public class CodecSetLobData extends CodecChainedPacket {

    private SspLob lob;
    private byte[] buffer;
    private int bufferOffset;
    private long lobOffset;
    private int lengthToWrite;

    private int lengthWritten;

    CodecSetLobData(SspContext context, SspLob lob, byte[] dataBuffer, int dataBufferOffset, long lobOffsetIn, int lengthToWriteIn) {
        super(46, context);
        this.lob = lob;
        this.buffer = dataBuffer;
        this.bufferOffset = dataBufferOffset;
        this.lobOffset = lobOffsetIn;
        this.lengthToWrite = lengthToWriteIn;

    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);

        int type = lob.getLobType();

        sos.writeSSPEnum(type);

        sos.writeSSPBinaryType(lob.getLocator());

        // this lob type also carries its encoding
        if (type == 2) {
            sos.writeSSPString(lob.getEncoding());
        }
        // The long offset is narrowed to int for this 32-bit field, which keeps only its low 32
        // bits.
        sos.writeSSPUInt32((int)lobOffset);

        if (buffer == null) {
            sos.writeSSPIndicator(-1);

        } else {
            sos.writeSSPIndicator(0);
            // getLengthWritten reports whatever count the lob's own writer returns here.
            lengthWritten = lob.writeLobData(this.sos, this.buffer, this.bufferOffset, this.lengthToWrite);
        }
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException {
        // The returned locator replaces the one that was sent, so later calls on this lob use the
        // new one.
        lob.setLocator(sis.readSSPBinaryType());
    }

    public int getLengthWritten() {
        return lengthWritten;
    }
}
