package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplBlob;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplClob;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplResultSet;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;

/**
 * The ResultSet implementation class for the driver.
 */
public final class OpenAccessImplResultSet extends BaseImplResultSet
{
	/**
	 * Forward-only cursor state: row is the count of rows fetched so far, alreadyFalse is set once
	 * the end is reached.
	 */
	private OpenAccessImplStatement implStmt;
	private int row;
	private boolean alreadyFalse;
	private boolean alreadyClosed;

	/**
	 * Constructor which stores the statement producing the rows.
	 */
	OpenAccessImplResultSet(OpenAccessImplStatement implStmt)
	{
		this.implStmt = implStmt;
	}

	/**
	 * Return the conversion data buffer for the data object.
	 *
	 * @exception   SQLException
	 * @return  BaseData
	 */

	public BaseData getData(int col, int type) throws SQLException
	{
		return implStmt.getData(col, type);
	}

	/**
	 * Move the row indicator to the given
	 * result set row position.
	 *
	 * @param positionCursor One relative result set row position.
	 * @exception   SQLException
	 * True if successful, false if row not available, SQLException otherwise.
	 */

	public boolean fetchAtPosition(int positionCursor) throws SQLException
	{
		// not scrollable. Just match assertion only
		if (alreadyFalse) throw new InternalError(getClass().getName() + " positionCursor - already end of resultset");
		// Positions must arrive in strict order, one past the last fetched row, and never after
		// the end was reported.
		if (positionCursor != row + 1) throw new InternalError(getClass().getName() + " positionCursor - not forward only behavior");
		boolean ok = implStmt.fetchRow();
		if (ok)
		{
			row++;
		}
		else
		{
			alreadyFalse = true;
		}
		return ok;
	}

	/**
	 * Close this result set.
	 */

	public void close() throws SQLException
	{
		// Closing twice is allowed; the cursor is closed on the server only once.
		if (alreadyClosed) return;
		alreadyClosed = true;
		implStmt.closeCursor();
	}

	public int getColumnAccess()
	{
		return 2;
	}

	private OpenAccessImplConnection getImplConnection()
	{
		return implStmt.getImplConnection();
	}

	private int getLobLocatorSize(OpenAccessImplConnection ic) throws SQLException
	{
		return ic.conCtxt.getPidList().getPidInt(11406, DiagnosticList.GetADummyList());
	}

	private UtilTransliterator getTransliterator(OpenAccessImplConnection ic, String charset) throws SQLException
	{
		UtilTransliterator t = ic.conCtxt.getSsp().getTransliterator(charset);
		return t;
	}

	/**
	 * A BLOB is saved as its raw locator bytes; readBlob reads back a locator of the size the
	 * server reports, so both must agree.
	 */
	public void writeBlob(RandomAccessFile raf, BaseImplBlob db) throws SQLException, IOException
	{
		OpenAccessImplBlob ddb = (OpenAccessImplBlob) db;
		raf.write(ddb.getLocator());
	}

	public BaseImplBlob readBlob(RandomAccessFile raf) throws SQLException, IOException
	{
		OpenAccessImplConnection ic = getImplConnection();
		int size = getLobLocatorSize(ic);
		byte[] b = new byte[size];
		raf.read(b);
		return new OpenAccessImplBlob(ic, b);
	}

	/**
	 * A CLOB is saved as its locator followed by its encoding name; readClob reads them in the
	 * same order and rebuilds the transliterator from that encoding.
	 */
	public void writeClob(RandomAccessFile raf, BaseImplClob db) throws SQLException, IOException
	{
		OpenAccessImplClob ddc = (OpenAccessImplClob) db;
		raf.write(ddc.getLocator());
		raf.writeUTF(ddc.getEncoding());
	}

	public BaseImplClob readClob(RandomAccessFile raf) throws SQLException, IOException
	{
		OpenAccessImplConnection ic = getImplConnection();
		int size = getLobLocatorSize(ic);
		byte[] b = new byte[size];
		raf.read(b);
		String charset = raf.readUTF();
		UtilTransliterator t = getTransliterator(ic, charset);
		return new OpenAccessImplClob(ic, b, charset, t);
	}
}
