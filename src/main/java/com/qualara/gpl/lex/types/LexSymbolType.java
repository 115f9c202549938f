/*
 * LexType subclass whose instances are the symbol token kinds declared in LexType.
 */
package com.qualara.gpl.lex.types;

public class LexSymbolType extends LexType
{
	LexSymbolType(String name)
	{
		super(name);
	}
}
