/*
 * Turns each fetched one-byte integer into a Boolean and stores one per row in arrival order, with
 * null for SQL NULL. getData returns the stored value as a boolean. The bind info asks for a
 * single byte whatever the described precision.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessBitColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();

	public OpenAccessBitColumn(StatementContext stmtCtxt, OpenAccessColumnDescribe describe, int maxFieldSize) throws SQLException {
		super(stmtCtxt, describe, maxFieldSize, 9);
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG and SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() {
		// For now lets treat bit as (1 byte) 0 or 1.
		sqlnkType = 1;
		sqlnkSize = 1;
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readDataFromStream(com.qualara.statistics.datafile.openaccess.ssp.SspInputStream)
	 */
	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		long nvalue = stream.readSSPInt8();

		Boolean bvalue;
		// Zero is false, and any other value, such as 1 or 2, is true.
		if (nvalue == 0)
			bvalue = Boolean.FALSE;
		else
			bvalue = Boolean.TRUE;

		array.add(bvalue);
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readNull()
	 */
	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int outputType, int row, DiagnosticList diags) throws SQLException {
		// The requested output type is not consulted, so a non-null row always comes back as a
		// boolean.
		Boolean bdata = (Boolean)array.get(row);

		if (bdata == null) {
			// A NULL row sets the shared result to null with the column's base data type, rather
			// than to false.
			myBaseData.setNull(baseDataType);
		}
		else {
			myBaseData.setBoolean(bdata.booleanValue());
		}

		return myBaseData;
	}
	
	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#clearData()
	 */
	public void clearData() {
		// Empties the buffer so row indexes restart at zero for the next fetch.
		array.reset();
	}

}
