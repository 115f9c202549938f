package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;

/**
 * Reads a connection URL into connection properties; false when the URL is not the driver's.
 * With no properties, only whether the URL is the driver's is checked.
 */
public interface BaseURLParser {
	boolean parse(String driverName, String url, BaseConnectionProperties connectProps) throws SQLException;
}
