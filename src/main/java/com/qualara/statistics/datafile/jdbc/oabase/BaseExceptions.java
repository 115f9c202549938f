package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * Makes the driver's SQLExceptions from its numbered messages: the text with the driver prefix,
 * the SQL state from the key N.sqlstate (else HY000) and the number as vendor code.
 */
public class BaseExceptions {
	private final BaseMessages messages;

	public BaseExceptions(BaseMessages messages) {
		this.messages = messages;
	}

	/** The shared failure of the JDBC calls the driver does not support. */
	public static SQLException notSupported() {
		// SQL state HYC00 and vendor code 6003 for every unsupported call.
		return new java.sql.SQLFeatureNotSupportedException(BaseMessages.PREFIX + "The operation is not supported.", "HYC00", 6003);
	}

	public SQLException getException(int key) {
		return getException(key, null);
	}

	public SQLException getException(int key, Object[] args) {
		String[] texts = null;
		if (args != null) {
			// Each argument becomes text by String.valueOf, so a null argument shows as "null".
			texts = new String[args.length];
			for (int i = 0; i < args.length; i++)
				texts[i] = String.valueOf(args[i]);
		}
		String state = messages.getText(key + ".sqlstate");
		// Any state text that is not exactly five characters long falls back to HY000.
		if (state.length() != 5)
			state = "HY000";
		// The message key doubles as the vendor code.
		return new SQLException(messages.getMessage(key, texts, true), state, key);
	}
}
