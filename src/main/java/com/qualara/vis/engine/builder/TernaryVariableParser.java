/*
 * Parses expressions made of a variable, a comparison operator, a constant, a question mark, a
 * constant, a colon and a constant, and exposes the five parts through getters. The constructor
 * and isLegal each build the same regular expression from the shared token patterns, so any
 * grammar change must be made in both places. The constructor throws on a mismatch, while isLegal
 * reports it as a boolean.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.util.StringUtilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TernaryVariableParser {

    private String falseValue;
    private String trueValue;
    private String compareOperator;
    private String variableName;
    private String valueAsString;

    /**
     * An optional minus sign, digits, an optional fraction and an optional exponent, e.g. -1.5e3;
     * the atomic groups keep these parts from backtracking.
     */
    private static final String NUMBER
            = "-?\\d+(?>\\.\\d+)?(?>[eE][-\\+]?\\d+)?";
    private static final String UNQUOTED_STRING = "\\w+";
    /**
     * Two-character operators come before the one-character operators they start with, so >= is
     * tried before >.
     */
    private static final String OPERATOR = "<>|!=|>=|<=|==|=|>|<";
    private static final String IDENTIFIER = "[a-zA-Z_]\\w*";
    private static final String QUOTED_STRING = "(?>\"[^\"]*)(?>\\\"[^\"]*)*\"";
    private static final String SINGLE_QUOTED_STRING
            = "'(?>[^']*)(?>\\'[^']*)*'";
    /**
     * Alternatives are tried in order: numbers first, then bare words, then double-quoted and
     * single-quoted strings.
     */
    private static final String CONSTANT = NUMBER + "|"
            + UNQUOTED_STRING + "|" + QUOTED_STRING + "|"
            + SINGLE_QUOTED_STRING;
    private static final String OPEN_GROUP = "(";
    private static final String CLOSE_GROUP = ")";
    private static final String COLON = ":";
    private static final String QUESTION_MARK = "\\?";
    private static final String OPTIONAL_WHITESPACE = "\\s*";

    public TernaryVariableParser(final String expression) {
        // Each group call adds one capture group with optional whitespace around it; the constant
        // patterns use only non-capturing atomic groups, so the whole pattern has exactly five
        // capture groups.
        final String FIELD = group(IDENTIFIER);
        final String OPERATOR_GROUP = group(OPERATOR);
        final String VALUE_GROUP = group(CONSTANT);
        final String[] tokens = new String[]{
            FIELD,
            OPERATOR_GROUP,
            VALUE_GROUP,
            QUESTION_MARK,
            VALUE_GROUP,
            COLON,
            VALUE_GROUP
        };

        final StringBuilder re = new StringBuilder(64);
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            re.append(token);
        }
        final Pattern pattern = Pattern.compile(re.toString());
        final Matcher matcher = pattern.matcher(expression);
        // matches requires the whole expression to fit, so trailing text after the false value
        // fails. Example: "x >= 3 ? a : b" gives variable x, operator >=, compare value 3, true
        // value a and false value b.
        boolean success = matcher.matches();
        if (success) {
            variableName = matcher.group(1);
            // v starts at 1, so the pre-increments read groups 2 to 5 in order.
            int v = 1;
            compareOperator = matcher.group(++v);
            // The three constants pass through StringUtilities.unquote before being stored; the
            // variable name and operator are kept exactly as matched.
            valueAsString = StringUtilities.unquote(matcher.group(++v));
            trueValue = StringUtilities.unquote(matcher.group(++v));
            falseValue = StringUtilities.unquote(matcher.group(++v));
        } else {
            // The exception message is the rejected expression itself.
            throw new IllegalArgumentException(expression);
        }
    }

    /**
     * Lets callers test an expression without catching the constructor's exception.
     */
    public static boolean isLegal(final String expression) {
        final String FIELD = group(IDENTIFIER);
        final String OPERATOR_GROUP = group(OPERATOR);
        final String VALUE_GROUP = group(CONSTANT);
        final String[] tokens = new String[]{
            FIELD,
            OPERATOR_GROUP,
            VALUE_GROUP,
            QUESTION_MARK,
            VALUE_GROUP,
            COLON,
            VALUE_GROUP
        };

        final StringBuilder re = new StringBuilder(64);
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            re.append(token);
        }
        final Pattern pattern = Pattern.compile(re.toString());
        final Matcher matcher = pattern.matcher(expression);
        boolean success = matcher.matches();
        return success;
    }

    /**
     * Wraps a pattern in a capture group with optional whitespace on both sides; for example, the
     * IDENTIFIER pattern becomes \s*([a-zA-Z_]\w*)\s*.
     */
    private static String group(final String name) {
        return new StringBuilder(64)
                .append(OPTIONAL_WHITESPACE)
                .append(OPEN_GROUP)
                .append(name)
                .append(CLOSE_GROUP)
                .append(OPTIONAL_WHITESPACE)
                .toString();
    }

    public String getCompareValue() {
        return valueAsString;
    }

    public String getTrueValue() {
        return trueValue;
    }

    public String getFalseValue() {
        return falseValue;
    }

    public String getCompareOperator() {
        return compareOperator;
    }

    public String getCompareVariable() {
        return variableName;
    }
}
