package com.qualara.vis.component.hit;

import com.qualara.vis.processors.GraphicsProcessor;
import com.qualara.vis.specification.Specification;

import java.awt.Color;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the renderer's hit processor: records each shape drawn as a HitInfo, in drawing
 * order. The placeholder renderer draws no axes, so faceting on axes adds nothing.
 */
public class HitProcessor implements GraphicsProcessor {
    private final boolean includeCases;
    private final List<HitInfo> items = new ArrayList<HitInfo>();

    /**
     * @param includeCases true to keep the data rows of each shape
     * @param includeFacetingOnAxes true to report axis faceting as hits
     */
    public HitProcessor(boolean includeCases, boolean includeFacetingOnAxes) {
        this.includeCases = includeCases;
    }

    public void start() {
        items.clear();
    }

    public void drawShape(Shape shape, Color fill, Color outline, Specification specification, HitClass hitClass,
            int[] cases) {
        items.add(new HitInfo(specification, hitClass, null, shape, fill != null ? fill : outline,
                includeCases ? cases : null));
    }

    public void finish() {
    }

    public Collection<HitInfo> getItems() {
        return items;
    }
}
