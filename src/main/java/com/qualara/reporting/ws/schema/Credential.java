package com.qualara.reporting.ws.schema;

/**
 * A user name and password for a data source.
 */
public class Credential {

	private String userName;
	private String password;

	/**
	 * Both values are kept as given; this class has no getters for them.
	 */
	public Credential(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
