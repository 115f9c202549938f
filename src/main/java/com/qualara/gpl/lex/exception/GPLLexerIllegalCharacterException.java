/*
 * Lexer error for an unaccepted character; it passes text, position and line upward with a fixed
 * message.
 */
package com.qualara.gpl.lex.exception;

public class GPLLexerIllegalCharacterException extends GPLLexerException
{
	public GPLLexerIllegalCharacterException(String text,
											 int    pos,
											 int    lineno)
	{
		super(text, pos, lineno);
	}

	public String getBaseMessage()
	{
		return "Illegal Character";
	}
}
