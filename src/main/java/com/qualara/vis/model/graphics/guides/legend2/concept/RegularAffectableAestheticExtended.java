/*
 * Covers affectable aesthetics with no state beyond the specification class and the affect type.
 * Equality, hashing and text all come from the affectable base. The static factory reads both
 * values from the specification, and getAestheticClass narrows the stored class back to the
 * affectable type.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AffectableAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;

public final class RegularAffectableAestheticExtended
        extends AffectableAestheticExtended {

    static RegularAffectableAestheticExtended getInstance(
			final AffectableAestheticSpecification specification
    ) {
        final Class<? extends AffectableAestheticSpecification> aestheticClass =
                specification.getClass();
        // Because the specification here is always affectable, this takes the branch of
        // getAffectType that returns the specification's own affect; that affect may still be
        // null.
        final ColorAffectType affect = Utilities.getAffectType(specification);

        return new RegularAffectableAestheticExtended(
                aestheticClass,
                affect
        );
    }
    
    public RegularAffectableAestheticExtended(
            final Class<? extends AffectableAestheticSpecification> aestheticClass,
            final ColorAffectType affect
    ) {
        super(aestheticClass,affect);
    }

    /**
     * The cast matches what was stored, since both the constructor and the factory only accept
     * affectable specification classes.
     */
    @Override
    public Class<? extends AffectableAestheticSpecification>
            getAestheticClass() {
        return ((Class<? extends AffectableAestheticSpecification>)
                aestheticClass);
   }
}
