package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseTimestamp;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.IntArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Class stores date values as packed integers (and booleans for the nulls).
 * Class implements the BaseColumn and thus is used by the ColumnsVector.
 */

public class OpenAccessDateColumn extends OpenAccessDateTimeColumn {

    private IntArray array;

    private BooleanArray isNull;

    /**
     * Create a date column.
     * 
     * @param statementContext
     * @param colDescribe
     *            Describe information of the Column
     * @param colId
     *            INDEX to identify this BaseColumn in Statement
     */
    public OpenAccessDateColumn(StatementContext statementContext, OpenAccessColumnDescribe colDescribe, int colId)
            throws SQLException {
        super(statementContext, colDescribe, colId, 11);
        // Holds yyyy-mm-dd, which is 10 characters; the buffer is 19 long.
        out = new char[19];

        array = new IntArray();
        isNull = new BooleanArray();
    }

    /**
     * Sets the sqlnkType and sqlnkSize members used when binding date values.
     */
    protected void setBindInfo() {
        sqlnkType = 9;
        sqlnkSize = 4;
    }

    /**
     * Read the data value for this column from the stream and pack it as
     * (years since 1900, zero based month, day) into one int.
     * 
     * @throws IOException
     *             If reading from the stream fails
     */
    protected void readDataFromStream(SspInputStream sspStream) throws IOException,
            UtilException {

        // Packing: day in bits 0-4, zero-based month in bits 5-8, year-1900 above them. For
        // 2024-03-15: year 124, month 2, so (124<<4|2)<<5|15 = 63567.
        final int year = (sspStream.readSSPInt16() - 1900) << 4;
        final int month = (year | (sspStream.readSSPInt8() - 1)) << 5;
        final int day = (month | sspStream.readSSPInt8());

        array.add(day);
        isNull.add(false);
    }

    protected void readNull() {
        // Null rows still take a slot so that row numbers stay aligned with isNull.
        array.add(0);
        isNull.add(true);
    }

    public void clearData() {
        array.reset();
        isNull.reset();
    }

    /**
     * Public method to get data from a date column.
     * <code>targetType</code> should be one of the BaseData types; the
     * default is java.sql.Date.
     * 
     * @param targetType
     * @param rowNr
     *            The number of the row that will be fetched.
     * @param warningList
     * @return Object The data from this column in the specified row.
     */
    public BaseData getData(int targetType, int rowNr, DiagnosticList warningList)
            throws java.sql.SQLException {

        // Returns the shared myBaseData instance, so each call overwrites the previous result.
        if (isNull.get(rowNr)) {
            myBaseData.setNull(baseDataType);
            return myBaseData;
        }

        final int day = array.get(rowNr);
        // Unpacking reverses readDataFromStream: 63567 >> 5 = 1986, &15 = 2; 1986 >> 4 = 124;
        // 63567 & 31 = 15.
        final int month = day >> 5;
        final int year = month >> 4;
        final String s;
        switch (targetType) {
        case 13:
            // BaseTimestamp receives the full year and the zero-based month.
            final BaseTimestamp timestamp = new BaseTimestamp(year + 1900, (month & 15), (day & 31), 0, 0, 0, 0, null);
            myBaseData.setTimestamp(timestamp);
            break;

        case 10:
            s = getDateString(year, (month & 15), (day & 31));
            myBaseData.setString(s);
            break;

        default:
            // The deprecated java.sql.Date constructor takes years since 1900 and a zero-based
            // month, which matches the packed form directly.
            final Date aDate = new Date(year, (month & 15), (day & 31));
            myBaseData.setDate(aDate);
        }
        return myBaseData;
    }

    /**
     * Reuses the shared out buffer and pos, so this method is not reentrant.
     */
    private String getDateString(int year, int month, int day) throws SQLException {
        pos = 0;
        writeInt(year + 1900, 4);
        out[pos++] = '-';
        writeInt(month + 1, 2);
        out[pos++] = '-';
        writeInt(day, 2);
        return new String(out, 0, pos);
    }

}
