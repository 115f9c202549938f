package com.qualara.gpl.parser;

/**
 * A parsing error that the error handler reports by its type.
 */
public class BadArgumentException extends GplParsingException
{
	/**
	 * The message is passed unchanged to GplParsingException.
	 */
	public BadArgumentException(String message)
	{
		super(message);
	}
}
