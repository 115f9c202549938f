/*
 * Lexer error for a closing parenthesis with no open partner; it carries text, position and line
 * number.
 */
package com.qualara.gpl.lex.exception;

public class GPLLexerTooManyCloseParenthesesException extends GPLLexerException
{
	public GPLLexerTooManyCloseParenthesesException(String text,
													int    pos,
													int    lineno)
	{
		super(text, pos, lineno);
	}

	public String getBaseMessage()
	{
		return "Unmatched parenthesis";
	}
}
