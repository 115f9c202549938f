/*
 * Static helpers that inspect and rebuild expressions held as a two-dimensional component array,
 * indexed by dimension and then by term. Most public methods take 1-based dimension and term
 * numbers and subtract one before indexing varnames. Rebuilding methods wrap a new outer array in
 * a new Expression. Methods that overwrite entries first copy the rows, while getDimension,
 * getClusterDimension and getFacetExpression reuse the original rows. Nested components are
 * searched through their numerator when looking for unity, system constants, user constants and
 * variables.
 */
package com.qualara.gpl.syntax.expressions;

import com.qualara.gpl.syntax.primitive.DimensionPrimitive;
import com.qualara.gpl.syntax.primitive.UserVariableName;
import com.qualara.gpl.syntax.primitive.VariableName;
import com.qualara.gpl.util.NeverShouldHappenException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides static methods that deal with expressions and the various
 * types of components that make up expressions.
 */
final public class Expressions
{
    /**
     * Message for removeDimensionFromExpression when the dimension number exceeds the dimension
     * count.
     */
    private static final String NO_DIM_IN_EXP = "The requested dimension does not exist in the expression";

    /**
     * A constant expression built from the empty expression string.
     */
    public static Expression EMPTY_EXPRESSION;
    /**
     * A constant expression indicating an expression that appears as follows:
     * <pre>
     * 1
     * </pre>
     */
    public static Expression UNITY_EXPRESSION;

    /**
     * Both constants are parsed once from fixed strings; a parse failure is rethrown as an
     * unchecked exception, which aborts class initialisation.
     */
    static
    {
        try
        {
            EMPTY_EXPRESSION = ExpressionBuilder.build("");
        }
        catch (InvalidExpressionException e)
        {
            throw new NeverShouldHappenException(e);
        }
        try
        {
            UNITY_EXPRESSION = ExpressionBuilder.build("1");
        }
        catch (InvalidExpressionException e)
        {
            throw new NeverShouldHappenException(e);
        }

    }

    /**
     * Only static members, so no instances.
     */
    private Expressions()
    {
    }

    /**
     * Converts and expression such as (color*x) into (color). It keeps the
     * dimensionality of the original expression.
     * 
     * @param originalExp -
     *            the original exmpression
     * @param term -
     *            the number of the term ->1 selects the first term
     * @return an expression that has the specified term copied into each
     *         dimension
     */
    static public Expression getTerm(Expression originalExp, int term)
    {
        // Each dimension keeps just its component at term-1; e.g. rows [color,x] and [y,z] with
        // term 2 give [x] and [z]. A term past a row's length throws
        // ArrayIndexOutOfBoundsException.
        ExpressionComponent[][] values = new ExpressionComponent[originalExp.varnames.length][];
        for (int idx = 0; idx < values.length; idx++)
        {
            values[idx] = new ExpressionComponent[] { originalExp.varnames[idx][term - 1] };
        }
        return new Expression(values);
    }

    static public UserVariableName getVariableName(Expression e, DimensionPrimitive prim)
    {
        // Uses the first term of the primitive's first dimension and asks that component for the
        // name at the primitive's nesting level.
        return e.varnames[prim.getFirstDim().intValue() - 1][0]
                .getVariableName(prim.getNestingLevel());
    }

    static public Expression getDimension(Expression e, int dim)
    {
        // The row is wrapped, not copied, so writing into the result's row also changes e.
        return new Expression(new ExpressionComponent[][] { e.varnames[dim - 1] });
    }

    public static boolean isNested(String dim)
    {
        // A string with no slash cannot be nested; a trailing slash also gives one part, because
        // split drops trailing empty strings.
        String[] nestParts = dim.split("/");
        if (nestParts.length < 2)
        {
            return false;
        }

        for (int i = 0; i < nestParts.length; i++)
        {
            // Splitting on the quote character normally gives one more piece than the part has
            // quotes, so an odd count marks balanced quotes and a real nesting slash. E.g. a/b is
            // nested, but a slash inside one quoted string leaves one quote in each part and is
            // not. The positive limit keeps trailing empty pieces, so a quote at the end is still
            // counted.
            if (nestParts[i].split("\"", nestParts[i].length()).length % 2 == 1)
            {
                return true;
            }
        }
        return false;
    }

    public static Expression getClusterDimension(Expression e, int dim)
    {
        // When every term equals the first, by equals, the row collapses to one term; e.g. [x,x,x]
        // becomes [x], while [x,y] is kept. Null or single-term rows pass through unchanged.
        ExpressionComponent[] components = e.varnames[dim - 1];
        if ((components) != null && components.length > 1)
        {
            boolean nestIsPointless = true;
            for (int i = 1; i < components.length; i++)
            {
                nestIsPointless &= components[0].equals(components[i]);
            }
            if (nestIsPointless)
            {
                components = new ExpressionComponent[] { components[0] };
            }
        }
        return new Expression(new ExpressionComponent[][] { components });
    }

    public static int getNestCount(Expression cmpExp)
    {
        if (cmpExp == null)
            return 0;
        int nestCount = 0;
        // Counts nested components at the top level only; numerators are not searched.
        for (int dimIdx = 0; dimIdx < cmpExp.varnames.length; dimIdx++)
        {
            for (int termIdx = 0; termIdx < cmpExp.varnames[dimIdx].length; termIdx++)
            {
                if (cmpExp.varnames[dimIdx][termIdx] instanceof NestedExpressionComponent)
                {
                    nestCount++;
                }
            }
        }
        return nestCount;
    }

    /**
     * @param dim -
     *            1 based
     * @param term -
     *            1 based
     */
    public static ExpressionComponent getComponent(Expression cmpExp, int dim, int term)
    {
        // No bounds checks; out-of-range numbers throw ArrayIndexOutOfBoundsException.
        return cmpExp.varnames[dim - 1][term - 1];
    }

    static public Expression blend(Expression[] expressions)
    {
        // No expressions give an expression with no dimensions.
        if (expressions.length == 0)
            return new Expression(new ExpressionComponent[0][]);

        // Each result row is as long as the summed term counts, so the expressions' terms sit side
        // by side; e.g. (a*b) and (c) with one dimension give [a,b,c].
        int length = 0;
        for(int exp = 0; exp < expressions.length; exp++) {
            length += expressions[exp].getTermCount();
        }
        // The dimension count comes from the first expression, so every other expression needs at
        // least that many rows.
        int dimensions = expressions[0].getDimensionCount();
        ExpressionComponent[][] varnames = new ExpressionComponent[dimensions][];
        for(int dim = 0; dim < dimensions; dim++) {
            varnames[dim] = new ExpressionComponent[length];
            int loc = 0;
            for(int exp = 0; exp < expressions.length; exp++) {
                ExpressionComponent[] terms = expressions[exp].varnames[dim];
                int count = terms.length;
                System.arraycopy(terms, 0, varnames[dim], loc, count);
                loc += count;
            }
        }
        return new Expression(varnames);
    }

    static public Expression removeDimensionFromExpression(Expression originalExp, int dimLocation)
            throws InvalidExpressionException
    {
        // Only the upper bound is checked against the dimension count.
        if (dimLocation > originalExp.varnames.length)
        {
            throw new InvalidExpressionException(NO_DIM_IN_EXP, originalExp
                    .getOriginalExpressionString());
        }
        // Every new row is sized from the first row's length, so all rows are taken to have equal
        // length.
        ExpressionComponent[][] newExpression = new ExpressionComponent[originalExp.varnames.length - 1][originalExp.varnames[0].length];

        // The index starts at -1 and is pre-incremented, so kept rows are packed in order; e.g.
        // removing dimension 2 from rows A,B,C gives A,C.
        int dim = -1;
        for (int i = 0; i < originalExp.varnames.length; i++)
            if (i != dimLocation - 1)
                for (int j = 0; j < originalExp.varnames[0].length; j++)
                    newExpression[++dim][j] = originalExp.varnames[i][j];

        return new Expression(newExpression);
    }

    static public Expression setDimensionExpression(Expression originalExp, int dimLocation,
            Expression newDimExp)
    {
        // The rows are copied so that originalExp keeps its own rows. Only the first row of
        // newDimExp is used, and it is shared by reference.
        ExpressionComponent[][] varnames = copy(originalExp.varnames);
        varnames[dimLocation - 1] = newDimExp.varnames[0];
        return new Expression(varnames);
    }

    static public Expression setDimensionToUnity(Expression originalExp, int dimLocation)
    {
        // The copy matters because the loop writes into this row; without it originalExp would be
        // changed too. The row keeps its term count.
        ExpressionComponent[][] varnames = copy(originalExp.varnames);
        ExpressionComponent[] dim = varnames[dimLocation - 1];

        //fill each term with unity
        for (int i = 0; i < dim.length; i++)
        {
            dim[i] = Unity.INSTANCE;
        }
        return new Expression(varnames);
    }

    static public boolean isUnity(Expression exp, int dimension)
    {
        // A dimension number past the dimension count is treated as unity.
        if (dimension > exp.getDimensionCount())
            return true; // everything
        // interacts with
        // unity

        Expression dimExp = getDimension(exp, dimension);

        assert dimExp.varnames.length == 1 : "varnames length=" + dimExp.varnames.length;

        ExpressionComponent[] dimComps = dimExp.varnames[0];
        for (int j = 0; j < dimComps.length; j++)
        {
            // A term counts as unity if it is Unity itself, or a nested component whose numerator
            // has one dimension that is unity, checked recursively. A row with no terms returns
            // true.
            boolean unity = dimComps[j] instanceof Unity;

            // A nested component whose one-dimensional numerator is unity counts as unity
            if (!unity && dimComps[j] instanceof NestedExpressionComponent)
            {
                Expression nominator = ((NestedExpressionComponent) dimComps[j]).numerator;
                unity = (nominator.getDimensionCount() == 1) && isUnity(nominator, 1);
            }

            if (!unity)
                return false;
        }
        return true;
    }


    static public boolean isAllSystemConstants(Expression exp)
    {
        // An expression with no dimensions returns true.
        for (int dimensionNb = 1, dimensionCount = exp.getDimensionCount(); dimensionNb <= dimensionCount; ++dimensionNb)
            if (!isSystemConstant(exp, dimensionNb))
                return false;

        return true;
    }

    static public boolean isSystemConstant(Expression exp, int dimension)
    {
        // Unlike isUnity, a dimension past the count throws here instead of returning a value.
        if (dimension > exp.getDimensionCount())
            throw new IndexOutOfBoundsException("Dimension \"" + dimension
                    + "\" does not exist in expression \"" + exp + "\"");

        Expression dimExp = getDimension(exp, dimension);

        ExpressionComponent[] dimComps = dimExp.varnames[0];
        for (int j = 0; j < dimComps.length; j++)
        {
            // Same recursive rule as isUnity: a nested term counts if its one-dimension numerator
            // is all system constants.
            boolean sysVar = dimComps[j] instanceof SystemConstantExpressionComponent;

            // A nominator containing a single system constant is considered to be a system constant
            if (!sysVar && dimComps[j] instanceof NestedExpressionComponent)
            {
                Expression nominator = ((NestedExpressionComponent) dimComps[j]).numerator;
                sysVar = (nominator.getDimensionCount() == 1) && isSystemConstant(nominator, 1);
            }

            if (!sysVar)
                return false;
        }
        return true;
    }

    static public boolean isSingleSystemConstant(Expression exp)
    {
        // True only for exactly one dimension holding exactly one term that is a system constant.
        if ((exp.getDimensionCount() != 1) || (exp.getTermCount() != 1))
            return false;
        else
            return isSystemConstant(exp, 1);
    }

    static public Set getSystemConstants(Expression exp)
    {
        // A null expression gives an empty set.
        if (exp == null)
            return new HashSet(0);

        Set constantSet = new HashSet(5);
        int dimensionCount = exp.getDimensionCount();
        int termCount = exp.getTermCount();
        for (int dim = 1; dim <= dimensionCount; ++dim)
            for (int term = 1; term <= termCount; ++term)
            {
                ExpressionComponent ec = getComponent(exp, dim, term);
                // Repeated constants collapse by their equals and hashCode; nested numerators are
                // searched recursively.
                if (ec instanceof SystemConstantExpressionComponent)
                    constantSet.add(ec);
                else if (ec instanceof NestedExpressionComponent)
                    constantSet.addAll(getSystemConstants(((NestedExpressionComponent) ec).numerator));
            }

        // Number of system constants is likely to be small in the general case
        return constantSet;
    }

    static public Set getUserConstants(Expression exp)
    {
        // A null expression gives an empty set.
        if (exp == null)
            return new HashSet(0);

        Set constantSet = new HashSet(5);
        int dimensionCount = exp.getDimensionCount();
        int termCount = exp.getTermCount();
        for (int dim = 1; dim <= dimensionCount; ++dim)
            for (int term = 1; term <= termCount; ++term)
            {
                ExpressionComponent ec = getComponent(exp, dim, term);
                // Same walk as getSystemConstants, collecting UserConstant components and
                // recursing into nested numerators.
                if (ec instanceof UserConstant)
                    constantSet.add(ec);
                else if (ec instanceof NestedExpressionComponent)
                    constantSet.addAll(getUserConstants(((NestedExpressionComponent) ec).numerator));
            }

        // Number of user constants is likely to be small in the general case
        return constantSet;
    }

    static public boolean containsVariable(Expression exp, VariableName var)
    {
        // Only variables reachable through numerators are searched, compared with var.equals.
        for (Iterator it = getNumeratorVariables(exp).iterator(); it.hasNext();)
            if (var.equals(it.next()))
                return true;

        return false;
    }

    static public Set<UserVariableName> getNumeratorVariables(Expression exp)
    {
        Set<UserVariableName> variables = new HashSet<UserVariableName>(10);

        // The inner loop runs to getTermCount in every dimension, so each row must have at least
        // that many terms.
        for (int d = 0; d < exp.getDimensionCount(); d++)
            for (int t = 0; t < exp.getTermCount(); t++)
            {
                ExpressionComponent ec = exp.varnames[d][t];
                if (ec instanceof Variable)
                    variables.add(((Variable) ec).getVariableName());
                else if (ec instanceof NestedExpressionComponent)
                    variables.addAll(getNumeratorVariables(((NestedExpressionComponent) ec).numerator));
            }

        return variables;
    }

    static public UserVariableName[] getVariableNames(Expression exp)
    {
        // Unlike getNumeratorVariables, this does not enter nested numerators; it keeps
        // dimension-then-term order and duplicates.
        List result = new ArrayList();
        ExpressionComponent[][] epcsDimTerms = exp.varnames;
        for (int i = 0; i < epcsDimTerms.length; ++i)
            for (int j = 0; j < epcsDimTerms[i].length; ++j)
                if (epcsDimTerms[i][j] instanceof Variable)
                    result.add(((Variable) epcsDimTerms[i][j]).getVariableName());

        return (UserVariableName[]) result.toArray(new UserVariableName[result.size()]);
    }

    /**
     * Takes a dimension primitive and an expression and returns the
     * new nesting level of the nested axis label
     */
    public static DimensionPrimitive getNestedAxisLabelFromDimension(DimensionPrimitive prim,
                                                                     Expression dim)
    {
        // A null expression gives null.
        if (dim == null)
            return null;

        int dimension = prim.getFirstDim().intValue();
        if (isDimensionNested(dim, dimension))
        {
            // The new level is the dimension's nest depth minus the primitive's level; e.g. depth
            // 3 and level 1 give 2, so dimension 1 becomes "1.1.1". A non-nested dimension returns
            // prim unchanged.
            int nestLevel = getDimensionNestLevel(dim, dimension) - prim.getNestingLevel();
            prim = getDimensionPrimitive(dimension, nestLevel);
        }
        return prim;
    }

    public static DimensionPrimitive getDimensionPrimitive(int dimension, int nestLevel)
    {
        // Appends ".1" once per level; e.g. (2, 2) gives "2.1.1", and a level of zero or less
        // gives "2".
        String outerLevel = "" + dimension;
        for (int i = 0; i < nestLevel; i++)
        {
            outerLevel += ".1"; // append nest levels
        }
        return new DimensionPrimitive(outerLevel);
    }

    /**
     * Get's the nest level of a specified dimension
     */
    public static int getDimensionNestLevel(Expression dim, int dimension)
    {
        // A dimension past the count has depth 0. Only the first term of the row is inspected.
        if (dim.varnames.length < dimension)
            return 0;

        ExpressionComponent[] dimPrims = dim.varnames[dimension - 1];
        if (dimPrims[0] instanceof NestedExpressionComponent)
        {
            return ((NestedExpressionComponent) dimPrims[0]).getNestLevels();
        }
        else
            return 0;
    }

    /**
     * Takes a dimension and tells you if the dimension is nested
     */
    public static boolean isDimensionNested(Expression dim, int dimension)
    {
        // Only the first term decides; an empty row or a dimension past the count throws
        // ArrayIndexOutOfBoundsException.
        ExpressionComponent[] dimensionElements = dim.varnames[dimension - 1];
        return dimensionElements[0] instanceof NestedExpressionComponent;
    }

    /**
     * Get's the max nest level over all dimensions
     */
    public static int getMaxNestDepth(Expression ex)
    {
        // Null gives 0; otherwise the largest first-term nest level over all dimensions.
        if (ex == null)
            return 0;

        int totalDim = ex.getDimensionCount();
        int maxDepth = 0;
        for (int count = 0; count < totalDim; count++)
        {
            int nestLevel = getDimensionNestLevel(ex, count + 1);
            maxDepth = Math.max(maxDepth, nestLevel);
        }
        return maxDepth;
    }

    /**
     * Takes the cellLayers in the expression and returns the sub expression
     * that are really the facets
     */
    static public Expression getFacetExpression(Expression ex, int facets)
    {
        ExpressionComponent[][] varnames = ex.varnames;
        // Drops the first facets rows and keeps the rest by reference; e.g. four rows with facets
        // 1 keep rows 2 to 4. A facet count at or above the row count gives an empty expression.
        int facetExpressionLength = varnames.length - facets;
        if (facetExpressionLength < 0)
            facetExpressionLength = 0;
        ExpressionComponent[][] newVarnames = new ExpressionComponent[facetExpressionLength][];

        for (int i = 0; i < newVarnames.length; i++)
        {
            newVarnames[i] = varnames[i + facets];
        }
        return new Expression(newVarnames);
    }

    /**
     * Makes an array copy of the expression component array. The components
     * themselves are not copied.
     * 
     * @param varnames
     *            the array to be copied.
     * @return the copy.
     */
    private static ExpressionComponent[][] copy(ExpressionComponent[][] varnames)
    {
        ExpressionComponent[][] copy = new ExpressionComponent[varnames.length][];
        for (int idx = 0; idx < copy.length; idx++)
        {
            copy[idx] = new ExpressionComponent[varnames[idx].length];
            System.arraycopy(varnames[idx], 0, copy[idx], 0, varnames[idx].length);
        }
        return copy;
    }

}
