package com.qualara.gpl.lex.exception;

import com.qualara.gpl.parser.GplParsingException;

/**
 * Base of the lexer errors: it keeps the text being read and where the error is. Subclasses
 * say what went wrong in getBaseMessage.
 */
public abstract class GPLLexerException extends GplParsingException
{
	private final int pos;
	private final int lineno;

	public GPLLexerException(String text, int pos, int lineno)
	{
		super(text);
		this.pos = pos;
		this.lineno = lineno;
	}

	public abstract String getBaseMessage();

	@Override
	public String getMessage()
	{
		return getBaseMessage() + " (line " + this.lineno + ", position " + this.pos + "): " + super.getMessage();
	}
}
