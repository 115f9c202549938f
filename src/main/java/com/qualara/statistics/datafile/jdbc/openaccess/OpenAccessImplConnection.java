package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseConnectionProperties;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplConnection;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplStatement;
import com.qualara.statistics.datafile.openaccess.ctxt.PidList;
import com.qualara.statistics.datafile.openaccess.ctxt.conn.ConnectionContext;
import com.qualara.statistics.datafile.openaccess.jdbc.ConnectAttributes;
import com.qualara.statistics.datafile.openaccess.jdbc.Utils;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SlXid;
import com.qualara.statistics.datafile.openaccess.ssp.SspLob;
import com.qualara.statistics.datafile.openaccess.util.SlXaException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * The main connection class for the driver.
 */
public final class OpenAccessImplConnection extends BaseImplConnection
{
	/**
	 * The OpenAccess connection context class.
	 */
	ConnectionContext conCtxt;

	/**
	 * The OpenAccessConnection that uses this class to perform
	 * work.
	 */
	OpenAccessConnection con;

	/**
	 * a DiagnosticList cache for warnings and data
	 */
	private DiagnosticList diagnosticList;

	/**
	 * rowid retrieval optimization
	 */
	private boolean _rowidRetrieved;
	private String _rowidValue;

	/**
	 * aggregateFunction optimization
	 */
	private String[] _aggregateFunctions;

	/**
	 * private Caches
	 */
	private Boolean _supportsRowId;
	private Boolean _supportsLobsNatively;

	/**
	 * Constructor which stores the owning connection and creates the diagnostic list.
	 * @param con The actual connection class that uses this to perform work.
	 */
	OpenAccessImplConnection(OpenAccessConnection con)
	{
		super();
		this.con = con;
		this.diagnosticList = new DiagnosticList();
	}

	/**
	 * Copies each pending warning into the base warning list under message 6001, then clears the
	 * diagnostic list so the same warnings are not added twice on the next call.
	 */
	private void addWarnings()
	{
		SQLWarning w = diagnosticList.getSQLWarning();
		if (w != null)
		{
			// One reusable array holds the single message argument for each warning in the chain.
			String[] a = new String[1];
			do
			{
				a[0] = w.getMessage();
				warnings.add(6001, a, w.getSQLState(), w.getErrorCode());
				w = w.getNextWarning();
			}
			while (w != null);
			diagnosticList.clear();
		}
	}

	/**
	 * Return the OpenAccessConnection that uses this class
	 * to perform work.
	 *
	 * @return  OpenAccessConnection
	 */

	public OpenAccessConnection getConnection()
	{
		return (con);
	}

	/**
	 * Opens a connection to a database using the connect properties.
	 *
	 * @exception SQLException
	 */
	public void open() throws SQLException
	{
		ConnectAttributes jconnectAttrs = getConnectAttributes();

		DriverPropertyInfo[] dpis = getDpis();

		// Only properties the URL or caller actually set are copied; a null value leaves the
		// attribute's existing setting alone.
		for (int i = 0; i < dpis.length; i++)
		{
			String name = dpis[i].name;
			String value = connectProps.get(name);

			if(value != null)
			{
				jconnectAttrs.setAttribute(name, value);
			}
		}

		/*
		 * This step loads all driver properties into the context, and connects
		 */
		conCtxt = new ConnectionContext(jconnectAttrs, null);
		// Warnings raised while connecting are moved into the connection's warning list at once,
		// before anything else can clear the diagnostic list.
		conCtxt.connect(isXAConnection, diagnosticList);
		addWarnings();

		// Metadata is created only once per owning connection and reused on reopen; close() resets
		// it to null.
		if (con.implDmd == null)
		{
			con.implDmd = new OpenAccessImplDatabaseMetaData(this);
		}

		//
		// if we don't have a queryTimeOut set, use whatever was detected in CONNECT call
		// if we have it explicitly set, don't use server detected value
		//

		BaseConnectionProperties bcp = getBaseConnectionProperties();

		//
		// note that querytimeout is stored as a string
		//
		int queryTO = Integer.parseInt(bcp.get("queryTimeout"));
		// A timeout of zero means none was set explicitly, so a positive server default from the
		// connect call may take its place; an explicit value is never overridden.
		if (queryTO == 0)
		{
			Integer sqlTO = conCtxt.getDefaultQueryTimeout();
			if (sqlTO != null && sqlTO.intValue() > 0)
			{
				bcp.put("queryTimeout", sqlTO.toString());
			}
		}
	}

	void doUnlock() throws SQLException
	{

		conCtxt.doUnlock(diagnosticList);
	}

	public void reset() throws SQLException
	{
		conCtxt.testAlive(diagnosticList);
	}

	protected void commitTransaction() throws SQLException
	{
		conCtxt.commit(diagnosticList);
		addWarnings();
	}

	protected void rollbackTransaction() throws SQLException
	{
		conCtxt.rollback(diagnosticList);
		addWarnings();
	}

	protected BaseImplStatement createImplStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		//
		// resultSetType, resultSetConcurrency not used
		//
		return new OpenAccessImplStatement(this);
	}

	public void close() throws SQLException
	{
		conCtxt.deactivate(diagnosticList);
		addWarnings();

		// Drops the owning connection's references to its metadata, this object and its
		// attributes, so a closed connection cannot reuse them.
		con.implDmd = null;
		con.implCon = null;
		con.ca = null;
		con.dpis = null;
	}

	//
	// setAutoCommit - FALSE ACTION
	//
	protected void startManualTransactionMode() throws SQLException
	{
		conCtxt.setAutoCommit(false, diagnosticList);
		addWarnings();
		return;
	}
	//
	// setAutoCommit - TRUE ACTION
	//
	protected void stopManualTransactionMode() throws SQLException
	{
		conCtxt.setAutoCommit(true, diagnosticList);
		addWarnings();
		return;
	}
	/**
	 * Returns the catalog of this connection.
	 */
	protected String getCatalog() throws SQLException
	{
		return conCtxt.getCatalog(diagnosticList);
	}

	/**
	 * Sets the catalog of this connection.
	 *
	 * @param   newCatalogName a String containing the new catalog name
	 * @exception	SQLException
	 */

	protected void setCatalog(String newCatalogName) throws SQLException
	{
		conCtxt.setCatalog(newCatalogName, diagnosticList);
	}

	/**
	 * Returns the transaction isolation level of this connection,
	 * converted from the native level to the JDBC level.
	 *
	 * @return int the transaction isolation level of this connection.
	 * @exception java.sql.SQLException
	 */

	protected int getTransactionIsolation() throws SQLException
	{
		return Utils.NativeToJdbcTxnIsolation(conCtxt.getTransactionIsolation(diagnosticList));
	}

	/**
	 * Sets the transaction isolation level for this connection.
	 * @param jtiso int the requested JDBC isolation level
	 * @exception java.sql.SQLException
	 */

	protected void setTransactionIsolation(int jtiso) throws SQLException
	{
		// The requested level is raised one step at a time until the server supports one, e.g.
		// READ_UNCOMMITTED with only REPEATABLE_READ supported ends at REPEATABLE_READ.
		int atiso = Utils.JdbcToNativeTxnIsolation(jtiso);
		int level = jtiso;

		//
		// step up the isolation level requested until we find one the server supports
		//
		if (level == Connection.TRANSACTION_READ_UNCOMMITTED && conCtxt.supportsTransactionIsolation(atiso, diagnosticList) == false)
		{
			level = Connection.TRANSACTION_READ_COMMITTED;
			atiso = Utils.JdbcToNativeTxnIsolation(level);
		}
		if (level == Connection.TRANSACTION_READ_COMMITTED && conCtxt.supportsTransactionIsolation(atiso, diagnosticList) == false)
		{
			level = Connection.TRANSACTION_REPEATABLE_READ;
			atiso = Utils.JdbcToNativeTxnIsolation(level);
		}
		if (level == Connection.TRANSACTION_REPEATABLE_READ && conCtxt.supportsTransactionIsolation(atiso, diagnosticList) == false)
		{
			level = Connection.TRANSACTION_SERIALIZABLE;
			atiso = Utils.JdbcToNativeTxnIsolation(level);
		}
		// No level at or above the requested one is supported, so error 7391 is raised and the
		// current isolation is left unchanged.
		if (level == Connection.TRANSACTION_SERIALIZABLE && conCtxt.supportsTransactionIsolation(atiso, diagnosticList) == false)
		{
			throw Message.Gen.getSqlException(7391, "Connection.setTransactionIsolation(" + jtiso + ")");
		}
		conCtxt.setTransactionIsolation(atiso, diagnosticList);
		return;
	}

	OpenAccessImplDatabaseMetaData createImplDatabaseMetaData() throws SQLException
	{
		return new OpenAccessImplDatabaseMetaData(this);
	}

	PidList getPidList()
	{
		return conCtxt.getPidList();
	}

	/**
	 * The row id column name is fetched once and cached, including a null result, so later calls
	 * never query the server again.
	 */
	String getRowIdColumnName(DiagnosticList diagnostics)
	{
		String result = null;
		if (_rowidRetrieved)
		{
			return _rowidValue;
		}
		else
		{
			try
			{
				result = getPidList().getPidString(11027, diagnostics);
				if (result == null)
				{
					return result;
				}
				else
				{
					int len = result.length();
					// An empty name is treated the same as no row id column.
					if (len == 0)
					{
						return null;
					}
					// strip trailing NUL characters
					while (len > 0 && result.charAt(len - 1) == '\0')
					{
						result = result.substring(0, len - 1);
						len = result.length();
					}
				}
			}
			catch (SQLException se)
			{
				// A failed lookup is cached as null, so row ids count as unsupported for the rest
				// of the connection.
				result = null;
			}
			finally
			{
				_rowidRetrieved = true;
				_rowidValue = result;
			}
		}
		return result;
	}

	//
	// Returns the aggregate functions supported by the server, or null if
	// row ids are not supported or the query fails.
	//

	protected String[] getAggregateFunctions()
	{
		// Aggregate pushdown is offered only when the server exposes a row id column.
		if (supportsRowId() == false)
		{
			return null;
		}
		// A failed fetch is not cached, so it is retried on the next call.
		if (_aggregateFunctions != null)
		{
			return _aggregateFunctions;
		}
		try
		{
			// Fetch the supported aggregate functions bit mask as a PID int
			int pidval = getPidList().getPidInt(11251, diagnosticList);
			// Count the supported aggregate functions
			int nAggFuncs = 0;
			if ((pidval & 1) != 0) nAggFuncs++;
			if ((pidval & 2) != 0) nAggFuncs++;
			if ((pidval & 4) != 0) nAggFuncs++;
			if ((pidval & 8) != 0) nAggFuncs++;
			if ((pidval & 0x10) != 0) nAggFuncs++;
			if ((pidval & 0x20) != 0) nAggFuncs++;
			// Allocate and fill in the supported aggregate functions
			_aggregateFunctions = new String[nAggFuncs];
			nAggFuncs = 0;
			if ((pidval & 1) != 0) _aggregateFunctions[nAggFuncs++] = "AVG";
			if ((pidval & 2) != 0) _aggregateFunctions[nAggFuncs++] = "COUNT";
			if ((pidval & 4) != 0) _aggregateFunctions[nAggFuncs++] = "MAX";
			if ((pidval & 8) != 0) _aggregateFunctions[nAggFuncs++] = "MIN";
			if ((pidval & 0x10) != 0) _aggregateFunctions[nAggFuncs++] = "SUM";
			if ((pidval & 0x20) != 0) _aggregateFunctions[nAggFuncs++] = "DISTINCT";
			return _aggregateFunctions;
		}
		catch (SQLException e)
		{
			return null;
		}
	}

	public int getEmptyRowInsertSyntax()
	{
		try
		{
			return getPidList().getPidInt(11401, DiagnosticList.GetADummyList());
		}
		catch (SQLException e)
		{
			// Zero is returned when the setting cannot be read.
			return 0;
		}
	}

	/*
	 * NON-JDBC METHODS
	 */

	public int[] executeBatch(UnSyncVector batch, DiagnosticList diagnostics) throws SQLException
	{
		return conCtxt.executeBatch(batch, diagnostics);
	}

	/**
	 * LOB functions
	 */

	public void getLobLength(SspLob locator) throws SQLException
	{
			conCtxt.getLobLength(locator, diagnosticList);
	}

	/**
	 * Read data from the locator into the buffer.
	 * @param locator the locator.
	 * @param buffer the buffer holding the data retrieved from staging lob.
	 * @param offset the start index in the buffer at which data is written
	 * @param point the point at which where reading begins
	 * @param readBytes the number of bytes to be read
	 * @return bytesRead the number of bytes which have been read
	 */
	public int getLobData(SspLob locator, byte[] buffer, int offset, long point, int readBytes) throws SQLException
	{
			return conCtxt.getLobData(locator, buffer, offset, point, readBytes, diagnosticList);
	}

	/**
	 * Write data into the staging lob area.
	 *
	 * @param locator the locator
	 * @param buffer the buffer containing data to be written into the staging lob.
	 * @param offset the start index in the buffer at which data is written
	 * @param point the point at which writing begins
	 * @param writeBytes  the number of bytes to write
	 * @return bytesWritten the number of bytes which have been written
	 */
	public int setLobData(SspLob locator, byte[] buffer, int offset, long point, int writeBytes) throws SQLException
	{
			return conCtxt.setLobData(locator, buffer, offset, point, writeBytes, diagnosticList);
	}

	/**
	 * Get the position from the owner locator
	 *
	 * @param locator the locator
	 *
	 * @param pattern the lob for matching
	 *
	 * @param start the position at which the search begins
	 *
	 * @return position  position of the matched item in the owner locator.
	 */
	public long getLobPosition(SspLob locator, byte[] pattern, long start) throws SQLException
	{
		return conCtxt.getLobPosition(locator, pattern, start, diagnosticList);
	}

	public void lobTruncate(SspLob locator, long newLength) throws SQLException
	{
		conCtxt.lobTruncate(locator, newLength, diagnosticList);
	}

	public void xa_open() throws SQLException
	{
		conCtxt.xa_open(diagnosticList);
	}

	public void xa_close() throws SQLException
	{
		conCtxt.xa_close(diagnosticList);
	}

	public void xa_start(SlXid xid, int flags) throws SlXaException
	{
		conCtxt.xa_start(xid, flags);
	}

	public void xa_end(SlXid xid, int flags) throws SlXaException
	{
		conCtxt.xa_end(xid, flags);
	}

	public int xa_prepare(SlXid xid) throws SlXaException
	{
		return conCtxt.xa_prepare(xid);
	}

	public void xa_commit(SlXid xid, boolean onePhase) throws SlXaException
	{
		conCtxt.xa_commit(xid, onePhase);
	}

	public void xa_rollback(SlXid xid) throws SlXaException
	{
		conCtxt.xa_rollback(xid);
	}

	public SlXid[] xa_recover(int flag) throws SlXaException
	{
		return conCtxt.xa_recover(flag);
	}

	public void xa_forget(SlXid xid) throws SlXaException
	{
		conCtxt.xa_forget(xid);
	}

	public int getXaTransactionTimeout() throws SlXaException
	{
		return conCtxt.getXaTransactionTimeout(diagnosticList);
	}

	/**
	 * XA timeouts cannot be set here; false tells the caller the request was not applied.
	 */
	public boolean setXATransactionTimeout(int arg0) throws SlXaException
	{
		return false;
	}

	/**
	 * Identifies the resource manager as server-port-database-datasource; missing attributes
	 * become empty strings, e.g. "host-1234--".
	 */
	public String getRmIdentification() throws SlXaException
	{
		return getAttributeValue("SERVERNAME") + "-" + getAttributeValue("PORTNUMBER") + "-" +
				getAttributeValue("DATABASENAME") + "-" + getAttributeValue("SERVERDATASOURCE") ;
	}

	private String getAttributeValue(String cattrName)
	{
		ConnectAttributes jcAttributes = getConnectAttributes();
		String cattrValue = jcAttributes.getAttribute(cattrName);
		if (cattrValue == null)
		{
			cattrValue = "";
		}
		return cattrValue;
	}

	private ConnectAttributes getConnectAttributes()
	{
		return con.ca;
	}

	private BaseConnectionProperties getBaseConnectionProperties()
	{
		return con.bcp;
	}

	private DriverPropertyInfo[] getDpis()
	{
		return con.dpis;
	}

	public boolean supportsCancel()
	{
		return conCtxt.supportsCancel();
	}

	public boolean supportsQueryTimeout()
	{
		try
		{
			return this.conCtxt.supportsQueryTimeout(DiagnosticList.GetADummyList());
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	public boolean supportsSelectStarCommaColumn()
	{
		try
		{
			int rowIdOptions = conCtxt.getRowIdOptions(DiagnosticList.GetADummyList());
			// Bit 1 of the row id options set means "SELECT *, column" is not allowed; if the
			// options cannot be read it is assumed to be allowed.
			return ((rowIdOptions & 1) == 0 ? true : false);
		}
		catch (SQLException e)
		{
			return true;
		}
	}

	protected boolean shouldExposeGetSetUnicodeStream()
	{
		return true;
	}

	protected int getMaxLongDataFieldCacheSize()
	{
		return conCtxt.getSLKStaticCursorLongColBuffLen();
	}

	protected boolean exposeEmptyDBMDResultSetOnExecutionError()
	{
		return false;
	}

	protected boolean supportsRowId()
	{
		if (_supportsRowId == null)
		{
			String rowID_ColName = getRowIdColumnName(DiagnosticList.GetADummyList());
			// Null or empty column names both mean no row id support; the answer is cached after
			// the first call.
			_supportsRowId = (rowID_ColName == null || rowID_ColName.length() == 0 ? Boolean.FALSE : Boolean.TRUE);
		}
		return _supportsRowId.booleanValue();
	}

	public boolean supportsLobsNatively()
	{
		if (_supportsLobsNatively == null)
		{
			try
			{
				int maxSsLobLength = conCtxt.supportsLobs(DiagnosticList.GetADummyList());
				// A maximum LOB length of zero means the server has no native LOBs; a failed query
				// is cached as false.
				_supportsLobsNatively = new Boolean(maxSsLobLength != 0);
			}
			catch (SQLException sqe)
			{
				_supportsLobsNatively = new Boolean(false);
			}
		}

		return _supportsLobsNatively.booleanValue();
	}

	public boolean supportsLobs()
	{
		//
		// always return true so the lob mapping actually happens
		//
		return true;
	}

	protected boolean enableXlobOnLongVarX()
	{
		// LONGVARCHAR/LONGVARBINARY are mapped through the driver's own LOB handling only when the
		// server lacks native LOBs.
		return !supportsLobsNatively();
	}

	protected void setSavepoint(String pointName) throws SQLException
	{
		conCtxt.setSavepoint(pointName, diagnosticList);
	}
	protected void releaseSavepoint(String pointName) throws SQLException
	{
		conCtxt.releaseSavepoint(pointName, diagnosticList);
	}
	/**
	 * Overload of rollbackTransaction that rolls back only to the named savepoint.
	 */
	protected void rollbackTransaction(String pointName) throws SQLException
	{
		conCtxt.rollbackToSavepoint(pointName, diagnosticList);
	}

	public void setOemId(String oemId) throws SQLException
	{
		conCtxt.setOemId(oemId, diagnosticList);
	}

	public void setApplicationId(String appId) throws SQLException
	{
		conCtxt.setApplicationId(appId, diagnosticList);
	}

	public boolean requiresUserId()
	{
		return false;
	}
}
