/*
 * Builds JDBC SQLException and SQLWarning objects from a resource bundle: error text comes from
 * err.msg.<code> keys through the inherited getException, warning text from warn.reason.<code>,
 * and each is prefixed with the driver label. The SQL state is looked up under err.sqlstate.<code>
 * or warn.sqlstate.<code>, and getSqlState falls back to HY000 when the lookup returns the
 * fallback text. Replacement values go through MessageFormat before the prefix is added.
 */
package com.qualara.statistics.datafile.openaccess;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * The SqlMessage class gets JDBC-specific messages from a resource file. 
 */
@SuppressWarnings("nls")
public class SqlMessage extends Message {

	
	// the default HY000 is the general error condition in the DM
	static public final String MESSAGE_PREFIX = "[IBM SPSS][Statistics Data File JDBC Driver]";
	static public final String DEFAULT_STATE = "HY000";

	protected SqlMessage(String aResourceName) {
		super(aResourceName);
	}
	
	public SQLException getSqlException(int anErrorCode) {

		StringBuffer message = new StringBuffer(MESSAGE_PREFIX);
		message.append(getException(anErrorCode));
		StringBuffer reason = new StringBuffer("err.sqlstate.");
		reason.append(anErrorCode);

		String sqlState = getSqlState(reason.toString());

		return new SQLException(message.toString(), sqlState, anErrorCode);
	}
	
	public SQLException getSqlException(int anErrorCode,
			String aReplacementString) {
		return getSqlException(anErrorCode, new Object[] { aReplacementString });
	}

	
	public SQLException getSqlException(int anErrorCode,
			Object[] aReplacementObject) {

		StringBuffer message = new StringBuffer(MESSAGE_PREFIX);
		message.append(getException(anErrorCode, aReplacementObject));
		StringBuffer reason = new StringBuffer("err.sqlstate.");
		reason.append(anErrorCode);

		String sqlState = getSqlState(reason.toString());

		return new SQLException(message.toString(), sqlState, anErrorCode);
	}

	
	public SQLException addMessageToSQLException(SQLException theOriginalSQLException, String theMessage) {
		// Chains a new HY000 exception with vendor code 0 holding theMessage onto the original,
		// then returns that same original object rather than a new one.
		theOriginalSQLException.setNextException(ToSqlException(theMessage));
		return theOriginalSQLException;
	}

	public SQLWarning getSqlWarning(int aWarningCode) {

		StringBuffer message = new StringBuffer(MESSAGE_PREFIX);
		StringBuffer reason = new StringBuffer("warn.reason.");
		reason.append(aWarningCode);
		// Warnings read warn.reason.<code> directly through getMessage instead of getException,
		// whose keys use the err.msg. prefix.
		message.append(getMessage(reason.toString()));

		StringBuffer state = new StringBuffer("warn.sqlstate.");
		state.append(aWarningCode);
		String sqlState = getSqlState(state.toString());

		return new SQLWarning(message.toString(), sqlState, aWarningCode);
	}

	
	public SQLWarning getSqlWarning(int aWarningCode,
			String aReplacementString) {
		return getSqlWarning(aWarningCode,
				new Object[] { aReplacementString });
	}

	
	public SQLWarning getSqlWarning(int aWarningCode,
			Object[] aReplacementObject) {


		StringBuffer message = new StringBuffer(MESSAGE_PREFIX);

		StringBuffer reason = new StringBuffer("warn.reason.");
		reason.append(aWarningCode);
		message.append(getMessage(reason.toString(), aReplacementObject));

		StringBuffer state = new StringBuffer("warn.sqlstate.");
		state.append(aWarningCode);
		String sqlState = getSqlState(state.toString());

		return new SQLWarning(message.toString(), sqlState, aWarningCode);

	}

	
	final protected String getSqlState(String aSqlStateKey) {

		String message = getMessage(aSqlStateKey);
		// A failed lookup returns defaultMessage followed by the key, so a prefix match on
		// defaultMessage detects a missing state. Example: an absent err.sqlstate.7 gives "Can not
		// retrieve message for code err.sqlstate.7", which matches, so HY000 is returned.
		if (defaultMessage.regionMatches(0, message, 0, defaultMessage.length())) {
			return DEFAULT_STATE;
		} else {
			return message;
		}
	}
	
	/**
	 * Default SQL State = "HY000" - General Error Condition.
	 */
	final static public SQLException ToSqlException(String theErrorMessage) {
		// Used by addMessageToSQLException; the vendor code is always 0 here.
		return new SQLException(theErrorMessage, DEFAULT_STATE, 0);
	}

}
