package com.qualara.gpl.parser;

/**
 * A parsing error that the error handler reports by its type.
 */
public class InternalParserException extends GplParsingException
{
	/**
	 * The message is passed unchanged to GplParsingException.
	 */
	public InternalParserException(String message)
	{
		super(message);
	}
}
