package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractVisualSpecification;

/**
 * Base of the graphic elements (point, line, interval, ...) of a graph. The variables that
 * place an element are its position children.
 */
public abstract class ElementSpecification extends AbstractVisualSpecification {
    protected ElementSpecification() {
        super();
    }

    public void addPosition(PositionSpecification position) {
        add(position);
    }

    public PositionSpecification[] getPositions() {
        return getChildrenAsArray(PositionSpecification.class);
    }
}
