/*
 * Reads a version-1 vizm binary stream and keeps, for each wanted polygon name, one flat list of
 * its points with a NaN point between subpolygons, while widening overall x and y ranges and
 * counting points. All parsing happens in the constructor in a single pass; unwanted polygons are
 * skipped by their recorded byte length, and the getters only expose what was stored.
 */
package com.qualara.vis.model.statistics;

import com.qualara.vis.util.Range;

import java.awt.geom.Point2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The parser for a vizm file.
 * */
public class VizmPolygonParser implements PolygonParser {
    /**
     * Polygon name to point list; a name repeated in the stream replaces the earlier list.
     */
    private final Map<String,List<Point2D>> idToPolygons;
    private int totalPointCount = 0;
    /**
     * Null until the first stored point, so both ranges stay null when no point is read.
     */
    private Range xRange;
    private Range yRange;

    /**
     * idsToPopulate is used for sizing even when populateAll is true, so it must not be null.
     */
    public VizmPolygonParser(InputStream stream, Collection idsToPopulate, boolean populateAll) throws IOException {
        idToPolygons = new HashMap<String,List<Point2D>>(idsToPopulate.size());
        DataInputStream dataInput = new DataInputStream(stream);
        // Any version other than 1 stops parsing before any polygon is read.
        int version = dataInput.readInt();
        if (version != 1) {
            throw new UnsupportedOperationException("Unknown vizm file version " + version);
        }

        int countOfPolygonsInFile= dataInput.readInt();

        for (int i=0; i<countOfPolygonsInFile; i++) {

            String name = dataInput.readUTF();
            // Length of the polygon body after this field, used only to skip polygons not wanted.
            int countOfBytesInNextPolygon = dataInput.readInt();

            if (populateAll || idsToPopulate.contains(name)) {
                List<Point2D> polygonPoints = new LinkedList<Point2D>();

                idToPolygons.put(name, polygonPoints);

                // Body layout: group count, then per group two skipped floats, a point count and
                // that many x,y float pairs.
                int countOfPolygonsOfSubpolygons = dataInput.readInt();

                // iterate over polygons of subpolygons
                for (int j=0; j<countOfPolygonsOfSubpolygons; j++) {
                    // skip the origin coordinates
                    dataInput.readFloat();
                    dataInput.readFloat();
                    int countOfStillActivePoints = dataInput.readInt();

                    for (int k=0; k<countOfStillActivePoints; k++) {
                        double x = dataInput.readFloat();
                        double y = dataInput.readFloat();
                        Point2D.Double pointToAdd = new Point2D.Double(x, y);
                        modifyRanges(pointToAdd);
                        polygonPoints.add(pointToAdd);
                    }

                    // a NaN point separates subpolygons
                    polygonPoints.add(new Point2D.Double(Double.NaN, Double.NaN));

                    // Counts the NaN separator too, so a group of 4 points adds 5.
                    totalPointCount += (countOfStillActivePoints + 1);
                }
            } else {
                // we don't want to populate. just skip
                dataInput.skipBytes(countOfBytesInNextPolygon);
            }
        }
    }

    /**
     * Widens each range to include the point; the first point creates a zero-width range at
     * itself.
     */
    private void modifyRanges(Point2D point) {
        if (xRange == null) {
            xRange = new Range(point.getX(), point.getX());
        } else {
            xRange = xRange.union(point.getX());
        }

        if (yRange == null) {
            yRange = new Range(point.getY(), point.getY());
        } else {
            yRange = yRange.union(point.getY());
        }
    }

    public int getTotalPointCount() {
        return totalPointCount;
    }

    public List<Point2D> get(String id) {
        return idToPolygons.get(id);
    }

    public Range getXRange() {
        return xRange;
    }

    public Range getYRange() {
        return yRange;
    }

    public Collection<String> getAllIDs() {
        return idToPolygons.keySet();
    }
}
