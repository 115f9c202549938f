package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

import java.util.Collection;

/**
 * Base of the domains: the set of values that the variables it refers to (its
 * VariableReference children) range over.
 */
public abstract class DomainSpecification extends AbstractSpecification {
    protected DomainSpecification(Collection<String> referenceAttributes) {
        super(referenceAttributes);
    }

    /**
     * Variables are held as child references, not an attribute, so one domain can cover several.
     */
    public VariableReferenceSpecification[] getVariableReferences() {
        return getChildrenAsArray(VariableReferenceSpecification.class);
    }
}
