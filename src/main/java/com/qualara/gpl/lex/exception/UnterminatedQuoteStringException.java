/*
 * Lexer error for a quoted string with no closing quote; it keeps text, position and line number.
 */
package com.qualara.gpl.lex.exception;

public class UnterminatedQuoteStringException extends GPLLexerException
{
	public UnterminatedQuoteStringException(String text,
											int    pos,
											int    lineno) 
	{
		super(text, pos, lineno);
	}

	public String getBaseMessage()
	{ 
		return "Unterminated quoted string"; 
	}
}
