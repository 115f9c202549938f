package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.DoubleArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

/**
 * This class stores data as doubles (and booleans for the nulls).
 * Class implements the BaseColumn and thus is used by the ColumnsVector.
 */

public class OpenAccessDoubleColumn extends OpenAccessColumn {

    private DoubleArray array;

    private BooleanArray isNull;

    /**
     * Create a double column.
     * @param columnDescribe Describe information of the Column
     * @param index INDEX to identify this Column in Statement
     */
    public OpenAccessDoubleColumn(
    		StatementContext statementContext,
    		OpenAccessColumnDescribe columnDescribe,
    		int index) throws SQLException {
        super(statementContext,columnDescribe, index, 7);

        array = new DoubleArray();
        isNull = new BooleanArray();
    }

    /**
     * Sets the sqlnkType and sqlnkSize members used when binding double values.
     */
    protected void setBindInfo() {
        sqlnkType = 7;
        sqlnkSize = 8;
    }

    /**
     * Read the value for this column from the stream.
     * @throws IOException If reading from the stream fails
     */
    protected void readDataFromStream(SspInputStream sspStream) throws IOException,
    			UtilException {
    	// A value that is read and the null marker from readNull() both add one entry, keeping the
    	// two arrays the same length.
    	array.add(sspStream.readSSPFloatType());
        isNull.add(false);
    }

    protected void readNull() {
    	// 0 is a placeholder that getData never returns, because isNull is checked first.
    	array.add(0d);
        isNull.add(true);
    }

    /**
     * Public method to get data from a double column.
     * The value is always returned as a double.
     * @param rowIndex The number of the row that will be fetched.
     */
    public BaseData getData(
    		int returnType,
    		int rowIndex,
    		DiagnosticList warningList) throws SQLException {

        // Reuses the shared myBaseData, and returnType is ignored.
        if (isNull.get(rowIndex)) {
            myBaseData.setNull(baseDataType);
        } else {
        	myBaseData.setDouble(array.get(rowIndex));
        }
        return myBaseData;
    }

	public void clearData() {
		array.reset();
		isNull.reset();
	}
}
