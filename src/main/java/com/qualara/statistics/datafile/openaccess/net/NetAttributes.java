package com.qualara.statistics.datafile.openaccess.net;

/**
 * Where and how a session reaches the server.
 */
public interface NetAttributes {
	public String getServerName();

	/**
	 * The port stays text here. getPortNumberAsInt converts it and throws when it is not a number.
	 */
	public String getPortNumber();

	/** @throws NumberFormatException when the port is not a number */
	public int getPortNumberAsInt();

	public String getNetworkProtocol();

	public String getCipherSuites();

	public String getCertificateCheck();

	public String getSSLDebug();

	public String getSSLVersions();

	public String getNetworkLogFile();
}
