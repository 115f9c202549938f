/*
 * Parses the SQL once at construction, has the driver statement prepare it, and sizes a
 * BaseParameters to the parameter count that BaseSQL reports. Each supported setter records a
 * value on the input side of one position, tagged with a java.sql.Types code and a BaseData kind,
 * and replaces any earlier value there; clearParameters empties those slots. execute, executeQuery
 * and executeUpdate all pass the current values to the inherited run as a single row, and every
 * call passes the same BaseParameters object. Batches, streams, large objects, metadata and the
 * remaining setters throw.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * The java.sql.PreparedStatement a caller gets: the SQL is prepared at the server once and run
 * with the parameter values set.
 */
public class BasePreparedStatement extends BaseStatement implements PreparedStatement {
	/**
	 * Created once in the constructor and kept for the statement's life, so each parameter row
	 * handed to run is this same object.
	 */
	private final BaseParameters parameters;

	/**
	 * If setSQL or prepare throws, the constructor throws and the caller never receives a
	 * statement.
	 */
	BasePreparedStatement(BaseConnection connection, BaseImplStatement impl, String sql) throws SQLException {
		super(connection, impl);
		// The SQL is parsed here once, so later executions reuse the result of this parse and its
		// parameter count.
		BaseSQL prepared = new BaseSQL(sql);
		// The parsed SQL is stored on impl before prepare is asked for, because prepare takes no
		// argument and can only work from what impl already holds.
		impl.setSQL(prepared);
		impl.prepare();
		// For SQL with no parameter markers the count is 0, so every setter fails its range check
		// and parameterRows returns null.
		parameters = new BaseParameters(prepared.getParameterCount());
	}

	/**
	 * Builds the rows argument for run, where each row is one BaseParameters, as
	 * BaseImplStatement.parameterSets describes.
	 */
	private Vector parameterRows() {
		// A statement without parameters gets null instead of a Vector with an empty row.
		if (parameters.count() == 0)
			return null;
		// There is always exactly one row here, because addBatch throws and no way remains to
		// queue more value sets.
		Vector rows = new Vector();
		rows.add(parameters);
		return rows;
	}

	/**
	 * The boolean comes straight from run, with no checks added here.
	 */
	public boolean execute() throws SQLException {
		return run(parameterRows());
	}

	/**
	 * After the statement runs, requireResultSet decides what the caller gets back.
	 */
	public ResultSet executeQuery() throws SQLException {
		execute();
		return requireResultSet();
	}

	/**
	 * The update count is read after the statement runs.
	 */
	public int executeUpdate() throws SQLException {
		execute();
		// A negative update count becomes 0, so -1 returns 0 and 5 returns 5.
		return Math.max(getUpdateCount(), 0);
	}

	/**
	 * Shared by every supported setter; sqlType becomes BaseParameter.sqlType, type is the
	 * BaseData kind, and scale keeps its default of 0.
	 */
	private void set(int position, int sqlType, int type, Object value) throws SQLException {
		checkOpen();
		// Positions start at 1; with 3 parameters, positions 0 and 4 each raise error 6006 with
		// the bad position as the argument.
		if (position < 1 || position > parameters.count())
			throw connection.exceptions.getException(6006, new Object[] { Integer.valueOf(position) });
		// Only the IN side is written; the OUT side of the slot is left as it was.
		parameters.set(position, BaseParameters.IN, new BaseParameter(sqlType, type, value, connection));
	}

	/**
	 * Loops from 1 because BaseParameters positions start at 1, and it writes null to each IN slot
	 * without calling checkOpen.
	 */
	public void clearParameters() throws SQLException {
		for (int i = 1; i <= parameters.count(); i++)
			parameters.set(i, BaseParameters.IN, null);
	}

	/**
	 * The caller's sqlType is kept, but the BaseData kind is always STRING, whatever type the null
	 * stands for.
	 */
	public void setNull(int position, int sqlType) throws SQLException {
		set(position, sqlType, BaseData.STRING, null);
	}

	/**
	 * The String is stored as is, so a null String gives a VARCHAR parameter whose value is null.
	 */
	public void setString(int position, String x) throws SQLException {
		set(position, Types.VARCHAR, BaseData.STRING, x);
	}

	/**
	 * The primitive is boxed, so unlike setString or setBigDecimal this setter can never store a
	 * null value.
	 */
	public void setInt(int position, int x) throws SQLException {
		set(position, Types.INTEGER, BaseData.INTEGER, Integer.valueOf(x));
	}

	public void setLong(int position, long x) throws SQLException {
		set(position, Types.BIGINT, BaseData.LONG, Long.valueOf(x));
	}

	public void setDouble(int position, double x) throws SQLException {
		set(position, Types.DOUBLE, BaseData.DOUBLE, Double.valueOf(x));
	}

	public void setBigDecimal(int position, BigDecimal x) throws SQLException {
		set(position, Types.NUMERIC, BaseData.BIGDECIMAL, x);
	}

	public void setBoolean(int position, boolean x) throws SQLException {
		set(position, Types.BIT, BaseData.BOOLEAN, Boolean.valueOf(x));
	}

	public void setDate(int position, Date x) throws SQLException {
		set(position, Types.DATE, BaseData.DATE, x);
	}

	public void setTime(int position, Time x) throws SQLException {
		set(position, Types.TIME, BaseData.TIME, x);
	}

	/**
	 * A non-null Timestamp is wrapped in BaseTimestamp before it is stored; a null one stays null
	 * instead of being wrapped.
	 */
	public void setTimestamp(int position, Timestamp x) throws SQLException {
		set(position, Types.TIMESTAMP, BaseData.TIMESTAMP, x == null ? null : new BaseTimestamp(x));
	}

	/**
	 * Tagged as VARBINARY with the BYTES kind, and the array is passed to BaseParameter as
	 * received.
	 */
	public void setBytes(int position, byte[] x) throws SQLException {
		set(position, Types.VARBINARY, BaseData.BYTES, x);
	}

	// Not supported by this driver.

	public void setByte(int arg0, byte arg1) throws SQLException {
		// Although setInt and setDouble exist, setByte, setShort and setFloat are not routed to
		// them, so each throws here.
		throw BaseExceptions.notSupported();
	}

	public void setShort(int arg0, short arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setFloat(int arg0, float arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setAsciiStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		// All the stream setters throw, including the int and long length forms and the forms with
		// no length.
		throw BaseExceptions.notSupported();
	}

	public void setUnicodeStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setBinaryStream(int arg0, java.io.InputStream arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setObject(int arg0, Object arg1, int arg2) throws SQLException {
		// Every setObject form throws, so a value can only be set through one of the typed setters
		// above.
		throw BaseExceptions.notSupported();
	}

	public void setObject(int arg0, Object arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void addBatch() throws SQLException {
		// Because addBatch throws, one execution always carries exactly one set of parameter
		// values.
		throw BaseExceptions.notSupported();
	}

	public void setCharacterStream(int arg0, java.io.Reader arg1, int arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setRef(int arg0, java.sql.Ref arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setBlob(int arg0, java.sql.Blob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setClob(int arg0, java.sql.Clob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setArray(int arg0, java.sql.Array arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		// Result column descriptions are not available from a prepared statement before it runs.
		throw BaseExceptions.notSupported();
	}

	public void setDate(int arg0, java.sql.Date arg1, java.util.Calendar arg2) throws SQLException {
		// The Calendar forms of setDate, setTime and setTimestamp throw; only the forms without a
		// Calendar are supported.
		throw BaseExceptions.notSupported();
	}

	public void setTime(int arg0, java.sql.Time arg1, java.util.Calendar arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setTimestamp(int arg0, java.sql.Timestamp arg1, java.util.Calendar arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNull(int arg0, int arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setURL(int arg0, java.net.URL arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
		// Parameter descriptions are not given out either; BaseParameters does not keep them.
		throw BaseExceptions.notSupported();
	}

	public void setRowId(int arg0, java.sql.RowId arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNString(int arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNClob(int arg0, java.sql.NClob arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setObject(int arg0, Object arg1, int arg2, int arg3) throws SQLException {
		// The four-argument setObject throws like the other setObject forms.
		throw BaseExceptions.notSupported();
	}

	public void setAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
		// The stream setters with no length throw as well.
		throw BaseExceptions.notSupported();
	}

	public void setBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setClob(int arg0, java.io.Reader arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setBlob(int arg0, java.io.InputStream arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public void setNClob(int arg0, java.io.Reader arg1) throws SQLException {
		// The last of the setters that throw; the supported setters all come before this group and
		// go through set.
		throw BaseExceptions.notSupported();
	}
}
