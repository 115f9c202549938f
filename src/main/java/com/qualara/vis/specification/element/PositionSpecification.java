package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Collections;

/**
 * A variable that places its element along one more dimension; an element's positions are
 * crossed in their order.
 */
public class PositionSpecification extends AbstractSpecification {
    private static final String VARIABLE = "variable";

    public PositionSpecification() {
        // variable is the only reference, so a read document must declare the id it names.
        super(Collections.singleton(VARIABLE));
    }

    public PositionSpecification(VariableSpecification variable) {
        this();
        setAttribute(VARIABLE, variable);
    }

    public VariableSpecification getVariable() {
        // The cast fails if the reference names something other than a variable.
        return (VariableSpecification) getAttributeAsSpecification(VARIABLE);
    }
}
