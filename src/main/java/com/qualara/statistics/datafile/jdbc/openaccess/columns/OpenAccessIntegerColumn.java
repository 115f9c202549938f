package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.IntArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Class stores data as integers (and booleans for the nulls). Class implements
 * the BaseColumn and thus is used by the ColumnsVector.
 */

public class OpenAccessIntegerColumn extends OpenAccessColumn {

    /**
     * Protected so that OpenAccessDatatypeColumn can append its remapped codes to the same arrays.
     */
    protected IntArray array;

    protected BooleanArray isNull;

    /**
     * Create an integer column.
     * 
     * @param columnContext
     *            The statement context of this Column
     * @param describe
     *            Describe information of the Column
     * @param index
     *            INDEX to identify this Column in Statement
     */
    public OpenAccessIntegerColumn(StatementContext columnContext,
            OpenAccessColumnDescribe describe, int index) throws SQLException {
        super(columnContext, describe, index, Types.INTEGER);

        array = new IntArray();
        isNull = new BooleanArray();
    }

    /**
     * Sets the sqlnkType and sqlnkSize members used when binding integer values.
     */
    protected void setBindInfo() {
        sqlnkType = 3;
        sqlnkSize = 4;
    }

    /**
     * Read the value for this column from the stream.
     * @throws IOException If reading from the stream fails
     */
    protected void readDataFromStream(SspInputStream sspStream) throws IOException,
    			UtilException {
    	array.add(sspStream.readSSPFullInt32());
        isNull.add(false);
    }

    protected void readNull() {
        // Placeholder value; the row is reported as null through isNull.
        array.add(0);
        isNull.add(true);
    }

    /**
     * Public method to get data from an integer column. The value is always
     * returned as an integer.
     * 
     * @param rowNr
     *            The number of the row that will be fetched.
     */
    public BaseData getData(int returnType, int rowNr, DiagnosticList warningList)
            throws SQLException {

        // returnType is ignored, and the shared myBaseData is overwritten on every call.
        if (isNull.get(rowNr)) {
            myBaseData.setNull(baseDataType);
        }
        else {
            myBaseData.setInteger(array.get(rowNr));
        }
        return myBaseData;
    }

	public void clearData() {
		array.reset();
		isNull.reset();
	}
}
