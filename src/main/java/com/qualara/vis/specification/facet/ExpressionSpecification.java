package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * Base of the facet expressions: an operator over its children (variable references or other
 * expressions), in order.
 */
public abstract class ExpressionSpecification extends AbstractSpecification {
    protected ExpressionSpecification() {
        super();
    }

    public Specification[] getOperands() {
        // Returns every child, whatever its kind; operand order is child order.
        return getChildren();
    }

    public void addOperand(AbstractSpecification operand) {
        add(operand);
    }
}
