/*
 * The area element; all placing and writing come from the element base.
 */
package com.qualara.vis.specification.element;

/**
 * The area element.
 */
public class AreaSpecification extends ElementSpecification {
    public AreaSpecification() {
        super();
    }
}
