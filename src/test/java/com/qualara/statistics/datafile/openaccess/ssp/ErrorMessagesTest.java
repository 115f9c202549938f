/*
 * Checks the SQLExceptions built from message codes, protocol codes through Message.Gen and driver
 * codes through BaseExceptions, each with its text, SQL state and vendor code, and also the text
 * given when a bundle cannot be found.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import static org.junit.Assert.assertEquals;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseMessages;
import com.qualara.statistics.datafile.openaccess.SqlMessage;

import java.sql.SQLException;

import org.junit.Test;

/** Error codes looked up in the driver's message bundles, and without one. */
public class ErrorMessagesTest {
	@Test
	public void protocolCodeGivesItsTextStateAndVendorCode() {
		// The vendor code is the code passed in, and the text starts with
		// SqlMessage.MESSAGE_PREFIX.
		SQLException e = Message.Gen.getSqlException(7427);
		assertEquals(SqlMessage.MESSAGE_PREFIX + "The server did not answer with the expected signature.", e.getMessage());
		assertEquals("08001", e.getSQLState());
		assertEquals(7427, e.getErrorCode());
		// Another code from the same source can carry a different SQL state.
		assertEquals("HY000", Message.Gen.getSqlException(7398).getSQLState());
	}

	@Test
	public void driverCodeIsFormattedWithItsArguments() {
		BaseExceptions exceptions = new BaseExceptions(new BaseMessages("OpenAccess"));
		SQLException e = exceptions.getException(6003, new Object[] { "Clob.truncate" });
		assertEquals("[Statistics Data File JDBC Driver]The operation Clob.truncate is not supported.", e.getMessage());
		assertEquals("HYC00", e.getSQLState());
		assertEquals(6003, e.getErrorCode());
		// getMessage returns the formatted text without the bracketed driver prefix that the
		// exceptions' messages carry.
		assertEquals("Driver version 3.6", new BaseMessages("OpenAccess").getMessage(6016, new String[] { "3.6" }, false));
	}

	@Test
	public void missingBundleNamesItselfAndTheCode() {
		SQLException e = new BaseExceptions(new BaseMessages("Absent")).getException(6001);
		// The bundle name is derived from the given name: Absent becomes the package jdbc.absent
		// and the class AbsentLocalMessages, and the message still names the code.
		assertEquals("[Statistics Data File JDBC Driver]Can not locate resource file "
				+ "(com.qualara.statistics.datafile.jdbc.absent.AbsentLocalMessages) - 6001", e.getMessage());
		assertEquals("HY000", e.getSQLState());
	}
}
