package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/**
 * The labels of an element's marks, drawn in their own style.
 */
public class LabelingSpecification extends AbstractVisualSpecification {
    public LabelingSpecification() {
        super();
    }

    public StyleSpecification getStyle() {
        // Labels use the labeling's own main style, not the style of their element.
        return getMainStyle();
    }
}
