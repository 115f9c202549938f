/*
 * Sends a batch of SQL strings as packet 30 under the context's reference, and reads back one
 * update count for each statement. len is fixed from the vector's size at construction.
 * decodeBodyMinus reads the failing-statement index before the counts because readUpdateCounts
 * depends on it, and then reads a transaction enum.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;

public class CodecNImmediate extends CodecChainedPacket {

    UnSyncVector statements;
    int          errorStmt;
    int[]        updateCounts;
    int          transaction;
    int          len;

    CodecNImmediate(UnSyncVector statements, SspContext context) {
        super(30, context);
        this.statements = statements;
        this.len = statements.size();
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPInt32(len);
        for (int i = 0; i < len; ++i) {
            String stmt = (String) statements.elementAt(i);
            sos.writeSSPString(stmt);
        }
    }

    private void readUpdateCounts() throws IOException {
        // An errorStmt of 0 keeps all len counts. Otherwise it is a 1-based index and only the
        // counts before it are kept, e.g. len 5 and errorStmt 3 give 2 entries.
        int len2update = errorStmt == 0 ? len : errorStmt - 1;
        updateCounts = new int[len2update];
        int i = 0;
        for (; i < len2update; ++i) {
            updateCounts[i] = sis.readSSPRowCount(true);
        }
        // read past rest of update counts
        for (; i < len; ++i) {
            sis.readSSPInt32();
        }
    }

    @Override
    void decodeBodyMinus() throws IOException, SQLException {
        errorStmt = sis.readSSPInt32();
        readUpdateCounts();
        transaction = sis.readSSPEnum();
    }

    /**
     * Gets the updateCounts attribute of the CodecNImmediate object
     *
     * @return the updateCounts value
     */
    public int[] getUpdateCounts() {
        return updateCounts;
    }
}
