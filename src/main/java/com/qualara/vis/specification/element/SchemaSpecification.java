/*
 * The schema element, with no members beyond those of the element base.
 */
package com.qualara.vis.specification.element;

/**
 * The schema element.
 */
public class SchemaSpecification extends ElementSpecification {
    public SchemaSpecification() {
        super();
    }
}
