/*
 * The line element, placed and written exactly as the element base does.
 */
package com.qualara.vis.specification.element;

/**
 * The line element.
 */
public class LineSpecification extends ElementSpecification {
    public LineSpecification() {
        super();
    }
}
