/*
 * Holds a locator for each fetched row of a blob column rather than its bytes, wrapping each
 * locator with the connection in an OpenAccessImplBlob. The base constructor runs setBindInfo
 * before this constructor assigns implCon. Bind setup therefore relies only on the statement
 * context, while reads, which happen later, can use implCon.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplBlob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplBlob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplConnection;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Implementation of a blob column (locator)
 */
public class OpenAccessBlobColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();
	private OpenAccessImplConnection implCon;

	public OpenAccessBlobColumn(StatementContext stmtCtxt,	OpenAccessColumnDescribe describe, OpenAccessImplConnection implCon) throws SQLException {
		super(stmtCtxt, describe, 0, 19);	// never apply maxsize to a blob locator
		this.implCon = implCon;
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG and SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() throws SQLException{
		sqlnkType = 5;
		// The bind size is the statement's locator size, not the column precision, because only
		// the locator is fetched and stored.
		sqlnkSize = stmtCtxt.getLobLocatorSize();
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readDataFromStream(com.qualara.statistics.datafile.openaccess.ssp.SspInputStream)
	 */
	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		// The no-argument read takes the locator bytes without the size argument that the binary
		// column passes.
		array.add(new OpenAccessImplBlob(implCon, stream.readSSPBinaryType()));
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#readNull()
	 */
	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int converttype, int row, DiagnosticList diags) throws SQLException {
		// A NULL row hands setBlob a null, and the requested type is ignored.
		myBaseData.setBlob((BaseImplBlob)array.get(row));
		return myBaseData;		
	}

	/* (non-Javadoc)
	 * @see com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn#clearData()
	 */
	public void clearData() {
		array.reset();
	}
}
