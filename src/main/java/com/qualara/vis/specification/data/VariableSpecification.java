/*
 * Holds what every variable shares: references to its data source and domain, whether it is
 * categorical, its long and short labels, and its weight flag. The constructor merges the
 * subclass's reference attribute names with source and domain before handing them to the base, so
 * those two are always passed as references while categorical, label, shortLabel and weight stay
 * plain values. Each accessor reads or writes one named attribute through the base.
 */
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the variables of a specification. A variable refers to its data source ("source")
 * and may refer to a domain ("domain"); subclasses add their own references.
 */
public abstract class VariableSpecification extends AbstractSpecification {
    private static final String SOURCE = "source";
    private static final String DOMAIN = "domain";
    private static final String CATEGORICAL = "categorical";
    private static final String LABEL = "label";
    private static final String SHORT_LABEL = "shortLabel";
    private static final String WEIGHT = "weight";

    protected VariableSpecification(Collection<String> referenceAttributes) {
        super(withOwnReferences(referenceAttributes));
    }

    /**
     * Copies the subclass names first, then appends source and domain. The set keeps that order
     * and drops repeats, so a subclass that already lists source still yields it once; the empty
     * set that ExpressionVariableSpecification passes becomes [source, domain].
     */
    private static Collection<String> withOwnReferences(Collection<String> referenceAttributes) {
        Set<String> names = new LinkedHashSet<String>(referenceAttributes);
        names.add(SOURCE);
        names.add(DOMAIN);
        return names;
    }

    public Boolean getCategorical() {
        return getAttributeAsBoolean(CATEGORICAL);
    }

    public void setCategorical(Boolean categorical) {
        setAttribute(CATEGORICAL, categorical);
    }

    public DataSpecification getSource() {
        return (DataSpecification) getAttributeAsSpecification(SOURCE);
    }

    public void setSource(DataSpecification source) {
        setAttribute(SOURCE, source);
    }

    public DomainSpecification getDomain() {
        return (DomainSpecification) getAttributeAsSpecification(DOMAIN);
    }

    public void setDomain(DomainSpecification domain) {
        setAttribute(DOMAIN, domain);
    }

    public String getLabel() {
        return getAttributeAsString(LABEL);
    }

    public String getShortLabel() {
        return getAttributeAsString(SHORT_LABEL);
    }

    public Boolean getWeight() {
        return getAttributeAsBoolean(WEIGHT);
    }
}
