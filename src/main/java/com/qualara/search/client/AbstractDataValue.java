package com.qualara.search.client;

/**
 * Represents a single data value in a row and column data cell of a web services response.
 * 
 *
 */
public abstract class AbstractDataValue implements DataValue {

	/**
	 * Both stay null until set by a subclass.
	 */
	private String display = null;
	private Object rawValue = null;
	/**
	 * For the displayed value, this is what browers see as content.
	 * @param display
	 */
	protected void setDisplay(String display) {
		this.display = display;
	}
	/**
	 * @param rawValue for the {@link DataValue}.
	 */
	protected void setRawValue(Object rawValue) {
		this.rawValue = rawValue;
	}
	/**
	 * @return For the displayed value, this is what browers see as content.
	 */
	public String getDisplay() {
		return this.display;
	}
	/**
	 * @return Non-display value, for example a numeric millisecond value for a date.
	 */
	public Object getRawValue() {
		return this.rawValue;
	}
	@Override
	public String toString() {
		// May return null when no display was set.
		return getDisplay();
	}
}
