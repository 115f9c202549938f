/*
 * Picks the AestheticExtended variant for an aesthetic specification. The color-component test
 * runs first, so a spec that is both color-component and affectable gets the color-component
 * variant; anything matching neither test gets the regular variant.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AffectableAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;

public final class AestheticFactory {
    private AestheticFactory() {
    }

    public static AestheticExtended getInstance(AestheticSpecification aestheticSpecification) {
        if (aestheticSpecification instanceof ColorComponentAestheticSpecification) {
            return ColorComponentAestheticExtended.getInstance((ColorComponentAestheticSpecification) aestheticSpecification);
        } else if (aestheticSpecification instanceof AffectableAestheticSpecification) {
            return RegularAffectableAestheticExtended.getInstance((AffectableAestheticSpecification) aestheticSpecification);
        } else {
            return RegularAestheticExtended.getInstance(aestheticSpecification);
        }
    }
}
