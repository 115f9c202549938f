/*
 * A numeric domain whose bounds are stored as the plain min and max attributes, while the
 * variables it covers are attached as variable reference children.
 */
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

import java.util.Collections;

/**
 * A domain of numbers from a least to a greatest value.
 */
public class IntervalDomainSpecification extends DomainSpecification {
    private static final String MIN = "min"; //$NON-NLS-1$
    private static final String MAX = "max"; //$NON-NLS-1$

    public IntervalDomainSpecification() {
        super(Collections.<String>emptySet());
    }

    public IntervalDomainSpecification(double min, double max) {
        this();
        setAttribute(MIN, min);
        setAttribute(MAX, max);
    }

    public Double getMin() {
        return getAttributeAsDouble(MIN);
    }

    public Double getMax() {
        return getAttributeAsDouble(MAX);
    }

    /**
     * Wraps the variable in a new reference child on each call, so adding the same variable twice
     * yields two children.
     */
    public void addVariableReference(VariableSpecification variable) {
        add(new VariableReferenceSpecification(variable));
    }
}
