package com.qualara.search.client;

/**
 * Represents a single data value in a row and column data cell of a web services response.
 * 
 *
 */
public interface DataValue {

	/**
	 * May be a string, timestamp or number depending on what the server sent.
	 */
	public Object getRawValue();

	public String getDisplay();

}
