package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;

/**
 * One dimension of a coordinate system, with the axes drawn for it.
 */
public class DimensionSpecification extends AbstractSpecification {
    private static final String NICE_LOWER_MAPPING = "niceLowerMapping"; //$NON-NLS-1$
    private static final String NICE_UPPER_MAPPING = "niceUpperMapping"; //$NON-NLS-1$

    public DimensionSpecification() {
        super();
    }

    /**
     * @param assignId whether the dimension gets an id of its own
     */
    public DimensionSpecification(boolean assignId) {
        super(assignId);
    }

    public void addAxis(AxisSpecification axis) {
        add(axis);
    }

    /**
     * @return the domain child that the dimension's scale covers, or null
     */
    public DomainSpecification getDomain() {
        return getChild(DomainSpecification.class);
    }

    /**
     * Takes only an interval domain, though getDomain may return any domain kind read from a
     * document.
     */
    public void setDomain(IntervalDomainSpecification domain) {
        // Removing first keeps a single domain child, which getDomain relies on.
        remove(getDomain());
        add(domain);
    }

    /**
     * @param nice whether the scale's lower end is rounded to a nice value (null for the default)
     */
    public void setNiceLowerMapping(Boolean nice) {
        setAttribute(NICE_LOWER_MAPPING, nice);
    }

    /**
     * As setNiceLowerMapping, for the scale's upper end.
     */
    public void setNiceUpperMapping(Boolean nice) {
        setAttribute(NICE_UPPER_MAPPING, nice);
    }
}
