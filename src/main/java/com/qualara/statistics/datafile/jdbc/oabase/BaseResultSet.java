/*
 * Moves a caller through the rows of a driver-side BaseImplResultSet one at a time and returns
 * column values as Java types. next asks impl for the row after the current one and tracks the
 * position in row and afterLast. Every supported getter goes through data(), which checks that the
 * set is open, the column is in range and a row is current, then asks impl for the value in that
 * getter's BaseData kind and records whether it was null. Getters that take a label first turn it
 * into a position with findColumn over the BaseColumns description. close releases impl once, and
 * also closes the statement when closesStatement is set.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The java.sql.ResultSet a caller gets: forward only, read only, over the driver's
 * BaseImplResultSet; each getter asks the column for its value in the getter's kind.
 */
public class BaseResultSet implements ResultSet {
	/**
	 * Supplies the connection's exceptions at construction, and is closed from close only when
	 * closesStatement is set.
	 */
	private final BaseStatement statement;
	/**
	 * All rows and values come from this object; this class only decides which row to ask for and
	 * which kind of value.
	 */
	private final BaseImplResultSet impl;
	/**
	 * Gives the column count for range checks, the label and name for findColumn, and the
	 * baseDataType for getObject.
	 */
	private final BaseColumns columns;
	/**
	 * Read once from the statement's connection in the constructor; used for every error this
	 * class raises and passed to each BaseData converter.
	 */
	private final BaseExceptions exceptions;
	/**
	 * The position of the current row, counted from 1; it is 0 before the first successful next
	 * and stays on the last row after the end is reached.
	 */
	private int row;
	/**
	 * Set once fetching fails; from then on, next returns false without asking impl again, and
	 * data() refuses to read.
	 */
	private boolean afterLast;
	/**
	 * Holds the answer for the most recent successful data() call and keeps its old value when a
	 * read throws.
	 */
	private boolean wasNull;
	/**
	 * Goes one way only: set by close and never cleared, so every later next or getter fails with
	 * error 6005.
	 */
	private boolean closed;
	/** Set for a catalog request's result, whose statement is the result's own. */
	boolean closesStatement;

	/**
	 * The statement must not be null, since its connection is dereferenced here to get the
	 * exceptions.
	 */
	BaseResultSet(BaseStatement statement, BaseImplResultSet impl, BaseColumns columns) {
		this.statement = statement;
		this.impl = impl;
		// A null description is replaced with an empty BaseColumns, so later lookups never meet a
		// null columns field.
		this.columns = columns == null ? new BaseColumns() : columns;
		this.exceptions = statement.connection.exceptions;
	}

	/**
	 * On a two-row result, the calls go: row 0 asks for 1 (true, row 1), asks for 2 (true, row 2),
	 * asks for 3 (false, afterLast set, returns false). A further call returns false at once
	 * without asking impl again.
	 */
	public boolean next() throws SQLException {
		checkOpen();
		if (afterLast)
			return false;
		// Asks for the position one past the current row; row only advances when the fetch
		// succeeds, so a failed fetch leaves row on the last row read.
		if (impl.fetchAtPosition(row + 1)) {
			row++;
			return true;
		}
		// For a BaseImplResultSetClientSideEmpty, fetchAtPosition always returns false, so the
		// first call to next lands here.
		afterLast = true;
		return false;
	}

	/**
	 * Only the closed flag is checked; whether the statement is still open is not looked at.
	 */
	private void checkOpen() throws SQLException {
		if (closed)
			throw exceptions.getException(6005);
	}

	/**
	 * The checks run in a fixed order: closed (6005) first, then column range (6006), then current
	 * row (6007), so a bad column on a closed set reports 6005.
	 */
	private BaseData data(int column, int kind) throws SQLException {
		checkOpen();
		// Columns count from 1; with 3 columns, column 0 or 4 raises 6006 with that number as the
		// argument.
		if (column < 1 || column > columns.count(0))
			throw exceptions.getException(6006, new Object[] { Integer.valueOf(column) });
		// Before the first next, row is 0; after the end, afterLast is set; either way no row is
		// current and 6007 is raised.
		if (row == 0 || afterLast)
			throw exceptions.getException(6007);
		// The kind asks impl to supply the value in the form the getter wants; a failure there,
		// such as an empty client-side result throwing notSupported, leaves wasNull unchanged.
		BaseData d = impl.getData(column, kind);
		// wasNull is updated only here, so it reflects the last value read by any getter, whether
		// read by position or by label.
		wasNull = d.isNull();
		return d;
	}

	/**
	 * Reports on the last successful read; before any read it is false.
	 */
	public boolean wasNull() {
		return wasNull;
	}

	/**
	 * The connection's exceptions are passed to BaseData's converter, so a failed conversion is
	 * raised through them.
	 */
	public String getString(int column) throws SQLException {
		return data(column, BaseData.STRING).getString(exceptions);
	}

	/**
	 * The value is asked for in the BOOLEAN kind and converted by BaseData.getBoolean.
	 */
	public boolean getBoolean(int column) throws SQLException {
		return data(column, BaseData.BOOLEAN).getBoolean(exceptions);
	}

	/**
	 * Reads the value as an int and keeps only the low 8 bits, so 300 comes back as 44 with no
	 * range error.
	 */
	public byte getByte(int column) throws SQLException {
		return (byte) getInt(column);
	}

	/**
	 * Reads the value as an int and keeps only the low 16 bits, so 70000 comes back as 4464.
	 */
	public short getShort(int column) throws SQLException {
		return (short) getInt(column);
	}

	/**
	 * getByte, getShort and the label forms of all three come through here.
	 */
	public int getInt(int column) throws SQLException {
		return data(column, BaseData.INTEGER).getInteger(exceptions);
	}

	public long getLong(int column) throws SQLException {
		return data(column, BaseData.LONG).getLong(exceptions);
	}

	/**
	 * Uses its own FLOAT kind, separate from getDouble.
	 */
	public float getFloat(int column) throws SQLException {
		return data(column, BaseData.FLOAT).getFloat(exceptions);
	}

	public double getDouble(int column) throws SQLException {
		return data(column, BaseData.DOUBLE).getDouble(exceptions);
	}

	/**
	 * The value is asked for as a BigDecimal; the getBigDecimal form that takes a scale throws
	 * further down.
	 */
	public BigDecimal getBigDecimal(int column) throws SQLException {
		return data(column, BaseData.BIGDECIMAL).getBigDecimal(exceptions);
	}

	/**
	 * The 0 is passed to BaseData.getBytes unchanged.
	 */
	public byte[] getBytes(int column) throws SQLException {
		return data(column, BaseData.BYTES).getBytes(0, exceptions);
	}

	/**
	 * The value is asked for in the DATE kind and returned as a java.sql.Date.
	 */
	public Date getDate(int column) throws SQLException {
		return data(column, BaseData.DATE).getDate(exceptions);
	}

	public Time getTime(int column) throws SQLException {
		return data(column, BaseData.TIME).getTime(exceptions);
	}

	/**
	 * BaseData returns the driver's BaseTimestamp, which is turned into a java.sql.Timestamp here;
	 * a null value passes through as null.
	 */
	public Timestamp getTimestamp(int column) throws SQLException {
		BaseTimestamp t = data(column, BaseData.TIMESTAMP).getTimestamp(exceptions);
		return t == null ? null : t.toTimestamp();
	}

	/**
	 * The kind comes from the column's own description (baseDataType) rather than from the caller,
	 * so the Java type of the value follows the column.
	 */
	public Object getObject(int column) throws SQLException {
		BaseData d = data(column, columns.get(column).baseDataType);
		Object o = d.getData();
		// Only BaseTimestamp values are converted, so callers see java.sql.Timestamp; any other
		// value is returned as BaseData holds it.
		return o instanceof BaseTimestamp ? ((BaseTimestamp) o).toTimestamp() : o;
	}

	/**
	 * Each label getter looks up the column position on every call and then delegates to the
	 * getter that takes a position, so the same checks and wasNull handling apply.
	 */
	public String getString(String label) throws SQLException { return getString(findColumn(label)); }
	public boolean getBoolean(String label) throws SQLException { return getBoolean(findColumn(label)); }
	public byte getByte(String label) throws SQLException { return getByte(findColumn(label)); }
	public short getShort(String label) throws SQLException { return getShort(findColumn(label)); }
	public int getInt(String label) throws SQLException { return getInt(findColumn(label)); }
	public long getLong(String label) throws SQLException { return getLong(findColumn(label)); }
	public float getFloat(String label) throws SQLException { return getFloat(findColumn(label)); }
	public double getDouble(String label) throws SQLException { return getDouble(findColumn(label)); }
	public BigDecimal getBigDecimal(String label) throws SQLException { return getBigDecimal(findColumn(label)); }
	public byte[] getBytes(String label) throws SQLException { return getBytes(findColumn(label)); }
	public Date getDate(String label) throws SQLException { return getDate(findColumn(label)); }
	public Time getTime(String label) throws SQLException { return getTime(findColumn(label)); }
	public Timestamp getTimestamp(String label) throws SQLException { return getTimestamp(findColumn(label)); }
	public Object getObject(String label) throws SQLException { return getObject(findColumn(label)); }

	/**
	 * Scans from column 1 upward and stops at the first match, so when labels repeat the lowest
	 * position wins.
	 */
	public int findColumn(String label) throws SQLException {
		for (int i = 1; i <= columns.count(0); i++) {
			BaseColumn c = columns.get(i);
			// Compares without regard to case, checking the label first and then the name; with
			// columns labelled "id" and "name", "NAME" finds 2. A null label throws
			// NullPointerException as soon as there is a column to compare.
			if (label.equalsIgnoreCase(c.label) || label.equalsIgnoreCase(c.name))
				return i;
		}
		// A label that matches nothing raises 6006 with the label as the argument, the same code
		// used for a column number that is out of range.
		throw exceptions.getException(6006, new Object[] { label });
	}

	/**
	 * Builds a new metadata object over the same BaseColumns on each call, and does not check
	 * whether the set is closed.
	 */
	public ResultSetMetaData getMetaData() {
		return new BaseResultSetMetaData(columns);
	}

	/**
	 * Calling close again does nothing, because the flag is checked first.
	 */
	public void close() throws SQLException {
		if (closed)
			return;
		// The flag is set before impl.close, so if impl.close throws, the set still counts as
		// closed, a second close returns at once, and the statement is left open.
		closed = true;
		impl.close();
		// For a catalog request, the statement exists only for this result, so closing the result
		// closes the statement too.
		if (closesStatement)
			statement.close();
	}

	/**
	 * Only reflects this object's own close; the statement's state is not consulted.
	 */
	public boolean isClosed() {
		return closed;
	}

	// Not supported by this driver.

	public Statement getStatement() throws SQLException {
		// The statement field is held, but it is not handed out to callers.
		throw BaseExceptions.notSupported();
	}

	public int getRow() throws SQLException {
		// row is tracked internally, but this method throws instead of reporting it.
		throw BaseExceptions.notSupported();
	}

	public boolean isBeforeFirst() throws SQLException {
		// Position queries throw; next's return value is the only way to find the end.
		throw BaseExceptions.notSupported();
	}

	public boolean isAfterLast() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getType() throws SQLException {
		// The forward-only, read-only behavior can only be seen in which calls throw, since type
		// and concurrency are not reported.
		throw BaseExceptions.notSupported();
	}

	public int getConcurrency() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getFetchDirection() throws SQLException {
		// Fetch direction and size cannot be read or changed; each row is fetched by next through
		// fetchAtPosition.
		throw BaseExceptions.notSupported();
	}

	public void setFetchDirection(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setFetchSize(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getFetchSize() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public SQLWarning getWarnings() throws SQLException {
		// Result-level warnings are not reported; both getWarnings and clearWarnings throw.
		throw BaseExceptions.notSupported();
	}

	public void clearWarnings() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.math.BigDecimal getBigDecimal(int arg0, int arg1) throws SQLException {
		// Only the getBigDecimal without a scale is supported.
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getAsciiStream(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getUnicodeStream(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getBinaryStream(int arg0) throws SQLException {
		// No column value can be read as a stream; use getBytes or getString instead.
		throw BaseExceptions.notSupported();
	}

	public java.math.BigDecimal getBigDecimal(String arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getAsciiStream(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getUnicodeStream(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.InputStream getBinaryStream(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getCursorName() throws SQLException {
		// Named cursors are not supported.
		throw BaseExceptions.notSupported();
	}

	public java.io.Reader getCharacterStream(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.Reader getCharacterStream(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isFirst() throws SQLException {
		// None of the position tests or moves below work; the only way to move is next, one row
		// forward.
		throw BaseExceptions.notSupported();
	}

	public boolean isLast() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void beforeFirst() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void afterLast() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean first() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean last() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean absolute(int arg0) throws SQLException {
		// Absolute and relative moves throw, so a row cannot be revisited.
		throw BaseExceptions.notSupported();
	}

	public boolean relative(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean previous() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean rowUpdated() throws SQLException {
		// Row change tests throw, since rows can never be changed here.
		throw BaseExceptions.notSupported();
	}

	public boolean rowInserted() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean rowDeleted() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNull(int arg0) throws SQLException {
		// Every update method throws, whether it takes a position or a label; the set is read
		// only.
		throw BaseExceptions.notSupported();
	}

	public void updateBoolean(int arg0, boolean arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateByte(int arg0, byte arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateShort(int arg0, short arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateInt(int arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateLong(int arg0, long arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateFloat(int arg0, float arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateDouble(int arg0, double arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBigDecimal(int arg0, java.math.BigDecimal arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateString(int arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBytes(int arg0, byte[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateDate(int arg0, java.sql.Date arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateTime(int arg0, java.sql.Time arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateTimestamp(int arg0, java.sql.Timestamp arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(int arg0, java.io.Reader arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateObject(int arg0, Object arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateObject(int arg0, Object arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNull(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBoolean(String arg0, boolean arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateByte(String arg0, byte arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateShort(String arg0, short arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateInt(String arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateLong(String arg0, long arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateFloat(String arg0, float arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateDouble(String arg0, double arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBigDecimal(String arg0, java.math.BigDecimal arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateString(String arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBytes(String arg0, byte[] arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateDate(String arg0, java.sql.Date arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateTime(String arg0, java.sql.Time arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateTimestamp(String arg0, java.sql.Timestamp arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(String arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(String arg0, java.io.Reader arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateObject(String arg0, Object arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateObject(String arg0, Object arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void insertRow() throws SQLException {
		// Row insert, update, delete and refresh also throw.
		throw BaseExceptions.notSupported();
	}

	public void updateRow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void deleteRow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void refreshRow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void cancelRowUpdates() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void moveToInsertRow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void moveToCurrentRow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public Object getObject(int arg0, java.util.Map<String, Class<?>> arg1) throws SQLException {
		// The forms of getObject that take a type map throw; only the plain getObject is
		// supported.
		throw BaseExceptions.notSupported();
	}

	public java.sql.Ref getRef(int arg0) throws SQLException {
		// Ref, Blob, Clob and Array values cannot be read.
		throw BaseExceptions.notSupported();
	}

	public java.sql.Blob getBlob(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Clob getClob(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Array getArray(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public Object getObject(String arg0, java.util.Map<String, Class<?>> arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Ref getRef(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Blob getBlob(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Clob getClob(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Array getArray(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Date getDate(int arg0, java.util.Calendar arg1) throws SQLException {
		// The Calendar forms of the date and time getters throw; only the plain forms are
		// supported.
		throw BaseExceptions.notSupported();
	}

	public java.sql.Date getDate(String arg0, java.util.Calendar arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Time getTime(int arg0, java.util.Calendar arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Time getTime(String arg0, java.util.Calendar arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Timestamp getTimestamp(int arg0, java.util.Calendar arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.Timestamp getTimestamp(String arg0, java.util.Calendar arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.net.URL getURL(int arg0) throws SQLException {
		// URL values cannot be read.
		throw BaseExceptions.notSupported();
	}

	public java.net.URL getURL(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateRef(int arg0, java.sql.Ref arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateRef(String arg0, java.sql.Ref arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(int arg0, java.sql.Blob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(String arg0, java.sql.Blob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(int arg0, java.sql.Clob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(String arg0, java.sql.Clob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateArray(int arg0, java.sql.Array arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateArray(String arg0, java.sql.Array arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.RowId getRowId(int arg0) throws SQLException {
		// RowId values cannot be read or written.
		throw BaseExceptions.notSupported();
	}

	public java.sql.RowId getRowId(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateRowId(int arg0, java.sql.RowId arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateRowId(String arg0, java.sql.RowId arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getHoldability() throws SQLException {
		// Holdability is not reported.
		throw BaseExceptions.notSupported();
	}

	public void updateNString(int arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNString(String arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(int arg0, java.sql.NClob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(String arg0, java.sql.NClob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.NClob getNClob(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.NClob getNClob(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.SQLXML getSQLXML(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getNString(int arg0) throws SQLException {
		// The national-character getters throw; getString is the way to read text.
		throw BaseExceptions.notSupported();
	}

	public String getNString(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.io.Reader getNCharacterStream(String arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateAsciiStream(String arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBinaryStream(String arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(int arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateBlob(String arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateClob(String arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void updateNClob(String arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public <T> T getObject(int arg0, Class<T> arg1) throws SQLException {
		// The forms of getObject that take a target class throw, whether given a position or a
		// label.
		throw BaseExceptions.notSupported();
	}

	public <T> T getObject(String arg0, Class<T> arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		// This class does not unwrap to other types and gives no answer on what it wraps.
		throw BaseExceptions.notSupported();
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}
}
