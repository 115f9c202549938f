package com.qualara.vis.processors;

import com.qualara.vis.component.hit.HitClass;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Stand-in for the renderer's drawing processor: draws each shape onto a Graphics2D, filled
 * with its main style's pattern where the style names one.
 */
public class Graphics2DProcessor implements GraphicsProcessor {
    private final Graphics2D g;

    public Graphics2DProcessor(Graphics2D g) {
        this.g = g;
    }

    public void start() {
        g.setStroke(new BasicStroke(1.5f));
    }

    public void drawShape(Shape shape, Color fill, Color outline, Specification specification, HitClass hitClass,
            int[] cases) {
        if (fill != null) {
            StyleSpecification style = specification instanceof AbstractVisualSpecification
                    ? ((AbstractVisualSpecification) specification).getMainStyle() : null;
            g.setPaint(style == null || style.getPatternIndex() == null ? fill
                    : PatternFiller.makePaint(style.getPatternIndex(), fill, style.getSecondaryColor()));
            g.fill(shape);
        }
        if (outline != null) {
            g.setColor(outline);
            g.draw(shape);
        }
    }

    public void finish() {
    }
}
