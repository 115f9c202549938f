package com.qualara.reporting.ws.schema;

/**
 * The name of a report variable.
 */
public class VariableName {

	private String name;

	public VariableName(String name) {
		// Stored as passed; a null name is accepted without any check.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
