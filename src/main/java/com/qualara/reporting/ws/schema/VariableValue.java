package com.qualara.reporting.ws.schema;

/**
 * The values found for one report variable.
 */
public class VariableValue {

	private ValueDescription[] values;

	public VariableValue(ValueDescription[] values) {
		// The array is kept as passed, not copied, so the caller and this object share it.
		this.values = values;
	}

	public ValueDescription[] getValues() {
		return values;
	}
}
