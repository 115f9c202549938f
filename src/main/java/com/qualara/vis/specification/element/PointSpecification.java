/*
 * The point element; its x, y, z and positions come from the base.
 */
package com.qualara.vis.specification.element;

/**
 * The point element.
 */
public class PointSpecification extends ElementSpecification {
    public PointSpecification() {
        super();
    }
}
