/*
 * Buffers raw byte arrays for a binary column, one per fetched row in arrival order, and returns
 * them unchanged through getData. The fetch size is the column precision, capped by maxFieldSize
 * when one is set.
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

/**
 * Data class for binary data
 */
public class OpenAccessBinaryColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();

	public OpenAccessBinaryColumn(StatementContext stmtCtxt, OpenAccessColumnDescribe describe, int maxFieldSize) throws SQLException {
		super(stmtCtxt, describe, maxFieldSize, 2);
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG, SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() {
		sqlnkType = 5;
		sqlnkSize = precision;

		// Apply the maxFieldSize, if specified
		if (maxFieldSize != 0 ) {
			sqlnkSize = Math.min(sqlnkSize, maxFieldSize);
		}
	}

	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		array.add(stream.readSSPBinaryType(sqlnkSize));
	}

	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int converttype, int row, DiagnosticList diags) throws SQLException {
		// Unlike the numeric columns, a NULL row is passed straight to setBytes as null, and the
		// requested type is ignored.
		myBaseData.setBytes((byte[])array.get(row));
		return myBaseData;		
	}

	public void clearData() {
		array.reset();
	}
}
