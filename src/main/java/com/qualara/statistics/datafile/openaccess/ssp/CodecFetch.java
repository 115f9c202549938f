/*
 * Requests up to rowsRequested rows from the open cursor and reads the returned rows into
 * cursorVariables. The request has no input parameters; the given parameters serve as output
 * parameters and are read after the rows. decodeBodyMinus stores the row count and fetch flag, and
 * decodeBodyPlus depends on that count.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;

import java.io.IOException;
import java.sql.SQLException;


public class CodecFetch extends CodecParams
{
    int             rowsRequested;
    int             rowCount;
    int             fetchFlag;
    CursorVariables cursorVariables;


    CodecFetch( int rowsRequested,
                CursorVariables cursorVariables,
                UnSyncVector parameters,
                SspContext context)
    {
        super(8,
            context,
            null,
            parameters);

        this.rowsRequested   = rowsRequested;
        this.cursorVariables = cursorVariables;
    }

    void encodeBody() throws IOException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPInt32(rowsRequested);
    }

    void decodeBodyMinus() throws IOException, SQLException
    {
        rowCount = sis.readSSPRowCount(false);
        fetchFlag = sis.readSSPFullInt32();
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        // Uses the count stored by decodeBodyMinus. With 3 rows, readNormalVariablesFromStream is
        // called three times before the output parameters are read. If that count was never read,
        // it is 0 and no rows are consumed.
        final int rowCount = this.rowCount;
        for (int i = 0; i < rowCount; i++)
        {
            cursorVariables.readNormalVariablesFromStream(sis);
        }
        readOutputParameters();
    }



    public int getRowCount()
    {
        return rowCount;
    }

    public int getFetchFlag()
    {
        return fetchFlag;
    }
}
