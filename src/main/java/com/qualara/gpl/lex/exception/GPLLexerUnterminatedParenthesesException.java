/*
 * Lexer error for parentheses left open at the end; it carries text, position and line number.
 */
package com.qualara.gpl.lex.exception;

public class GPLLexerUnterminatedParenthesesException extends GPLLexerException
{
	public GPLLexerUnterminatedParenthesesException(String text,
													int    pos,
													int    lineno)
	{
		super(text, pos, lineno);
	}

	public String getBaseMessage()
	{
		return "Unterminated Parentheses";
	}
}
