package com.qualara.reporting.ws.schema;

/**
 * A data source, known by name, and whether reading it needs a credential.
 */
public class DataSource {

	private String name;
	private boolean isCredentialRequired;

	public DataSource(String name, boolean isCredentialRequired) {
		this.name = name;
		this.isCredentialRequired = isCredentialRequired;
	}

	public String getName() {
		return name;
	}

	/**
	 * The getter name doubles "Is" because the property itself is named isCredentialRequired.
	 */
	public boolean isIsCredentialRequired() {
		return isCredentialRequired;
	}
}
