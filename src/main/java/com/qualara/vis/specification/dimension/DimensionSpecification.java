package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;

/**
 * One dimension of a coordinate system, with the axes drawn for it.
 */
public class DimensionSpecification extends AbstractSpecification {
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
}
