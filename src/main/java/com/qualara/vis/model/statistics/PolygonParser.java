package com.qualara.vis.model.statistics;

import com.qualara.vis.util.Range;

import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.List;

/**
 * A polygon map parser knows how many points are in its list, the ids associated
 * with those points and the total x and y range for the map.
 */
public interface PolygonParser {
    int getTotalPointCount();

    List<Point2D> get(String string);

    Range getXRange();

    Range getYRange();

    Collection<String> getAllIDs();
}
