/*
 * The polygon element, relying wholly on the element base for its state.
 */
package com.qualara.vis.specification.element;

/**
 * The polygon element.
 */
public class PolygonSpecification extends ElementSpecification {
    public PolygonSpecification() {
        super();
    }
}
