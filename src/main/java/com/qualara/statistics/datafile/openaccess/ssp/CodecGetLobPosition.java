/*
 * Searches a LOB for a byte pattern, starting at start, and decodes the position where it was
 * found, or -1. The request sends the LOB type and locator, the start offset, an enum of 2, and
 * the pattern written through the lob's own writeLobData.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


public class CodecGetLobPosition extends CodecChainedPacket
{
    protected SspLob    lob;
    protected byte[]    pattern;
    protected long      start;
    protected long      position;


    CodecGetLobPosition( SspContext context, SspLob lob, byte[] pattern, long start)
    {
        super(44, context);
        this.lob = lob;
        this.pattern = pattern;
        this.start = start;
    }

    
    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(lob.getLobType());
        sos.writeSSPBinaryType(lob.getLocator());
        sos.writeSSPUInt32((int)start);
        sos.writeSSPEnum(2);
        lob.writeLobData(sos, pattern, 0, pattern.length);
    }
    
    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        final int indicator = sis.readSSPIndicator();
        if (indicator != -1)
        {
            position = sis.readSSPUInt32();
            // a zero position is reported as not found
            if (position == 0)
                position = -1;
        }
        else
        {
            // A -1 indicator carries no position and is also mapped to -1, so getPosition returns
            // -1 both when nothing is found and when no value is sent.
            position = -1;
        }
    }


    public long getPosition() { return position; }
}
