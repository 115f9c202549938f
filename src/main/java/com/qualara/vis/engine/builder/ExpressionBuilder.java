package com.qualara.vis.engine.builder;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.facet.BlendSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.DotSpecification;
import com.qualara.vis.specification.facet.ExpressionSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.UnitySpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.util.ParameterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that turn faceting and element specifications into expression strings, using '*'
 * for cross, '.' for dot, '+' for blend, '/' for nest and "1" for unity.
 */
public final class ExpressionBuilder {

    private ExpressionBuilder() {}

    private static final char LEFT_PAREN = '(';
    private static final char RIGHT_PAREN = ')';
    private static final char CROSS = '*';
    private static final char DOT = '.';
    private static final char BLEND = '+';
    private static final char NEST = '/';

    private static final String UNITY = "1";

    /**
     * Returns the expression representing the table row or column categories for the
     * specified element. This is a concatenation of the variables that are
     * in the table dimension's expression.
     * @param facetingSpecification The faceting specification. This method will retrieve the expression
     *                              hierarchy root in the specification for processing.
     * @param element the element whose expression is built.
     * @return the string representation of the element expression. Null if the specification is null.
     */
    public static String getTableFacetExpression(FacetingSpecification facetingSpecification, ElementSpecification element) {
        if (facetingSpecification == null) {
            return null;
        }

        Specification spec = facetingSpecification.getExpressionChild();

        if (spec == null) {
            return null;
        }
        return getExpressionOperand(spec, element);
    }

    /**
     * Lists the operand strings of the table dimension's expression, or returns null when there is
     * no specification or no expression root. A blend term adds one entry holding its whole
     * parenthesized expression instead of its separate variables.
     */
    public static List<String> getTableFacetVariables(FacetingSpecification facetingSpecification, ElementSpecification element) {
        if (facetingSpecification == null) {
            return null;
        }

        Specification spec = facetingSpecification.getExpressionChild();

        if (spec == null) {
            return null;
        }

        List<String> variables = new ArrayList<String>();
        getVariablesFromExpression(spec, variables, element);

        return variables;
    }

    /**
     * Walks cross, dot and nest terms recursively and adds leaves in operand order. For example,
     * a*(b/c) yields [a, b, c], while a*(b+c) yields [a, (b+c)].
     */
    private static void getVariablesFromExpression(Specification spec, List<String> variables, ElementSpecification element) {
        if (spec instanceof VariableReferenceSpecification) {
            VariableSpecification identifiedVariable = ((VariableReferenceSpecification) spec).getReferenceForElement(element);
            variables.add(identifiedVariable.getId());
        } else if (spec instanceof CrossSpecification
                || spec instanceof DotSpecification
                || spec instanceof NestSpecification) {

            ExpressionSpecification expressionSpecification = (ExpressionSpecification) spec;
            Specification[] operands = expressionSpecification.getOperands();

            for (Specification operand : operands) {
                getVariablesFromExpression(operand, variables, element);
            }
        } else if (spec instanceof BlendSpecification) {
            variables.add(getExpressionOperand(spec, element));
        } else if (spec instanceof UnitySpecification) {
             variables.add(UNITY);
        } else {
            // Every facet term not handled above ends up here, so a new term type must be added
            // both in this method and in getExpressionOperand.
            throw new IllegalStateException("Unsupported facet term: " + spec);
        }
    }

    /**
     * Returns the expression for an operand of a composite expression. An operand can be a variable,
     * a cross term, a dot term, a blend term, a nest term or unity.
     *
     * @param spec operand specification
     * @param element reference target if reference expression is used
     * @return expression string for the operand
     */
    private static String getExpressionOperand(Specification spec, ElementSpecification element) {
        if (spec instanceof VariableReferenceSpecification) {
            VariableSpecification identifiedVariable = ((VariableReferenceSpecification)spec).getReferenceForElement(element);
            return getVariableExpression(identifiedVariable);
        } else if (spec instanceof CrossSpecification) {
            return getExpression(spec, CROSS, element);
        } else if (spec instanceof DotSpecification) {
            return getExpression(spec, DOT, element);
        } else if (spec instanceof BlendSpecification) {
            return getExpression(spec, BLEND, element);
        } else if (spec instanceof UnitySpecification) {
            return UNITY;
        } else if (spec instanceof NestSpecification) {
            return getExpression(spec, NEST, element);
        } else {
            throw new IllegalStateException("Unsupported facet term: " + spec);
        }
    }

    /**
     * Returns the expression for a variable with a possible column expression.
     *
     * @param spec variable specification
     * @return expression string for the variable
     */
    private static String getVariableExpression(VariableSpecification spec) {
        if (spec instanceof ExpressionVariableSpecification) {
            // Expression variables are parenthesized so that operators inside them bind before the
            // surrounding operator. For example, an expression x+y crossed with z becomes (x+y)*z.
            return LEFT_PAREN + ((ExpressionVariableSpecification)spec).getExpression() + RIGHT_PAREN;
        } else {
            return spec.getId();
        }
    }

    /**
     * Returns the expression for a composite expression with the specified operator.
     * The operands are joined by the operator and the result is wrapped in parentheses.
     *
     * @param spec expression specification
     * @param operator operator that is applied between each operand
     * @param element reference target if reference expression is used
     * @return expression string for the composite expression
     */
    private static String getExpression(Specification spec, char operator, ElementSpecification element) {
        // Callers must pass a cross, dot, blend or nest specification; any other type fails this
        // cast.
        ExpressionSpecification expressionSpecification = (ExpressionSpecification) spec;

        Specification[] specs = expressionSpecification.getOperands();

        // Every composite is parenthesized, so nesting is always explicit. A cross of a and a
        // blend of b and c gives "(a*(b+c))". Zero operands give "()".
        StringBuilder buf = new StringBuilder(40);
        buf.append(LEFT_PAREN);
        for (int i = 0; i < specs.length; i++) {
            Specification childSpec = specs[i];

            if (i>0) {
                buf.append(operator);
            }

            buf.append(getExpressionOperand(childSpec, element));
        }
        buf.append(RIGHT_PAREN);

        return buf.toString();
    }

     /**
     * Returns the expression representing the graph coordinates for the specified element.
     * This expression is the combined x/y/z coordinates of the element.
     * @param spec the element whose expression is built.
     * @return the string representation of the element expression.
     */
    public static String getElementExpression(ElementSpecification spec) {
        return getCoordinatesExpression(spec);
    }

    public static CoordinatesSpecification getCoordinatesForElement(ElementSpecification elementSpec) {
        CoordinatesSpecification coordSpec = elementSpec.getCoordinates();
        if (coordSpec == null) {
            // When the element has no coordinates, it falls back to the parent graph's first
            // coordinates. The parent must be a GraphSpecification that has at least one
            // coordinates entry.
            coordSpec = ((GraphSpecification)elementSpec.getParent()).getCoordinatesSpecifications()[0];
        }
        return coordSpec;
    }

    /**
     * Returns the expression representing the graph coordinates for the specified element.
     * This expression is the combined x/y/z coordinates of the element, or the product of
     * the explicit positions when the element has any.
     *
     * @param elementSpec
     * @return the string representation of the element expression.
     */
    private static String getCoordinatesExpression(ElementSpecification elementSpec) {

        // Explicit positions take precedence over the x/y/z dimensions.
        PositionSpecification[] positions = elementSpec.getPositions();
        if (positions.length > 0) {
            return getPositionExpression(positions);
        }
        String x = getDimensionExpression(elementSpec.getX());
        String y = getDimensionExpression(elementSpec.getY());
        String z = getDimensionExpression(elementSpec.getZ());

        char operator;
        // When the dot-all flag is unset, dot is the default.
        boolean isDotAll = ParameterUtil.get(elementSpec.getDotAll(), true);
        if (isDotAll) {
            operator = DOT;
        }else {
            operator = CROSS;
        }

        String expression;
        // Trailing unity dimensions are dropped, and the check begins at z. Only x set gives "a",
        // and x and y set give "a.b". If z is set, unity placeholders stay for unset lower
        // dimensions: only z = c gives "1.1.c". When x is unity but y is set, the result is "1.b".
        if (!z.equals(UNITY)) {
            expression = x + operator + y + operator + z;
        } else if (!y.equals(UNITY)) {
            expression = x + operator + y;
        } else if (!x.equals(UNITY)) {
            expression = x;
        } else {
            expression = UNITY;
        }

        return expression;
    }

    /**
     * Positions are always joined with cross, whatever the dot-all setting is. This method adds no
     * outer parentheses.
     */
    private static String getPositionExpression(PositionSpecification[] positions) {
        StringBuilder buf = new StringBuilder(40);
        for (int i = 0; i < positions.length; i++) {
            PositionSpecification aPositionSpec = positions[i];
            VariableSpecification aVarSpec = aPositionSpec.getVariable();
            if (i!=0) {
                buf.append(CROSS);
            }
            buf.append(getVariableExpression(aVarSpec));
        }
        return buf.toString();
    }

    private static String getDimensionExpression(VariableSpecification variableSpec) {
        if (variableSpec == null) {
            return UNITY;
        }
        return getVariableExpression(variableSpec);
    }

    /**
     * Returns null for a null or empty array. A null pool leaves every id as it is.
     */
    public static String getStatisticExpression(VariableSpecification[] variables, Boolean isDotAll, Pool expressionPool) {

        if ( variables == null || variables.length < 1) return null;

        boolean dot = ParameterUtil.get(isDotAll, true);
        char operator;
        if (dot) {
            operator = DOT;
        } else {
            operator = CROSS;
        }

        StringBuilder buf = new StringBuilder(40);

        for (int i = 0; i < variables.length; i++) {
            String varId = variables[i].getId();
            // Ids are replaced by their parenthesized pool expression when the pool holds one.
            varId = getExpressionVariable(varId, expressionPool);
            if (i > 0 ) {
                buf.append(operator);
            }
            buf.append(varId);
        }

        return buf.toString();
    }

    /**
     * Writes the cluster variables of the element's coordinates, joined by the operator. The
     * result is an empty string when no dimension has a cluster variable.
     */
    public static String getClusterExpression(ElementSpecification elementSpec, Pool expressionPool, GraphSpecification graphSpec, boolean isDotAll) {

        StringBuilder buf = new StringBuilder(40);
        char operator = isDotAll ? DOT : CROSS;

        writeClusterExpression(elementSpec, graphSpec, buf, expressionPool, operator);

        return buf.toString();
    }

    private static void writeClusterExpression(ElementSpecification elementSpec, GraphSpecification graphSpec, StringBuilder buf, Pool expressionPool, char operator) {

        // get the coordinate specification
        CoordinatesSpecification coordSpec = elementSpec.getCoordinates();
        if (coordSpec == null) {
            coordSpec = graphSpec.getCoordinatesSpecifications()[0];
        }

        String coordinatesId = coordSpec.getId();
        // Dimensions are read from the specification that the top-level specification holds under
        // the same id, not from the element's own coordinates object.
        CoordinatesSpecification backingSpec = (CoordinatesSpecification) graphSpec.getTop().getSpecification(coordinatesId);


        DimensionSpecification[] backingDimesions = backingSpec.getDimensionSpecifications();

        boolean first = true;
        for (int i = 0; i < backingDimesions.length; i++) {
            DimensionSpecification backingDim = backingDimesions[i];
            VariableSpecification varSpec = backingDim.getClusterVariable();
            // Dimensions without a cluster variable are skipped, so the operator only ever
            // separates variables that are present.
            if (varSpec == null) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                buf.append(operator);
            }

            String varId = varSpec.getId();
            String externalId = getExpressionVariable(varId, expressionPool);

            buf.append(externalId);
        }
    }

    public static String getExpressionVariable(String varId, Pool expressionPool) {
        // Returns the plain id when there is no pool.
        if (expressionPool == null) {
            return varId;
        }

        // if there is an expression defined, wrap the expression in parens, else just return the identifier.
        String expression = (String)expressionPool.get(Pool.EXPRESSION, varId);

        if (expression != null) {
            varId = LEFT_PAREN + expression + RIGHT_PAREN;
        }

        return varId;
    }


}
