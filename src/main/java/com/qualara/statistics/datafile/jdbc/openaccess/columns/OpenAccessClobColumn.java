/*
 * Stores one clob locator per fetched row, wrapped in an OpenAccessImplClob with the connection
 * and the column's encoding and transliterator, and returns it through getData. The base
 * constructor sets encoding and ut before it calls setBindInfo, but implCon is assigned only
 * afterwards. implCon is therefore available to reads but not to bind setup.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplClob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplClob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplConnection;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Implementation of a clob column (locator)
 */
public class OpenAccessClobColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();
	private OpenAccessImplConnection implCon;

	public OpenAccessClobColumn(StatementContext stmtCtxt,	OpenAccessColumnDescribe describe, OpenAccessImplConnection implCon) throws SQLException {
		super(stmtCtxt, describe, 0, 20); // Always retrieve locator and never apply maxsize to it
		this.implCon = implCon;
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG and SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() throws SQLException{
		// Always bind a lob locator.
		sqlnkType = 5;
		// The bind size comes from the statement's locator size, so the column's precision plays
		// no part in it.
		sqlnkSize = stmtCtxt.getLobLocatorSize();
	}

	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		array.add(new OpenAccessImplClob(implCon, stream.readSSPBinaryType(), encoding, ut));
	}

	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int outputType, int row, DiagnosticList diags) throws SQLException {
		// A NULL row yields setClob(null), and outputType is not used.
		myBaseData.setClob((BaseImplClob)array.get(row));
		return myBaseData;
	}

	public void clearData() {
		// Resets the buffer so the next fetch starts again at row zero.
		array.reset();
	}
}
