package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Collections;

/**
 * A reference to a variable, made as a child of the specification that uses the variable.
 */
public class VariableReferenceSpecification extends AbstractSpecification {
    private static final String VARIABLE = "variable";

    public VariableReferenceSpecification() {
        // variable is the only reference, so a read document must declare the id it names.
        super(Collections.singleton(VARIABLE));
    }

    public VariableReferenceSpecification(VariableSpecification variable) {
        this();
        setAttribute(VARIABLE, variable);
    }

    public VariableSpecification getReference() {
        // The cast fails if the reference names something other than a variable.
        return (VariableSpecification) getAttributeAsSpecification(VARIABLE);
    }
}
