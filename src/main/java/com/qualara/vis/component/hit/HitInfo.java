package com.qualara.vis.component.hit;

import com.qualara.vis.specification.Specification;

import java.awt.Color;
import java.awt.Shape;

/**
 * One thing drawn in a chart: the specification it was drawn for, its kind, its outline in
 * visualization coordinates, its colour and the data rows (cases) it stands for.
 */
public class HitInfo {
    /**
     * Shared empty array, so getCases never returns null and Arrays.equals on cases needs no null
     * check.
     */
    private static final int[] NO_CASES = new int[0];

    private final Specification specification;
    private final HitClass hitClass;
    private final String subType;
    private final Shape shape;
    private final Color color;
    private final int[] cases;

    /**
     * @param subType the part of the specification hit (e.g. "Labeling"), or null for the whole
     * @param cases the rows drawn, or null for none
     */
    public HitInfo(Specification specification, HitClass hitClass, String subType, Shape shape, Color color,
            int[] cases) {
        this.specification = specification;
        this.hitClass = hitClass;
        this.subType = subType;
        this.shape = shape;
        this.color = color;
        // The array is kept as given, not copied, so a caller that changes it later changes this
        // hit too.
        this.cases = cases == null ? NO_CASES : cases;
    }

    /**
     * @return a hit that names the specification only, e.g. to look up what was drawn for it
     */
    public static HitInfo makeSimple(Specification specification) {
        // Only the specification is set. With no shape, HitDetector never finds this hit by point
        // or by shape.
        return new HitInfo(specification, null, null, null, null, null);
    }

    public Specification getSpecification() {
        return specification;
    }

    public HitClass getHitClass() {
        return hitClass;
    }

    public String getSubType() {
        return subType;
    }

    public Shape getShape() {
        return shape;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Returns the stored array itself, never null.
     */
    public int[] getCases() {
        return cases;
    }
}
