/*
 * LexType subclass whose instances are the statement token kinds declared in LexType.
 */
package com.qualara.gpl.lex.types;

public class LexStatementType extends LexType 
{
	LexStatementType(String name)
	{
		super(name);
	}
}
