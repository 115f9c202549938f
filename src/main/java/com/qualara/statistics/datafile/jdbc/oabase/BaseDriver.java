/*
 * Implements the JDBC Driver for drivers whose classes share a root name. That root is found from
 * the runtime class name and the suffix "Driver", and from it BaseClassUtility locates the URL
 * parser, connection and license classes. connect parses the URL into properties, adds the
 * caller's properties, then opens a new connection. acceptsURL runs the same parse with no
 * property target.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The java.sql.Driver of a driver whose classes share a root name (see BaseClassUtility): its
 * URL parser reads the URL, its connection opens it.
 */
public abstract class BaseDriver implements Driver {
	protected static void registerDriver(BaseDriver driver) {
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			// A failed registration becomes an InternalError carrying the SQLException's text, so
			// it is not left as a checked exception to handle.
			throw new InternalError(e.toString());
		}
	}

	private String rootName() {
		return BaseClassUtility.getRootName(getClass().getName(), "Driver");
	}

	private boolean parse(String url, BaseConnectionProperties props) throws SQLException {
		if (url == null)
			return false;
		BaseURLParser parser = (BaseURLParser) BaseClassUtility.newInstance(rootName(), "URLParser");
		// The parser is given the root name in lower case along with the URL.
		return parser.parse(rootName().toLowerCase(), url, props);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		BaseConnectionProperties props = new BaseConnectionProperties();
		// Returning null for a URL this driver does not take lets DriverManager try other drivers.
		if (!parse(url, props))
			return null;
		// Added after parsing, on top of what the URL supplied.
		props.putUserSpecifed(info);
		BaseConnection connection = BaseClassUtility.getConnection(rootName());
		connection.open(rootName(), props);
		return connection;
	}

	public boolean acceptsURL(String url) throws SQLException {
		return parse(url, null);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		BaseDriverPropertyInfos infos = new BaseDriverPropertyInfos();
		// url and info are unused; the list comes from a fresh connection object's description of
		// its properties.
		BaseClassUtility.getConnection(rootName()).getImplPropertyInfo(infos);
		return infos.toArray();
	}

	private BaseLicense license() {
		return (BaseLicense) BaseClassUtility.newInstance(rootName(), "License");
	}

	public int getMajorVersion() {
		return license().getMajorVer();
	}

	public int getMinorVersion() {
		return license().getMinorVer();
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw (SQLFeatureNotSupportedException) BaseExceptions.notSupported();
	}
}
