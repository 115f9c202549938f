/*
 * LexType subclass whose instances are the identifier token kinds declared in LexType.
 */
package com.qualara.gpl.lex.types;

public class LexIdentifierType extends LexType 
{
	LexIdentifierType(String name)
	{
		super(name);
	}
}
