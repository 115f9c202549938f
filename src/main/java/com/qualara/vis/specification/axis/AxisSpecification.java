package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * An axis drawn for the dimension it is a child of.
 */
public class AxisSpecification extends AbstractSpecification {
    public AxisSpecification() {
        super();
    }

    /**
     * @param assignId whether the axis gets an id of its own
     */
    public AxisSpecification(boolean assignId) {
        // With false the axis is made without an id of its own.
        super(assignId);
    }
}
