package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Asks the server for pending transaction ids, up to batchSize at a time.
 */
public class CodecXaRecover extends CodecChainedPacket {

    private int           flags;
    private int           xaRetCode;
    private SlXid[]       xids;
    private int           batchSize;

    CodecXaRecover(int id, SspContext context, int flags) {
        super(id,context);
        this.flags = flags;
        // At most 64 ids are requested in one call.
        this.batchSize = 64;
    }

    @Override
    void encodeBody() throws IOException {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPInt32(batchSize);
        sos.writeSSPInt32(0); // null connection handle
        sos.writeSSPInt32(flags);
    }

    @Override
    void decodeBodyMinus() throws IOException, SQLException {
        xaRetCode = sis.readSSPInt32 ();
        // A count of zero or more is the number of ids that follow; a negative value is an error
        // code and no ids are read.
        if(xaRetCode >= 0) {
            // A zero count gives an empty array, not null.
            xids = new SlXid[xaRetCode];
            for(int i = 0; i < xaRetCode; i++){
                xids[i] = sis.readXid ();
            }
        }
    }

    /**
     * Gets the xaRetCode attribute of the CodecXaRecover object
     *
     * @return the xaRetCode value
     */
     public int getXaRetCode() {
        return xaRetCode;
    }

     /**
      * getXids - get xids from recover call (returns null if xaRetCode < 0)
      *
      * @return array of xids, or null
      */
     public SlXid[] getXids(){
         return xids;
     }

     public int getBatchSize(){ return batchSize; }
}
