package com.qualara.reporting.ws.schema;

/**
 * How a report variable is prompted for. The value type is "static" (the selection values are
 * given), "dynamic" (they are read from the data set) or "cascading" (they are read for the
 * choices made before it in its group).
 */
public class PromptProperties {

	private String text;
	private String helpText;
	private String promptType;
	/**
	 * Group compares this with "cascading" exactly, so case matters.
	 */
	private String valueType;
	private boolean hasSelectionValues;
	/**
	 * These are boxed, so they can be null when the report does not give them.
	 */
	private Boolean nullCapable;
	private Boolean acceptAnswersOnlyFromList;
	private String formatPattern;
	/**
	 * The array is held as passed, not copied, as are the other constructor arguments.
	 */
	private ValueDescription[] defaultValues;

	public PromptProperties(String text, String helpText, String promptType, String valueType,
			boolean hasSelectionValues, Boolean nullCapable, Boolean acceptAnswersOnlyFromList,
			String formatPattern, ValueDescription[] defaultValues) {
		this.text = text;
		this.helpText = helpText;
		this.promptType = promptType;
		this.valueType = valueType;
		this.hasSelectionValues = hasSelectionValues;
		this.nullCapable = nullCapable;
		this.acceptAnswersOnlyFromList = acceptAnswersOnlyFromList;
		this.formatPattern = formatPattern;
		this.defaultValues = defaultValues;
	}

	public String getText() {
		return text;
	}

	public String getHelpText() {
		return helpText;
	}

	public String getPromptType() {
		return promptType;
	}

	public String getValueType() {
		return valueType;
	}

	public boolean getHasSelectionValues() {
		return hasSelectionValues;
	}

	public Boolean getNullCapable() {
		return nullCapable;
	}

	public Boolean getAcceptAnswersOnlyFromList() {
		return acceptAnswersOnlyFromList;
	}

	public String getFormatPattern() {
		return formatPattern;
	}

	public ValueDescription[] getDefaultValues() {
		return defaultValues;
	}
}
