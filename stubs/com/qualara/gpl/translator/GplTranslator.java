/*
 * Turns GPL text into a VisualizationSpecification. lex first splits the text into tokens that
 * keep their line and column, taking a name as a statement keyword only when a colon follows it
 * and failing on unbalanced parentheses. translate then walks the tokens with the cursor next,
 * calling statement once per keyword, and SOURCE, DATA and ELEMENT read their argument through
 * call, which reads nested calls recursively. SOURCE and DATA fill the maps sources and variables,
 * so a DATA must come after the SOURCE it names and an ELEMENT after the DATA it uses. All
 * elements go into one GraphSpecification, made by the first ELEMENT.
 */
package com.qualara.gpl.translator;

import com.qualara.gpl.lex.exception.GPLLexerExpectedException;
import com.qualara.gpl.lex.exception.GPLLexerIllegalCharacterException;
import com.qualara.gpl.lex.exception.GPLLexerTooManyCloseParenthesesException;
import com.qualara.gpl.lex.exception.GPLLexerUnExpectedOperatorException;
import com.qualara.gpl.lex.exception.GPLLexerUnterminatedParenthesesException;
import com.qualara.gpl.lex.exception.UnterminatedQuoteStringException;
import com.qualara.gpl.lex.types.LexStatementType;
import com.qualara.gpl.lex.types.LexType;
import com.qualara.gpl.parser.BadArgumentException;
import com.qualara.gpl.parser.GplParsingException;
import com.qualara.gpl.parser.UndefinedFunctionException;
import com.qualara.gpl.parser.UnparseableTextException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.EnumeratedType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specifications;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.ElementType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the graph-language (GPL) engine, which is not in the tree. It translates only the
 * plainest statements into a specification:
 * <pre>
 * SOURCE: s = csvSource(file("data.csv"))
 * DATA: region = col(source(s), name("region"), unit.category())
 * ELEMENT: interval(position(region*sales))
 * </pre>
 * and raises the engine's lexer, parser and translator exceptions for anything else.
 */
public final class GplTranslator
{
	private static final LexStatementType[] STATEMENTS = { LexType.GRAPH, LexType.SOURCE, LexType.DATA,
			LexType.TRANS, LexType.SCALE, LexType.COORD, LexType.GUIDE, LexType.ELEMENT, LexType.COMMENT,
			LexType.PAGE };
	private static final List<String> FUNCTIONS = Arrays.asList("csvSource", "file", "col", "source", "name",
			"unit.category", "position");

	/** A token of the text: its lexical type, its text (a string without its quotes) and where it starts. */
	private static final class Token
	{
		final LexType type;
		final String text;
		final int line;
		final int pos;

		Token(LexType type, String text, int line, int pos)
		{
			this.type = type;
			this.text = text;
			this.line = line;
			this.pos = pos;
		}
	}

	/** A function call; each argument is a Call, a STRING token or an expression (tags between operators). */
	private static final class Call
	{
		final String name;
		final List<Object> arguments = new ArrayList<Object>();

		Call(String name)
		{
			this.name = name;
		}
	}

	private final String[] lines;
	private final File folder;
	private final List<Token> tokens = new ArrayList<Token>();
	private int next;
	private final Map<String, DataSpecification> sources = new HashMap<String, DataSpecification>();
	private final Map<String, VariableSpecification> variables = new HashMap<String, VariableSpecification>();
	private final VisualizationSpecification spec = new VisualizationSpecification();
	private GraphSpecification graph;

	private GplTranslator(String text, File folder)
	{
		this.lines = text.split("\n", -1);
		this.folder = folder;
	}

	/**
	 * Translates GPL text into a specification.
	 * @param folder the folder that relative file names resolve against (null: the working folder)
	 */
	public static VisualizationSpecification translate(String text, File folder)
			throws GplParsingException, GplTranslationException
	{
		GplTranslator translator = new GplTranslator(text, folder);
		translator.lex(text);
		while (translator.next < translator.tokens.size())
		{
			translator.statement();
		}
		return translator.spec;
	}

	private void lex(String text) throws GplParsingException
	{
		int line = 1;
		int lineStart = 0;
		int depth = 0;
		Token firstOpen = null;
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			int pos = i - lineStart + 1;
			int start = i++;
			if (c == '\n')
			{
				line++;
				lineStart = i;
				continue;
			}
			if (Character.isWhitespace(c))
				continue;
			LexType type;
			String value;
			if (c == '"')
			{
				// a quoted string ends on its own line
				int end = text.indexOf('"', i);
				int eol = text.indexOf('\n', i);
				if (end < 0 || (eol >= 0 && eol < end))
					throw new UnterminatedQuoteStringException(lines[line - 1], pos, line);
				type = LexType.STRING;
				value = text.substring(i, end);
				i = end + 1;
			}
			else if (Character.isLetter(c) || c == '_')
			{
				while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '.'))
					i++;
				value = text.substring(start, i);
				int after = i;
				while (after < text.length() && Character.isWhitespace(text.charAt(after)))
					after++;
				char following = after < text.length() ? text.charAt(after) : ' ';
				type = following == '(' ? LexType.FUNCTION : LexType.TAG;
				for (LexStatementType statement : STATEMENTS)
				{
					if (following == ':' && statement.toString().equals(value))
					{
						if (depth > 0)
							throw unterminated(firstOpen);
						type = statement;
						i = after + 1;
					}
				}
			}
			else if (Character.isDigit(c))
			{
				while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'))
					i++;
				value = text.substring(start, i);
				type = value.indexOf('.') < 0 ? LexType.INTEGER : LexType.NUMBER;
			}
			else
			{
				value = String.valueOf(c);
				if (c == '(')
					type = LexType.OPEN_PARENTHESIS;
				else if (c == ')')
					type = LexType.CLOSE_PARENTHESIS;
				else if (c == ',')
					type = LexType.COMMA;
				else if (c == '=')
					type = LexType.EQUALS;
				else if (c == '*' || c == '+' || c == '/')
					type = LexType.OPERATOR;
				else
					throw new GPLLexerIllegalCharacterException(lines[line - 1], pos, line);
			}
			Token token = new Token(type, value, line, pos);
			if (type == LexType.OPEN_PARENTHESIS && depth++ == 0)
				firstOpen = token;
			else if (type == LexType.CLOSE_PARENTHESIS && depth-- == 0)
				throw new GPLLexerTooManyCloseParenthesesException(lines[line - 1], pos, line);
			tokens.add(token);
		}
		if (depth > 0)
			throw unterminated(firstOpen);
	}

	private GplParsingException unterminated(Token open)
	{
		return new GPLLexerUnterminatedParenthesesException(lines[open.line - 1], open.pos, open.line);
	}

	private void statement() throws GplParsingException, GplTranslationException
	{
		Token keyword = tokens.get(next++);
		if (!(keyword.type instanceof LexStatementType))
			throw unparseable(keyword);
		if (keyword.type == LexType.SOURCE)
		{
			String name = expect(LexType.TAG).text;
			expect(LexType.EQUALS);
			sources.put(name, csvSource(call()));
		}
		else if (keyword.type == LexType.DATA)
		{
			String name = expect(LexType.TAG).text;
			expect(LexType.EQUALS);
			variables.put(name, col(call()));
		}
		else if (keyword.type == LexType.ELEMENT)
		{
			element(call());
		}
		else if (keyword.type == LexType.COMMENT)
		{
			while (next < tokens.size() && !(tokens.get(next).type instanceof LexStatementType))
				next++;
		}
		else
		{
			throw new UnsupportedFeatureException(keyword.text + " statement");
		}
		if (next < tokens.size() && !(tokens.get(next).type instanceof LexStatementType))
			throw unparseable(tokens.get(next));
	}

	private UnparseableTextException unparseable(Token t)
	{
		return new UnparseableTextException("'" + t.text + "' (line " + t.line + ", position " + t.pos + ")");
	}

	private Token expect(LexType type) throws GplParsingException
	{
		Token t = next < tokens.size() ? tokens.get(next) : null;
		if (t != null && t.type == type)
		{
			next++;
			return t;
		}
		if (t != null && t.type == LexType.OPERATOR)
			throw new GPLLexerUnExpectedOperatorException(lines[t.line - 1], t.pos, t.line);
		if (t == null || t.type instanceof LexStatementType)
			t = tokens.get(next - 1);
		throw new GPLLexerExpectedException(type, lines[t.line - 1], t.pos, t.line);
	}

	private boolean at(LexType type)
	{
		return next < tokens.size() && tokens.get(next).type == type;
	}

	private boolean accept(LexType type)
	{
		if (!at(type))
			return false;
		next++;
		return true;
	}

	private Call call() throws GplParsingException
	{
		String name = expect(LexType.FUNCTION).text;
		if (!FUNCTIONS.contains(name) && !EnumeratedType.contains(ElementType.class, name))
			throw new UndefinedFunctionException(name);
		Call call = new Call(name);
		expect(LexType.OPEN_PARENTHESIS);
		if (!at(LexType.CLOSE_PARENTHESIS))
		{
			do
			{
				if (at(LexType.FUNCTION))
					call.arguments.add(call());
				else if (at(LexType.STRING))
					call.arguments.add(tokens.get(next++));
				else
				{
					List<Token> expression = new ArrayList<Token>();
					expression.add(expect(LexType.TAG));
					while (at(LexType.OPERATOR))
					{
						expression.add(tokens.get(next++));
						expression.add(expect(LexType.TAG));
					}
					call.arguments.add(expression);
				}
			}
			while (accept(LexType.COMMA));
		}
		expect(LexType.CLOSE_PARENTHESIS);
		return call;
	}

	private DataSpecification csvSource(Call call) throws GplParsingException
	{
		takes(call, "csvSource", "file");
		File file = new File(single(find(call, "file", true), LexType.STRING));
		if (!file.isAbsolute())
			file = new File(folder, file.getPath());
		DataSpecification source = new DelimitedFileSourceSpecification(file.getAbsolutePath(), ",", true);
		spec.addData(source);
		return source;
	}

	private VariableSpecification col(Call call) throws GplParsingException
	{
		takes(call, "col", "source", "name", "unit.category");
		String sourceName = single(find(call, "source", true), LexType.TAG);
		DataSpecification source = sources.get(sourceName);
		if (source == null)
			throw new BadArgumentException("source: '" + sourceName + "' is no declared source");
		Call category = find(call, "unit.category", false);
		if (category != null)
			takes(category, "unit.category");
		VariableSpecification variable = new SourceVariableSpecification(single(find(call, "name", true), LexType.STRING), source, category != null);
		spec.addVariable(variable);
		return variable;
	}

	private void element(Call call) throws GplParsingException, GplTranslationException
	{
		if (!EnumeratedType.contains(ElementType.class, call.name))
			throw new BadArgumentException("ELEMENT: " + call.name + " is no element type");
		takes(call, call.name, "position");
		Call position = find(call, "position", true);
		Object expression = position.arguments.size() == 1 ? position.arguments.get(0) : null;
		if (!(expression instanceof List))
			throw new BadArgumentException("position takes an expression such as a*b");
		List<?> terms = (List<?>) expression;
		for (int i = 1; i < terms.size(); i += 2)
		{
			if (!((Token) terms.get(i)).text.equals("*"))
				throw new UnsupportedFeatureException("position: operator " + ((Token) terms.get(i)).text);
		}
		if (terms.size() > 3)
			throw new UnsupportedFeatureException("position: more than two dimensions");
		ElementSpecification element;
		try
		{
			element = (ElementSpecification) Specifications.getInstance().make(call.name, null);
		}
		catch (VisualizationSpecificationException e)
		{
			throw new InternalTranslatorException(e.toString());
		}
		element.setX(variable((Token) terms.get(0)));
		if (terms.size() == 3)
			element.setY(variable((Token) terms.get(2)));
		if (graph == null)
		{
			graph = new GraphSpecification();
			spec.addFrame(graph);
		}
		graph.addElement(element);
	}

	private VariableSpecification variable(Token name) throws BadArgumentException
	{
		VariableSpecification variable = variables.get(name.text);
		if (variable == null)
			throw new BadArgumentException("position: '" + name.text + "' is no declared variable");
		return variable;
	}

	/**
	 * Checks that the call is the named function and that its arguments are calls of the given
	 * functions.
	 */
	private static void takes(Call call, String function, String... arguments) throws BadArgumentException
	{
		if (!call.name.equals(function))
			throw new BadArgumentException(function + " expected, not " + call.name);
		for (Object argument : call.arguments)
		{
			if (!(argument instanceof Call) || !Arrays.asList(arguments).contains(((Call) argument).name))
				throw new BadArgumentException(function + " takes " + Arrays.asList(arguments));
		}
	}

	private static Call find(Call call, String function, boolean required) throws BadArgumentException
	{
		for (Object argument : call.arguments)
		{
			if (argument instanceof Call && ((Call) argument).name.equals(function))
				return (Call) argument;
		}
		if (required)
			throw new BadArgumentException(call.name + " needs " + function + "(...)");
		return null;
	}

	/**
	 * @return the text of the call's one argument, a quoted string or a name
	 */
	private static String single(Call call, LexType type) throws BadArgumentException
	{
		Object argument = call.arguments.size() == 1 ? call.arguments.get(0) : null;
		if (argument instanceof List && ((List<?>) argument).size() == 1)
			argument = ((List<?>) argument).get(0);
		if (!(argument instanceof Token) || ((Token) argument).type != type)
			throw new BadArgumentException(call.name + " takes one " + type);
		return ((Token) argument).text;
	}
}
