package com.qualara.gpl.parser;

/**
 * The text calls a function that the language does not define.
 */
public class UndefinedFunctionException extends GplParsingException
{
	public final String functionName;

	public UndefinedFunctionException(String functionName)
	{
		// For example, "foo" gives "Undefined function 'foo'". The bare name stays readable in
		// functionName.
		super("Undefined function '" + functionName + "'");
		this.functionName = functionName;
	}
}
