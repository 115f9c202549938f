package com.qualara.vis.specification.data;

import java.util.Collections;

/**
 * Data reshaped from another data source, its base ("base").
 */
public class ReshapeSourceSpecification extends DataSpecification
{
    private static final String BASE = "base";

    public ReshapeSourceSpecification()
    {
        // Making base a reference attribute means a read document must declare the id it names.
        super(Collections.singleton(BASE));
    }

    public DataSpecification getBase()
    {
        return (DataSpecification) getAttributeAsSpecification(BASE);
    }
}
