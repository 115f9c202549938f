package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A column which holds SQL type codes.
 *
 */
public class OpenAccessDatatypeColumn extends OpenAccessIntegerColumn {

    /**
     * Create a datatype column.
     *
     * @param statementContext
     * @param colDescribe
     *            Describe information of the Column
     * @param colId
     *            INDEX to identify this BaseColumn in Statement
     */
    public OpenAccessDatatypeColumn(StatementContext statementContext,
            OpenAccessColumnDescribe colDescribe, int colId) throws SQLException {
        super(statementContext, colDescribe, colId);
    }

    /**
     * Applies the same -8..-10 mapping as OpenAccessColumnDescribe, so type codes read as data
     * match the described column types.
     */
    protected void readDataFromStream(SspInputStream sspStream) throws IOException, UtilException {
        int sysType = sspStream.readSSPFullInt32();// -8..-10 are mapped to character types
        if (sysType == -8) {
            sysType = Types.CHAR;
        }
        else if (sysType == -9) {
            sysType = Types.VARCHAR;
        }
        else if (sysType == -10) {
            sysType = Types.LONGVARCHAR;
        }

        array.add(sysType);
        // A datatype value read from the stream is never null here.
        isNull.add(false);
    }
}
