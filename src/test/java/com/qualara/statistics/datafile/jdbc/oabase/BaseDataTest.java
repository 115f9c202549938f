/*
 * Checks how BaseData values convert between number, text, date and timestamp kinds, and what a
 * null value gives. of wraps a value as a BaseParameter of the chosen kind, and assertRefused
 * expects a failed conversion to throw an SQLException with state 22018 and code 6002.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.Test;

/** The conversions between the kinds a column or parameter value is held in. */
public class BaseDataTest {
	/**
	 * The conversions use this to build their SQLExceptions, with texts from the OpenAccess
	 * bundle.
	 */
	private final BaseExceptions ex = new BaseExceptions(new BaseMessages("OpenAccess"));

	private static BaseData of(int type, Object value) {
		return new BaseParameter(Types.OTHER, type, value, null);
	}

	private void assertRefused(BaseData d, int kind) {
		try {
			if (kind == BaseData.INTEGER)
				d.getInteger(ex);
			else
				d.getDate(ex);
			// fail throws an AssertionError, which the catch below does not take, so a conversion
			// that succeeds fails the test.
			fail("converted " + d.getData());
		} catch (SQLException e) {
			assertEquals("22018", e.getSQLState());
			assertEquals(6002, e.getErrorCode());
		}
	}

	@Test
	public void numbersAndTextConvertBothWays() throws Exception {
		// Surrounding spaces are trimmed before the text is parsed.
		assertEquals(42, of(BaseData.STRING, " 42 ").getInteger(ex));
		assertEquals(12.5, of(BaseData.STRING, "12.5").getDouble(ex), 0);
		assertEquals("12.5", of(BaseData.DOUBLE, 12.5).getString(ex));
		// A whole-valued double prints without a decimal point.
		assertEquals("3", of(BaseData.DOUBLE, 3.0).getString(ex));
		// Conversion to int truncates toward zero, so -3.7 gives -3, not -4.
		assertEquals(-3, of(BaseData.DOUBLE, -3.7).getInteger(ex));
		assertEquals(new BigDecimal("7.25"), of(BaseData.STRING, "7.25").getBigDecimal(ex));
		assertTrue(of(BaseData.INTEGER, 1).getBoolean(ex));
		assertFalse(of(BaseData.STRING, "false").getBoolean(ex));
		assertEquals("abc", of(BaseData.STRING, "abcdef").getString(3, ex));
		assertRefused(of(BaseData.STRING, "twelve"), BaseData.INTEGER);
		// 1 << 40 is 1099511627776, beyond the int range, so the conversion is refused rather than
		// wrapped.
		assertRefused(of(BaseData.LONG, 1L << 40), BaseData.INTEGER);
		assertRefused(of(BaseData.DOUBLE, Double.NaN), BaseData.INTEGER);
	}

	@Test
	public void datesComeFromTextAndTimestamps() throws Exception {
		assertEquals(Date.valueOf("2000-02-29"), of(BaseData.STRING, "2000-02-29").getDate(ex));
		// The month is zero-based: 0 is January, which matches the expected date.
		BaseTimestamp t = new BaseTimestamp(1990, 0, 31, 13, 5, 0, 0, null);
		assertEquals(Date.valueOf("1990-01-31"), of(BaseData.TIMESTAMP, t).getDate(ex));
		assertEquals("13:05:00", of(BaseData.TIMESTAMP, t).getTime(ex).toString());
		BaseTimestamp parsed = of(BaseData.STRING, "1985-06-01").getTimestamp(ex);
		assertEquals(1985, parsed.getYear());
		// 5 is June, the same zero-based month numbering as in the constructor above.
		assertEquals(5, parsed.getMonth());
		// Only the year-month-day form is read; a day-first text is refused.
		assertRefused(of(BaseData.STRING, "31/01/1990"), BaseData.DATE);
	}

	@Test
	public void nullGivesZeroFalseAndNull() throws Exception {
		// A null value converts without error: 0 for a number, false for a boolean and null for a
		// date or string.
		BaseData d = of(BaseData.STRING, null);
		assertTrue(d.isNull());
		assertEquals(0, d.getInteger(ex));
		assertFalse(d.getBoolean(ex));
		assertNull(d.getDate(ex));
		assertNull(d.getString(ex));
	}
}
