/*
 * Fixed set of token kinds for the lexer, each a shared static instance of one of four subclasses.
 * Because equals is not overridden, kinds compare by identity, so code must use these constants
 * rather than new instances. The name given to each kind is only what toString returns, which is
 * the text that error messages such as "Syntax requires X" show.
 */
package com.qualara.gpl.lex.types;

public abstract class LexType
{
	// core control words
	public final static LexStatementType GRAPH     = new LexStatementType("GRAPH");
	public final static LexStatementType SOURCE    = new LexStatementType("SOURCE");
	public final static LexStatementType DATA      = new LexStatementType("DATA");
	public final static LexStatementType TRANS     = new LexStatementType("TRANS");
	public final static LexStatementType SCALE     = new LexStatementType("SCALE");
	public final static LexStatementType COORD     = new LexStatementType("COORD");
	public final static LexStatementType GUIDE     = new LexStatementType("GUIDE");
	public final static LexStatementType ELEMENT   = new LexStatementType("ELEMENT");
	public final static LexStatementType COMMENT   = new LexStatementType("COMMENT");
	public final static LexStatementType PAGE      = new LexStatementType("PAGE");
	                                                  
	/**
	 * Identifier kinds are named by category, so messages read as "function" or "tag" rather than
	 * a literal.
	 */
	public final static LexIdentifierType FUNCTION	= new LexIdentifierType("function");
	public final static LexIdentifierType TAG		= new LexIdentifierType("tag");

	/**
	 * Symbol kinds are named by their literal character, except OPERATOR, which stands for every
	 * operator under one name.
	 */
	public final static LexSymbolType OPEN_PARENTHESIS = new LexSymbolType("(");
	public final static LexSymbolType CLOSE_PARENTHESIS = new LexSymbolType(")");
	public final static LexSymbolType COMMA = new LexSymbolType(",");
	public final static LexSymbolType EQUALS = new LexSymbolType("=");
	public final static LexSymbolType OPERATOR = new LexSymbolType("operator");

	/**
	 * Constant kinds name the category of literal value; STRING shows as quotedString in messages.
	 */
	public final static LexConstantType LENGTH = new LexConstantType("length");
	public final static LexConstantType INTEGER = new LexConstantType("integer");
	public final static LexConstantType NUMBER = new LexConstantType("number");
	public final static LexConstantType DIMENSION = new LexConstantType("dimension");
	public final static LexConstantType STRING = new LexConstantType("quotedString");
	public final static LexConstantType SYSTEM_CONSTANT = new LexConstantType("systemConstant");
	
	/**
	 * Display name used only by toString; it plays no part in comparing kinds.
	 */
	private final String name;

	/**
	 * Each subclass's constructor is package-private, so those four kinds can only be made within
	 * this package.
	 */
	protected LexType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return this.name;
	}
}
