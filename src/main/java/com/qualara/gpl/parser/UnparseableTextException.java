package com.qualara.gpl.parser;

/**
 * A parsing error that the error handler reports by its type.
 */
public class UnparseableTextException extends GplParsingException
{
	/**
	 * The message is passed unchanged to GplParsingException.
	 */
	public UnparseableTextException(String message)
	{
		super(message);
	}
}
