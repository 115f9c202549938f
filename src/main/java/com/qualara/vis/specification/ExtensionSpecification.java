package com.qualara.vis.specification;

/**
 * Free name-value data that a program adds to a specification (e.g. which template made it).
 * It is written and read with the rest but left out when trees are compared.
 */
public class ExtensionSpecification extends AbstractSpecification {
    public ExtensionSpecification() {
        super();
    }

    /**
     * Stored as an attribute under the given name.
     */
    public void put(String name, String value) {
        setAttribute(name, value);
    }
}
