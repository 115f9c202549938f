/*
 * The edge element, adding no state or behaviour to the element base.
 */
package com.qualara.vis.specification.element;

/**
 * The edge element.
 */
public class EdgeSpecification extends ElementSpecification {
    public EdgeSpecification() {
        super();
    }
}
