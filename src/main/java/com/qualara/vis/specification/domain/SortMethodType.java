package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.EnumeratedType;

/**
 * How categories are ordered: by their text (natural) or in the order the data gives them.
 */
public class SortMethodType extends EnumeratedType {
    public static final SortMethodType NATURAL = new SortMethodType("natural"); //$NON-NLS-1$
    public static final SortMethodType DATA = new SortMethodType("data"); //$NON-NLS-1$

    /**
     * Private, so NATURAL and DATA are the only instances of the type.
     */
    private SortMethodType(String name) {
        super(name);
    }
}
