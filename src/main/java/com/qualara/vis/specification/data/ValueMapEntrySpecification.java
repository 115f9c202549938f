package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * One entry of a derived variable's value map; its attributes are read and written as given.
 */
public class ValueMapEntrySpecification extends AbstractSpecification {
    /**
     * Defines no accessors; its attributes are read through the base class.
     */
    public ValueMapEntrySpecification() {
        super();
    }
}
