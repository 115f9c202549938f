/*
 * A variable whose values come from an expression string instead of a column. It passes no
 * references of its own, so only source and domain count as references.
 */
package com.qualara.vis.specification.data;

import java.util.Collections;

/**
 * A variable computed from an expression over other variables.
 */
public class ExpressionVariableSpecification extends VariableSpecification {
    private static final String EXPRESSION = "expression";

    public ExpressionVariableSpecification() {
        super(Collections.<String>emptySet());
    }

    public ExpressionVariableSpecification(String expression, Boolean categorical) {
        // Builds the reference set before any attribute is stored.
        this();
        setAttribute(EXPRESSION, expression);
        setCategorical(categorical);
    }

    public String getExpression() {
        return getAttributeAsString(EXPRESSION);
    }
}
