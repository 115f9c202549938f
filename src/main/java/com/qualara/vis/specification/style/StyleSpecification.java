package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * A style: drawing properties (color, font, stroke, ...) as attributes. A style may hold
 * further styles, which take its properties as defaults; visual specifications refer to
 * styles by id.
 */
public class StyleSpecification extends AbstractSpecification {
    public StyleSpecification() {
        super();
    }

    public StyleSpecification[] getStyles() {
        return getChildrenAsArray(StyleSpecification.class);
    }
}
