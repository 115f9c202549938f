package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.util.Arrays;

/**
 * Drill-down: a click on a mark of the target element follows the link that the variable gives
 * for the mark's row. The function names a DrillDownPolicy class that follows it; unset, the
 * component's default policy does.
 */
public class DrillDownSpecification extends AbstractSpecification {
    private static final String TARGET = "target"; //$NON-NLS-1$
    private static final String VARIABLE = "variable"; //$NON-NLS-1$
    private static final String TYPE = "type"; //$NON-NLS-1$
    private static final String FUNCTION = "function"; //$NON-NLS-1$

    public DrillDownSpecification() {
        // The names given here are the same two attributes read below with
        // getAttributeAsSpecification.
        super(Arrays.asList(TARGET, VARIABLE));
    }

    public ElementSpecification getTarget() {
        // The cast throws ClassCastException if the target attribute holds another kind of
        // specification.
        return (ElementSpecification) getAttributeAsSpecification(TARGET);
    }

    public VariableSpecification getVariable() {
        return (VariableSpecification) getAttributeAsSpecification(VARIABLE);
    }

    /**
     * @return the event that follows the link; a click when unset
     */
    public DrillDownType getType() {
        DrillDownType type = getAttributeAsEnumerated(TYPE, DrillDownType.class);
        // The default is applied on read only, and the attribute itself stays unset.
        return type == null ? DrillDownType.ON_CLICK : type;
    }

    public String getFunction() {
        // This is null when unset, which leaves the following of the link to the default policy.
        return getAttributeAsString(FUNCTION);
    }
}
