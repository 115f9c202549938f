package com.qualara.vis.specification.facet;

/**
 * Crosses its operands: a panel for each combination of their categories.
 */
public class CrossSpecification extends ExpressionSpecification {
    public CrossSpecification() {
        // Adds nothing to its base; the class itself marks the operator.
        super();
    }
}
