/*
 * Asks for a LOB's length by sending its type and locator, and stores the decoded length on the
 * lob. The reply does not update the locator.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


public class CodecGetLobLength extends CodecChainedPacket
{
    protected SspLob lob;
    

    CodecGetLobLength( SspContext context, SspLob lob)
    {
        super(43, context);
        this.lob = lob;
    }

    
    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(lob.getLobType());
        sos.writeSSPBinaryType(lob.getLocator());
    }
    
    void decodeBodyPlus() throws IOException, SQLException
    {
        final int indicator = sis.readSSPIndicator();
        // A -1 indicator means no value follows, so the stored length stays 0.
        long length = 0;
        if (indicator != -1)
            length |= (long) sis.readSSPUInt32();
        lob.setLobLength(length);
    }
}
