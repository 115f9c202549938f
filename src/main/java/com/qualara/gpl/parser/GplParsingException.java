package com.qualara.gpl.parser;

/**
 * Base of the errors met while reading graph-language text.
 */
public class GplParsingException extends Exception
{
	/**
	 * The message is kept as given. GPLLexerException passes the source text here and adds its own
	 * prefix in getMessage.
	 */
	public GplParsingException(String message)
	{
		super(message);
	}
}
