/*
 * LexType subclass whose instances are the constant token kinds declared in LexType.
 */
package com.qualara.gpl.lex.types;

public class LexConstantType extends LexType 
{
	LexConstantType(String name)
	{
		super(name);
	}
}
