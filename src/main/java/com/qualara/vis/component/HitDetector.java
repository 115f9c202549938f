package com.qualara.vis.component;

import com.qualara.vis.component.hit.HitInfo;

import java.awt.Point;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Finds what was drawn at a point or under a shape, from the hits that the last build reported
 * in drawing order. Hits are returned topmost (last drawn) first.
 */
public class HitDetector {
    /**
     * Volatile so that a list set by a build is seen by readers on other threads. Each list is
     * replaced whole and never changed in place after it is assigned.
     */
    private volatile List<HitInfo> hits = Collections.emptyList();

    /**
     * @param built the hits of a build in drawing order; null for none
     */
    public void setHits(Collection<HitInfo> built) {
        // Copying keeps later changes to the caller's collection out of the detector. A null
        // collection gives an empty list.
        List<HitInfo> list = built == null ? new ArrayList<HitInfo>() : new ArrayList<HitInfo>(built);
        // Reversed before assignment, so readers never see a half-reversed list and the topmost
        // hit comes first in every lookup.
        Collections.reverse(list);
        hits = list;
    }

    public HitInfo[] getHits(Point point) {
        List<HitInfo> found = new ArrayList<HitInfo>();
        for (HitInfo hit : hits) {
            // Hits without a shape, such as those from HitInfo.makeSimple, never match.
            if (hit.getShape() != null && hit.getShape().contains(point))
                found.add(hit);
        }
        return found.toArray(new HitInfo[found.size()]);
    }

    public HitInfo[] getHits(Shape shape) {
        List<HitInfo> found = new ArrayList<HitInfo>();
        for (HitInfo hit : hits) {
            // Only the hit's bounding box is tested, so a shape that touches the box but not a
            // curved or diagonal outline still counts.
            if (hit.getShape() != null && shape.intersects(hit.getShape().getBounds2D()))
                found.add(hit);
        }
        return found.toArray(new HitInfo[found.size()]);
    }

    /**
     * @param anyCase true for every shape drawn for the hit's specification, false for only those
     *        drawn for the same cases
     */
    public Collection<Shape> getAllShapesFor(HitInfo info, boolean anyCase) {
        List<Shape> shapes = new ArrayList<Shape>();
        for (HitInfo hit : hits) {
            // Specifications are compared by identity, not equals. Cases must match element by
            // element and in the same order.
            if (hit.getSpecification() == info.getSpecification() && hit.getShape() != null
                    && (anyCase || Arrays.equals(hit.getCases(), info.getCases())))
                shapes.add(hit.getShape());
        }
        return shapes;
    }

    /**
     * Drops the hits, which no longer match what is drawn, until the next build reports new ones.
     */
    public void specificationWasReplaced() {
        hits = Collections.emptyList();
    }
}
