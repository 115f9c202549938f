package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.EnumeratedType;

/**
 * How the user selects marks by dragging: a rubber-band rectangle or a free-hand lasso.
 */
public class SelectionModeType extends EnumeratedType {
    /**
     * An unset attribute reads as RECTANGLE in BrushingSpecification. The names are the attribute
     * values.
     */
    public static final SelectionModeType RECTANGLE = new SelectionModeType("rectangle"); //$NON-NLS-1$
    public static final SelectionModeType LASSO = new SelectionModeType("lasso"); //$NON-NLS-1$

    private SelectionModeType(String name) {
        super(name);
    }
}
