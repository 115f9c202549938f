/*
 * Lexer error for an operator where none may appear; it keeps text, position and line number.
 */
package com.qualara.gpl.lex.exception;

public class GPLLexerUnExpectedOperatorException extends GPLLexerException
{
	public GPLLexerUnExpectedOperatorException(String text,
											   int    pos,
											   int    lineno)
	{
		super(text, pos, lineno);
	}
	
	public String getBaseMessage()
	{
		return "Unexpected operator";
	}
}
