package com.qualara.reporting.ws.schema;

/**
 * A report variable that is prompted for: its name, data type, prompt properties and, when
 * known, the values to choose from.
 */
public class ReportVariable {

	private VariableName variableName;
	private String variableDataType;
	private PromptProperties promptProperties;
	/**
	 * Null when the values to choose from are not known.
	 */
	private ValueDescription[] selectionValues;

	public ReportVariable(VariableName variableName, String variableDataType,
			PromptProperties promptProperties, ValueDescription[] selectionValues) {
		this.variableName = variableName;
		this.variableDataType = variableDataType;
		this.promptProperties = promptProperties;
		this.selectionValues = selectionValues;
	}

	public VariableName getVariableName() {
		return variableName;
	}

	public String getVariableDataType() {
		return variableDataType;
	}

	public PromptProperties getPromptProperties() {
		return promptProperties;
	}

	public ValueDescription[] getSelectionValues() {
		return selectionValues;
	}

	/**
	 * The only field that can change after construction; the array is stored as passed.
	 */
	public void setSelectionValues(ValueDescription[] selectionValues) {
		this.selectionValues = selectionValues;
	}
}
