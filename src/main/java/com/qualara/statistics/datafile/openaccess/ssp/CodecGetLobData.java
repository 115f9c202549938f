/*
 * Reads a chunk of LOB data. The request names the LOB by type and locator and gives the offset
 * and the length to read. The reply refreshes the locator and copies data into the caller's buffer
 * at bufferOffset. It also records on the lob whether more data remains.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


public class CodecGetLobData extends CodecChainedPacket
{
    protected SspLob    lob;
    protected byte[]    buffer;
    protected int       bufferOffset;
    protected long      lobOffset;
    protected int       lengthToRead;
    protected int       lengthRead;


    CodecGetLobData( SspContext context, SspLob lob, byte[] buffer, 
        int bufferOffset, long lobOffset, int lengthToRead)
    {
        super(45, context);
        this.lob = lob;
        this.buffer = buffer;
        this.bufferOffset = bufferOffset;
        this.lobOffset = lobOffset;
        this.lengthToRead = lengthToRead;
    }

    
    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(lob.getLobType());
        sos.writeSSPBinaryType(lob.getLocator());
        sos.writeSSPUInt32((int)lobOffset);
        sos.writeSSPInt32(lengthToRead);
    }
    
    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        final int indicator = sis.readSSPIndicator();
        boolean moreToCome = false;
        lob.setLocator(sis.readSSPBinaryType());
        // The locator is read whether or not data follows. An indicator of -1 means no data, so
        // lengthRead becomes 0 and moreToCome stays false. Otherwise a flag of 1 marks more data,
        // and the return value of readLobData becomes lengthRead.
        if (indicator != -1)
        {
            moreToCome = (sis.readSSPInt32() == 1);
            lengthRead = lob.readLobData(sis, buffer, bufferOffset, lengthToRead);
        }
        else
        {
            lengthRead = 0;
        }
        lob.setMoreToCome(moreToCome);
    }
    

    public int getLengthRead() { return lengthRead; }
}
