/*
 * Holds one shape, set by the caller, and paints it on each paint call: the translucent fill goes
 * first so the outline lands on top of it.
 */
package com.qualara.vis.implementation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Paints a selection shape over the chart: a translucent band, or an outline only.
 */
class SelectionPaneDelegate {
    private static final Color FILL = new Color(51, 102, 204, 48);
    private static final Color OUTLINE = new Color(51, 102, 204);

    private boolean fill = true;
    private Shape selectionShape;

    void setFill(boolean fill) {
        this.fill = fill;
    }

    void setSelectionShape(Shape selectionShape) {
        this.selectionShape = selectionShape;
    }

    void paint(Graphics2D g) {
        // Nothing is painted until a shape is set, and setting null hides it again.
        if (selectionShape == null)
            return;
        if (fill) {
            g.setColor(FILL);
            g.fill(selectionShape);
        }
        g.setColor(OUTLINE);
        // Dashes are four pixels on and three off; the colour and stroke stay set on the caller's
        // graphics after painting.
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 3f}, 0f));
        g.draw(selectionShape);
    }
}
