package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.util.Arrays;

/**
 * Brushing: the user selects marks of the target element, and the rows they stand for are
 * marked in the source's data. The selection is made by the selection mode (a rectangle when
 * unset).
 */
public class BrushingSpecification extends AbstractSpecification {
    private static final String TARGET = "target"; //$NON-NLS-1$
    private static final String SOURCE = "source"; //$NON-NLS-1$
    private static final String SELECTION_MODE = "selectionMode"; //$NON-NLS-1$

    public BrushingSpecification() {
        // The names given here are the same two attributes read below with
        // getAttributeAsSpecification.
        super(Arrays.asList(TARGET, SOURCE));
    }

    public ElementSpecification getTarget() {
        // The cast throws ClassCastException if the target attribute holds another kind of
        // specification.
        return (ElementSpecification) getAttributeAsSpecification(TARGET);
    }

    public DataSpecification getSource() {
        return (DataSpecification) getAttributeAsSpecification(SOURCE);
    }

    public SelectionModeType getSelectionMode() {
        SelectionModeType mode = getAttributeAsEnumerated(SELECTION_MODE, SelectionModeType.class);
        // The rectangle default is applied on read only, and the attribute itself stays unset.
        return mode == null ? SelectionModeType.RECTANGLE : mode;
    }
}
