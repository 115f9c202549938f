package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The variable that places an element along one dimension. The positions of an element are
 * written as x, y and z in their order.
 */
public class PositionSpecification extends AbstractSpecification {
    public static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList("x", "y", "z"));
    private static final String VARIABLE = "variable";

    public PositionSpecification() {
        super(Collections.singleton(VARIABLE));
    }

    public PositionSpecification(VariableSpecification variable) {
        this();
        setAttribute(VARIABLE, variable);
    }

    public VariableSpecification getVariable() {
        return (VariableSpecification) getAttributeAsSpecification(VARIABLE);
    }

    /**
     * @return x, y or z by the place of this position among its element's positions
     */
    @Override
    public String getIdType() {
        Specification parent = getParent();
        int index = parent instanceof ElementSpecification
                ? Arrays.asList(((ElementSpecification) parent).getPositions()).indexOf(this) : 0;
        return NAMES.get(Math.min(index, NAMES.size() - 1));
    }
}
