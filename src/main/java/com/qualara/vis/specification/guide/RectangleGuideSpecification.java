/*
 * Holds a guide rectangle as four independent data-value attributes, one for each corner
 * coordinate. Each has a getter and a setter that go straight to the base's attribute store under
 * its own name.
 */
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.DataValue;

/**
 * A rectangle drawn in a graph in its style, from (x1, y1) to (x2, y2) in data values.
 */
public class RectangleGuideSpecification extends AbstractVisualSpecification {
    private static final String X1 = "x1"; //$NON-NLS-1$
    private static final String Y1 = "y1"; //$NON-NLS-1$
    private static final String X2 = "x2"; //$NON-NLS-1$
    private static final String Y2 = "y2"; //$NON-NLS-1$

    public RectangleGuideSpecification() {
        super();
    }

    public DataValue getX1() {
        return getAttributeAsDataValue(X1);
    }

    /**
     * No setter compares the corners, so nothing here keeps x1 below x2 or y1 below y2.
     */
    public void setX1(DataValue x1) {
        setAttribute(X1, x1);
    }

    public DataValue getY1() {
        return getAttributeAsDataValue(Y1);
    }

    public void setY1(DataValue y1) {
        setAttribute(Y1, y1);
    }

    public DataValue getX2() {
        return getAttributeAsDataValue(X2);
    }

    public void setX2(DataValue x2) {
        setAttribute(X2, x2);
    }

    public DataValue getY2() {
        return getAttributeAsDataValue(Y2);
    }

    public void setY2(DataValue y2) {
        setAttribute(Y2, y2);
    }
}
