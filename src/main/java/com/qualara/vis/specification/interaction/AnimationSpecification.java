package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.domain.SortMethodType;

import java.util.Arrays;

/**
 * Animation over a column of a data source: the chart shows the rows whose value lies from
 * start to end, and each step moves that range by delta. The rows outside are filtered out (when
 * isFilter is true) or dimmed. The controls sit over the target frame, else along the bottom.
 */
public class AnimationSpecification extends AbstractSpecification {
    private static final String SOURCE = "source"; //$NON-NLS-1$
    private static final String SOURCE_COLUMN_NAME = "sourceColumnName"; //$NON-NLS-1$
    private static final String TARGET_FRAME = "targetFrame"; //$NON-NLS-1$
    private static final String START = "start"; //$NON-NLS-1$
    private static final String END = "end"; //$NON-NLS-1$
    private static final String DELTA = "delta"; //$NON-NLS-1$
    private static final String INPUT_DATE_FORMAT_PATTERN = "inputDateFormatPattern"; //$NON-NLS-1$
    private static final String IS_FILTER = "isFilter"; //$NON-NLS-1$
    private static final String MODE = "mode"; //$NON-NLS-1$
    private static final String TICK_METHOD = "tickMethod"; //$NON-NLS-1$
    private static final String SORT_METHOD = "sortMethod"; //$NON-NLS-1$
    private static final String ACTIVE = "active"; //$NON-NLS-1$

    public AnimationSpecification() {
        // The names given here are the same two attributes read below with
        // getAttributeAsSpecification.
        super(Arrays.asList(SOURCE, TARGET_FRAME));
    }

    public DataSpecification getSource() {
        // The cast throws ClassCastException if the source attribute holds another kind of
        // specification.
        return (DataSpecification) getAttributeAsSpecification(SOURCE);
    }

    public String getSourceColumnName() {
        return getAttributeAsString(SOURCE_COLUMN_NAME);
    }

    public FrameSpecification getTargetFrame() {
        return (FrameSpecification) getAttributeAsSpecification(TARGET_FRAME);
    }

    public DataValue getStart() {
        return getAttributeAsDataValue(START);
    }

    /**
     * Start and end are the only values here with setters; delta and the rest can only be read.
     */
    public void setStart(DataValue start) {
        setAttribute(START, start);
    }

    public DataValue getEnd() {
        return getAttributeAsDataValue(END);
    }

    public void setEnd(DataValue end) {
        setAttribute(END, end);
    }

    public DataValue getDelta() {
        return getAttributeAsDataValue(DELTA);
    }

    public String getInputDateFormatPattern() {
        return getAttributeAsString(INPUT_DATE_FORMAT_PATTERN);
    }

    public Boolean getIsFilter() {
        // This is a Boolean and is null when unset, so unboxing it directly throws a
        // NullPointerException.
        return getAttributeAsBoolean(IS_FILTER);
    }

    /**
     * @return the mode; a full animation when unset
     */
    public AnimationModeType getMode() {
        AnimationModeType mode = getAttributeAsEnumerated(MODE, AnimationModeType.class);
        // The default is applied only on read, and the stored attribute stays unset.
        return mode == null ? AnimationModeType.FULL_ANIMATION : mode;
    }

    public AnimationTickMethod getAnimationTickMethod() {
        // This is null when unset. Unlike the mode, no default is applied here.
        return getAttributeAsEnumerated(TICK_METHOD, AnimationTickMethod.class);
    }

    public SortMethodType getSortMethod() {
        // This is null when unset, with no default.
        return getAttributeAsEnumerated(SORT_METHOD, SortMethodType.class);
    }

    public Boolean isActive() {
        // This is null when unset, like the other Boolean getters.
        return getAttributeAsBoolean(ACTIVE);
    }
}
