/*
 * Carries one value together with its kind code between the driver and its caller. Each setter
 * changes code and value together, and a Blob or Clob from the driver is stored in its java.sql
 * wrapper. The converting getters branch on the Java class of the held object, not on the code; a
 * null value gives null to object getters and 0 or false to primitive ones. A failed conversion is
 * reported through the caller's BaseExceptions as error 6002 with the held class name and the
 * target name, while the NoConvert getters only cast.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

/**
 * One value moving between the driver and its caller, with the kind it is held as: 2 bytes,
 * 4 int, 5 long, 6 float, 7 double, 8 BigDecimal, 9 boolean, 10 String, 11 Date, 12 Time,
 * 13 BaseTimestamp, 14 binary stream, 15 ASCII stream, 16 character stream, 19 Blob, 20 Clob.
 * The get methods convert the value to the asked kind (a failed conversion gives error 6002);
 * the NoConvert ones give it as held.
 */
public class BaseData {
	public static final int BYTES = 2, INTEGER = 4, LONG = 5, FLOAT = 6, DOUBLE = 7, BIGDECIMAL = 8,
			BOOLEAN = 9, STRING = 10, DATE = 11, TIME = 12, TIMESTAMP = 13, BINARY_STREAM = 14,
			ASCII_STREAM = 15, CHARACTER_STREAM = 16, BLOB = 19, CLOB = 20;

	protected int type;
	protected Object data;
	protected BaseConnection connection;

	public BaseData(int type, Object data, BaseConnection connection) {
		this.type = type;
		this.data = data;
		this.connection = connection;
	}

	public int getType() { return type; }
	public boolean isNull() { return data == null; }
	public Object getData() { return data; }

	private void set(int t, Object d) {
		type = t;
		data = d;
	}

	/**
	 * The kind code is kept, so a null still says which kind it stands for.
	 */
	public void setNull(int t) { set(t, null); }
	public void setBytes(byte[] v) { set(BYTES, v); }
	public void setInteger(int v) { set(INTEGER, Integer.valueOf(v)); }
	public void setLong(long v) { set(LONG, Long.valueOf(v)); }
	public void setFloat(float v) { set(FLOAT, Float.valueOf(v)); }
	public void setDouble(double v) { set(DOUBLE, Double.valueOf(v)); }
	public void setBigDecimal(BigDecimal v) { set(BIGDECIMAL, v); }
	public void setBoolean(boolean v) { set(BOOLEAN, Boolean.valueOf(v)); }
	public void setString(String v) { set(STRING, v); }
	public void setDate(Date v) { set(DATE, v); }
	public void setTime(Time v) { set(TIME, v); }
	public void setTimestamp(BaseTimestamp v) { set(TIMESTAMP, v); }
	public void setBinaryStream(InputStream v) { set(BINARY_STREAM, v); }
	public void setASCIIStream(InputStream v) { set(ASCII_STREAM, v); }
	public void setCharacterStreamReader(Reader v) { set(CHARACTER_STREAM, v); }
	/**
	 * Because the wrapper is stored, getBlobNoConvert and getClobNoConvert return a java.sql.Blob
	 * or Clob rather than the driver's object.
	 */
	public void setBlob(BaseImplBlob v) { set(BLOB, v == null ? null : new BaseBlob(v)); }
	public void setClob(BaseImplClob v) { set(CLOB, v == null ? null : new BaseClob(v)); }

	private SQLException cannot(BaseExceptions ex, String to) {
		return ex.getException(6002, new Object[] { kindName(), to });
	}

	private String kindName() {
		// This is the Java class name, such as "Double" or "String", not the kind code.
		return data == null ? "null" : data.getClass().getSimpleName();
	}

	public String getString(BaseExceptions ex) throws SQLException {
		if (data == null || data instanceof String)
			return (String) data;
		if (data instanceof byte[]) {
			StringBuilder sb = new StringBuilder();
			for (byte b : (byte[]) data)
				sb.append(String.format("%02X", b & 0xFF));
			return sb.toString();
		}
		if (data instanceof Double || data instanceof Float) {
			double d = ((Number) data).doubleValue();
			// Whole values below 1e15 lose their ".0": 42.0 gives "42", while 42.5 and 1e15 fall
			// through to toString as "42.5" and "1.0E15".
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
				return String.valueOf((long) d);
		}
		if (data instanceof BigDecimal)
			return ((BigDecimal) data).toPlainString();
		if (data instanceof InputStream || data instanceof Reader || data instanceof Blob)
			throw cannot(ex, "String");
		return data.toString();
	}

	/** The value as a String of at most maxLength characters (maxLength 0 or less: no limit). */
	public String getString(int maxLength, BaseExceptions ex) throws SQLException {
		String s = getString(ex);
		// "abcdef" with maxLength 3 gives "abc"; a null value stays null.
		return s != null && maxLength > 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
	}

	/**
	 * The integer, long, decimal, boolean and (for non-Number values) double getters share this
	 * path to BigDecimal.
	 */
	private BigDecimal number(BaseExceptions ex, String to) throws SQLException {
		if (data instanceof BigDecimal)
			return (BigDecimal) data;
		if (data instanceof Double || data instanceof Float) {
			double d = ((Number) data).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d))
				throw cannot(ex, to);
			// Going through toString keeps the decimal form: a float 0.1f becomes 0.1, not the
			// long binary expansion that its double value would give.
			return new BigDecimal(data.toString());
		}
		if (data instanceof Number)
			return BigDecimal.valueOf(((Number) data).longValue());
		if (data instanceof Boolean)
			return ((Boolean) data).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
		if (data instanceof String) {
			try {
				// Spaces around the text are trimmed, so " 12 " parses as 12.
				return new BigDecimal(((String) data).trim());
			} catch (NumberFormatException e) {
				throw cannot(ex, to);
			}
		}
		throw cannot(ex, to);
	}

	public int getInteger(BaseExceptions ex) throws SQLException {
		if (data == null)
			return 0;
		BigDecimal n = number(ex, "int");
		// The range check comes before intValue, which would wrap silently: 3000000000 gives error
		// 6002, not -1294967296. A fraction is dropped, so 2.9 gives 2.
		if (n.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) < 0 || n.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0)
			throw cannot(ex, "int");
		return n.intValue();
	}

	public long getLong(BaseExceptions ex) throws SQLException {
		if (data == null)
			return 0;
		BigDecimal n = number(ex, "long");
		if (n.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) < 0 || n.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0)
			throw cannot(ex, "long");
		return n.longValue();
	}

	public double getDouble(BaseExceptions ex) throws SQLException {
		if (data == null)
			return 0;
		// Numbers are converted without a range check; a BigDecimal too large for a double becomes
		// infinity.
		if (data instanceof Number)
			return ((Number) data).doubleValue();
		return number(ex, "double").doubleValue();
	}

	public float getFloat(BaseExceptions ex) throws SQLException {
		// The narrowing cast turns a double beyond Float.MAX_VALUE into infinity without an error.
		return (float) getDouble(ex);
	}

	public BigDecimal getBigDecimal(BaseExceptions ex) throws SQLException {
		return data == null ? null : number(ex, "BigDecimal");
	}

	public boolean getBoolean(BaseExceptions ex) throws SQLException {
		if (data == null)
			return false;
		if (data instanceof Boolean)
			return ((Boolean) data).booleanValue();
		if (data instanceof String) {
			String s = ((String) data).trim();
			if (s.equalsIgnoreCase("true"))
				return true;
			if (s.equalsIgnoreCase("false"))
				return false;
		}
		// Other values count as true when nonzero: "0" gives false, "2.5" gives true, and "yes"
		// gives error 6002.
		return number(ex, "boolean").signum() != 0;
	}

	public Date getDate(BaseExceptions ex) throws SQLException {
		if (data == null || data instanceof Date)
			return (Date) data;
		if (data instanceof BaseTimestamp) {
			BaseTimestamp t = (BaseTimestamp) data;
			// Year, month and day are kept and the time fields set to zero before converting
			// through toTimestamp.
			return new Date(new BaseTimestamp(t.getYear(), t.getMonth(), t.getDate(), 0, 0, 0, 0, null)
					.toTimestamp().getTime());
		}
		if (data instanceof String) {
			try {
				// Date.valueOf accepts only the yyyy-[m]m-[d]d form; anything else becomes error
				// 6002.
				return Date.valueOf(((String) data).trim());
			} catch (IllegalArgumentException e) {
				throw cannot(ex, "Date");
			}
		}
		throw cannot(ex, "Date");
	}

	public Time getTime(BaseExceptions ex) throws SQLException {
		if (data == null || data instanceof Time)
			return (Time) data;
		if (data instanceof BaseTimestamp) {
			BaseTimestamp t = (BaseTimestamp) data;
			// The time is rebuilt from hours, minutes and seconds, so fractions of a second are
			// lost.
			return Time.valueOf(String.format("%02d:%02d:%02d", t.getHours(), t.getMinutes(), t.getSeconds()));
		}
		if (data instanceof String) {
			try {
				return Time.valueOf(((String) data).trim());
			} catch (IllegalArgumentException e) {
				throw cannot(ex, "Time");
			}
		}
		throw cannot(ex, "Time");
	}

	public BaseTimestamp getTimestamp(BaseExceptions ex) throws SQLException {
		if (data == null || data instanceof BaseTimestamp)
			return (BaseTimestamp) data;
		// Timestamp is tested first because it is a java.util.Date too; the next branch keeps only
		// the milliseconds from getTime and would drop the nanoseconds.
		if (data instanceof Timestamp)
			return new BaseTimestamp((Timestamp) data);
		if (data instanceof java.util.Date)
			return new BaseTimestamp(new Timestamp(((java.util.Date) data).getTime()));
		if (data instanceof String) {
			String s = ((String) data).trim();
			try {
				// A 10-character string is read as yyyy-mm-dd at midnight; any other length needs
				// Timestamp's yyyy-mm-dd hh:mm:ss[.f...] form.
				return new BaseTimestamp(s.length() == 10 ? new Timestamp(Date.valueOf(s).getTime()) : Timestamp.valueOf(s));
			} catch (IllegalArgumentException e) {
				throw cannot(ex, "Timestamp");
			}
		}
		throw cannot(ex, "Timestamp");
	}

	/** The value as bytes, at most maxLength of them (maxLength 0 or less: no limit). */
	public byte[] getBytes(int maxLength, BaseExceptions ex) throws SQLException {
		if (data == null)
			return null;
		if (!(data instanceof byte[]))
			throw cannot(ex, "byte[]");
		byte[] b = (byte[]) data;
		// Ten bytes with maxLength 4 give a copy of the first 4; otherwise the held array itself
		// is returned.
		return maxLength > 0 && b.length > maxLength ? Arrays.copyOf(b, maxLength) : b;
	}

	/** The value as a stream of bytes, measured by a wrapper; length -1: read to the end. */
	public InputStream getBinaryStream(int length, Object unused, BaseExceptions ex) throws SQLException {
		if (data == null)
			return null;
		// A stream already wrapped is returned as it is, and the length argument is ignored.
		if (data instanceof BaseInputStreamWrapper)
			return (InputStream) data;
		if (data instanceof InputStream)
			return new BaseInputStreamWrapper((InputStream) data, length);
		// Byte arrays and strings carry their exact length, whatever length was asked; a string is
		// encoded as US-ASCII.
		if (data instanceof byte[])
			return new BaseInputStreamWrapper(new ByteArrayInputStream((byte[]) data), ((byte[]) data).length);
		if (data instanceof String) {
			byte[] b = ((String) data).getBytes(StandardCharsets.US_ASCII);
			return new BaseInputStreamWrapper(new ByteArrayInputStream(b), b.length);
		}
		throw cannot(ex, "InputStream");
	}

	/** The value as characters, measured by a wrapper; length -1: read to the end. */
	public Reader getCharacterStreamReader(int length, String encoding, BaseExceptions ex) throws SQLException {
		if (data == null)
			return null;
		if (data instanceof BaseCharacterStreamWrapper)
			return (Reader) data;
		if (data instanceof Reader)
			return new BaseCharacterStreamWrapper((Reader) data, length);
		// Anything else goes through getString, so numbers and dates become text, while streams
		// and Blobs fail there with error 6002.
		String s = getString(ex);
		return new BaseCharacterStreamWrapper(new StringReader(s), s.length());
	}

	/**
	 * These casts fail with ClassCastException when a different kind is held, and the primitive
	 * ones throw NullPointerException on a null value.
	 */
	public byte[] getBytesNoConvert() { return (byte[]) data; }
	public int getIntegerNoConvert() { return ((Integer) data).intValue(); }
	public long getLongNoConvert() { return ((Long) data).longValue(); }
	public float getFloatNoConvert() { return ((Float) data).floatValue(); }
	public double getDoubleNoConvert() { return ((Double) data).doubleValue(); }
	public BigDecimal getBigDecimalNoConvert() { return (BigDecimal) data; }
	public boolean getBooleanNoConvert() { return ((Boolean) data).booleanValue(); }
	public String getStringNoConvert() { return (String) data; }
	public Date getDateNoConvert() { return (Date) data; }
	public Time getTimeNoConvert() { return (Time) data; }
	public BaseTimestamp getTimestampNoConvert() { return (BaseTimestamp) data; }
	public InputStream getBinaryStreamNoConvert() { return (InputStream) data; }
	public InputStream getASCIIStreamNoConvert() { return (InputStream) data; }
	public Reader getCharacterStreamReaderNoConvert() { return (Reader) data; }
	public Blob getBlobNoConvert() { return (Blob) data; }
	public Clob getClobNoConvert() { return (Clob) data; }
}
