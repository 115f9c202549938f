package com.qualara.reporting.ws.schema;

/**
 * One prompt value and the text that describes it (may be null).
 */
public class ValueDescription {

	private String value;
	private String description;

	/**
	 * The combo box shows the value, not the description; the description may be null.
	 */
	public ValueDescription(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
