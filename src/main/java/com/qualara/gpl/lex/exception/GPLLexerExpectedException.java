/*
 * Lexer error for a position where a particular token kind was required. The message names that
 * kind through its toString value.
 */
package com.qualara.gpl.lex.exception;

import com.qualara.gpl.lex.types.LexType;

public class GPLLexerExpectedException extends GPLLexerException
{
	private final LexType type;

	public GPLLexerExpectedException(LexType type,
									 String    text,
									 int       pos,
									 int       lineno)
	{
		super(text, pos, lineno);
		this.type = type;
	}

	public LexType getType()
	{ 
		return this.type; 
	}
	
	public String getBaseMessage()
	{
		// A null type would make this line throw NullPointerException.
		return "Syntax requires " + this.type.toString() + " at this position";
	}
}
