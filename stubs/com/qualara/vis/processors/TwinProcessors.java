package com.qualara.vis.processors;

import com.qualara.vis.component.hit.HitClass;
import com.qualara.vis.specification.Specification;

import java.awt.Color;
import java.awt.Shape;

/**
 * Stand-in for the renderer's paired processor: hands everything drawn to two processors.
 */
public class TwinProcessors implements GraphicsProcessor {
    private final GraphicsProcessor first;
    private final GraphicsProcessor second;

    public TwinProcessors(GraphicsProcessor first, GraphicsProcessor second) {
        this.first = first;
        this.second = second;
    }

    public void start() {
        first.start();
        second.start();
    }

    public void drawShape(Shape shape, Color fill, Color outline, Specification specification, HitClass hitClass,
            int[] cases) {
        first.drawShape(shape, fill, outline, specification, hitClass, cases);
        second.drawShape(shape, fill, outline, specification, hitClass, cases);
    }

    public void finish() {
        first.finish();
        second.finish();
    }
}
