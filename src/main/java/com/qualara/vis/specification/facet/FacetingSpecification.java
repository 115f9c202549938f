package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * Splits a graph into panels, one for each category of its expression child: a variable
 * reference, or an expression (such as a cross) of them.
 */
public class FacetingSpecification extends AbstractSpecification {
    public FacetingSpecification() {
        super();
    }

    /**
     * @return the variable reference or expression the panels are made by, or null
     */
    public Specification getExpressionChild() {
        // The first reference or expression child is returned; children of other kinds are
        // skipped.
        for (Specification child : getChildren()) {
            if (child instanceof VariableReferenceSpecification || child instanceof ExpressionSpecification)
                return child;
        }
        return null;
    }

    /**
     * Replaces the expression child.
     */
    public void setExpressionChild(AbstractSpecification expression) {
        Specification old = getExpressionChild();
        // If there are several such children, only the first is removed.
        if (old != null)
            remove(old);
        add(expression);
    }
}
