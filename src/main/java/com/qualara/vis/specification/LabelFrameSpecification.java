package com.qualara.vis.specification;

import com.qualara.vis.specification.label.LabelSpecification;

/**
 * A frame that shows a label beside the graphs, such as the title; its purpose says which.
 */
public class LabelFrameSpecification extends FrameSpecification {
    private static final String PURPOSE = "purpose"; //$NON-NLS-1$

    public LabelFrameSpecification() {
        // No part styles, so getStyle finds only the main style.
        super(java.util.Collections.<String>emptySet());
    }

    public LabelFrameSpecification(LabelPurposeType purpose, LabelSpecification label) {
        this();
        setAttribute(PURPOSE, purpose);
        add(label);
    }

    public LabelPurposeType getPurpose() {
        // Reads the stored name back as one of the LabelPurposeType values.
        return getAttributeAsEnumerated(PURPOSE, LabelPurposeType.class);
    }

    public LabelSpecification getLabelChild() {
        return getChild(LabelSpecification.class);
    }
}
