package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * Base of the aesthetics: an element's child that sets a property of its marks from the data
 * instead of from the element's style. The attribute "affect" names the colour it sets, if any.
 */
public abstract class AestheticSpecification extends AbstractSpecification {
    private static final String AFFECT = "affect"; //$NON-NLS-1$

    protected AestheticSpecification() {
        super();
    }

    /**
     * @return the colour of the marks that the aesthetic sets, or null
     */
    public ColorAffectType getAffect() {
        // Null when no colour is set; MAIN is the only value ColorAffectType defines.
        return getAttributeAsEnumerated(AFFECT, ColorAffectType.class);
    }
}
