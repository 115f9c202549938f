package com.qualara.vis.processors;

import com.qualara.vis.component.hit.HitClass;
import com.qualara.vis.specification.Specification;

import java.awt.Color;
import java.awt.Shape;

/**
 * Stand-in for the renderer's processor interface: what the placeholder renderer
 * (VisualizationImplementation) draws is handed to a processor shape by shape, in output
 * coordinates, with the specification and data rows each shape stands for.
 */
public interface GraphicsProcessor {
    void start();

    /**
     * @param fill the fill colour, or null for none
     * @param outline the outline colour, or null for none
     * @param cases the data rows the shape stands for, or null for none
     */
    void drawShape(Shape shape, Color fill, Color outline, Specification specification, HitClass hitClass, int[] cases);

    void finish();
}
