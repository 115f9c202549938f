package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

/**
 * The coordinate system of a graph: one dimension child for each axis direction, in order
 * (x, y, z, then further positions).
 */
public class CoordinatesSpecification extends AbstractSpecification {
    public CoordinatesSpecification() {
        super();
    }

    public void addDimension(DimensionSpecification dimension) {
        // Dimensions are kept in the order added, and that order decides which axis direction each
        // one is for.
        add(dimension);
    }

    public DimensionSpecification[] getDimensionSpecifications() {
        return getChildrenAsArray(DimensionSpecification.class);
    }
}
