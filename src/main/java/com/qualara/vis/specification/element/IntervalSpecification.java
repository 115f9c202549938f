/*
 * The interval element; it inherits every accessor and XML hook unchanged.
 */
package com.qualara.vis.specification.element;

/**
 * The interval element.
 */
public class IntervalSpecification extends ElementSpecification {
    public IntervalSpecification() {
        super();
    }
}
