/*
 * The path element, with nothing added to the shared element behaviour.
 */
package com.qualara.vis.specification.element;

/**
 * The path element.
 */
public class PathSpecification extends ElementSpecification {
    public PathSpecification() {
        super();
    }
}
