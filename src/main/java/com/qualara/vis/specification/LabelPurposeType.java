package com.qualara.vis.specification;

/**
 * What a label of a graph is for.
 */
public class LabelPurposeType extends EnumeratedType {
    /**
     * These names are the XML values. EnumeratedType.get accepts only these three for this type.
     */
    public static final LabelPurposeType TITLE = new LabelPurposeType("title"); //$NON-NLS-1$
    public static final LabelPurposeType SUBTITLE = new LabelPurposeType("subtitle"); //$NON-NLS-1$
    public static final LabelPurposeType FOOTNOTE = new LabelPurposeType("footnote"); //$NON-NLS-1$

    private LabelPurposeType(String name) {
        super(name);
    }
}
