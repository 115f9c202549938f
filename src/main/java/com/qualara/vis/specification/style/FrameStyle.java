package com.qualara.vis.specification.style;

/**
 * The style of the frame (box) drawn around a text.
 */
public class FrameStyle extends StyleSpecification {
    public FrameStyle() {
        super();
    }

    @Override
    protected String makeName() {
        // This fixed name tells this style apart from the other styles.
        return "frameStyle"; //$NON-NLS-1$
    }
}
