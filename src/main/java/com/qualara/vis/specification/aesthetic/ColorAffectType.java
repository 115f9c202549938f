package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The colour of a mark that an aesthetic sets: its main (fill) colour.
 */
public class ColorAffectType extends EnumeratedType {
    public static final ColorAffectType MAIN = new ColorAffectType("main"); //$NON-NLS-1$

    /**
     * Private, so MAIN is the only instance of the type.
     */
    private ColorAffectType(String name) {
        super(name);
    }
}
