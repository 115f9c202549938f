package com.qualara.reporting.ws.schema;

/**
 * A data source with the credential to read it.
 */
public class DataSourceLogin {

	private DataSource dataSource;
	private Credential credential;

	/**
	 * Both fields are null until set; the credential has no getter.
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setCredential(Credential credential) {
		this.credential = credential;
	}
}
