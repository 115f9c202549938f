package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.openaccess.SqlMessage;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;

import java.sql.SQLException;

/**
 * Messages of the protocol layer (err.msg.N, err.sqlstate.N, msg.srvc.*), through the shared
 * instance Gen.
 */
public class Message extends SqlMessage {
	private static final String RESOURCE_NAME = "com.qualara.statistics.datafile.openaccess.ssp.ssp";
	/**
	 * The constructor is private, so every lookup goes through this one instance and its single
	 * resource bundle.
	 */
	public static final Message Gen = new Message();

	private Message() {
		super(RESOURCE_NAME);
	}

	public static SQLException NetworkToSqlException(NetworkException e) {
		return e.toSqlException();
	}
}
