/*
 * Buffers one value per fetched row for a numeric column, read with readSSPBcdType, and returns
 * each row as a long, BigDecimal or String. The base class reads each row's indicator and then
 * calls either readNull or readDataFromStream, so array indexes follow the order in which rows
 * arrived. getData reads by that index, and clearData empties the array between fetches.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;

public class OpenAccessBigintColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();

	public OpenAccessBigintColumn(StatementContext stmtCtxt, OpenAccessColumnDescribe describe, int maxFieldSize) throws SQLException {
		super(stmtCtxt, describe, maxFieldSize, 5);
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG and SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() {
		// This runs from the base constructor, before this class's field initializers, so it may
		// use only inherited fields such as precision.
		sqlnkType = 11;
		sqlnkSize = precision;
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readDataFromStream(com.qualara.statistics.datafile.openaccess.ssp.SspInputStream)
	 */
	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		array.add(stream.readSSPBcdType(0));
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readNull()
	 */
	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int converttype, int row, DiagnosticList diags) throws SQLException {
		// The same myBaseData object is refilled and returned on every call, so a caller must use
		// the result before asking for another row.
		BigDecimal bdata = (BigDecimal)array.get(row);
		if (bdata == null) {
			myBaseData.setNull(baseDataType);
		}
		else {
			// Return data corresponding to target type
			switch (converttype) {
			case 5:		// long
				// longValue drops the fraction, so 12.7 becomes 12.
				myBaseData.setLong(bdata.longValue());
				break;
			case 8:		// BigDecimal
				myBaseData.setBigDecimal(bdata);
				break;
			case 10:	// String
				myBaseData.setString(bdata.toString());
				break;
			// Any other target type falls back to long, the same as case 5.
			default:
				myBaseData.setLong(bdata.longValue());
				break;
			}
		}

		return myBaseData;
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#clearData()
	 */
	public void clearData() {
		array.reset();
	}

}
