package com.qualara.vis.model.statistics;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.mapio.MapData;
import com.qualara.vis.mapio.MapFeature;
import com.qualara.vis.mapio.MapStreamReader;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.statistic.MapStatisticSpecification;
import com.qualara.vis.util.Range;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads polygons from a Trinity binary map stream.
 */
class TrinityPolygonParser implements PolygonParser {
    private final Map idToPolygons;
    private int totalPointCount = 0;
    private Range xRange;
    private Range yRange;

    TrinityPolygonParser(InputStream stream, String ids[], MapStatisticSpecification statisticSpecification)
            throws IOException, VisualizationException {
        idToPolygons = new HashMap();

        // A null ids argument is treated the same as an empty array.
        if (ids == null) {
            ids = new String[0];
        }

        MapFeature mapFeatures[];
        MapStreamReader reader = new MapStreamReader(stream);

        // showAll defaults to true unless a key variable is set
        boolean showAll;
        if (statisticSpecification.getShowAll() != null) {
            showAll = statisticSpecification.getShowAll().booleanValue();
        } else {
            showAll = statisticSpecification.getKeyVariable() == null;
        }
        
        String[] attrList = null;

        FixedCategorySpecification fixedCategories[] = statisticSpecification.getFixedCategorySpecifications();
        ArrayList includes = new ArrayList();
        ArrayList removes = new ArrayList();
        populateIncludesAndExcludes(fixedCategories, includes, removes);
        // Includes are merged in before removals are applied, so a category that is both included
        // and removed was already dropped from includes in populateIncludesAndExcludes.
        ids = addCategories(ids, includes);
        // This call runs in both branches and sets removed entries of ids to null, so the arrays
        // passed to the reader below may contain nulls.
        boolean emptyRemoved = emptyRemoved(ids, removes);
        
        boolean nullAttrList = false;
        if (showAll) {
            // With no ids, the reader is passed the removed categories with nullAttrList set to
            // true, or a null list when nothing is removed.
            if (ids.length == 0) {
                nullAttrList = !removes.isEmpty();
                attrList = nullAttrList ? (String[]) removes.toArray(new String[removes.size()]) : null;
                mapFeatures = reader.getMapFeaturesMatchingAttribute(
                        statisticSpecification.getLayer(), statisticSpecification.getMapKey(), attrList, nullAttrList);
            } else {
                mapFeatures = reader.getMapFeaturesMatchingAttribute(
                        statisticSpecification.getLayer(), statisticSpecification.getMapKey(), ids, nullAttrList);                
            }
        } else {
            // emptyRemoved returns true for an empty id list, so when showAll is false and nothing
            // was asked for, no features are read and both ranges stay null.
            if (emptyRemoved) {
                // Everything has been removed, so just return an empty polygon
                return;
            }
            
            mapFeatures = reader.getMapFeaturesMatchingAttribute(
                    statisticSpecification.getLayer(), statisticSpecification.getMapKey(), ids, nullAttrList);
        }
        
        // Ranges are set to EMPTY only when no feature comes back; if every feature is null or has
        // no points, they stay null.
        if (mapFeatures.length == 0) {
            // No features: use empty ranges
            xRange = Range.EMPTY;
            yRange = Range.EMPTY;
        }

        // Null entries in the feature array are skipped, but their index still advances, so in the
        // show-all, no-key case the id stays the feature's position in the returned array.
        for (int mapFeatureNumber = 0; mapFeatureNumber < mapFeatures.length; mapFeatureNumber++) {
            if (mapFeatures[mapFeatureNumber] != null) {
                List polygonPoints = new LinkedList();
                MapData mapData = mapFeatures[mapFeatureNumber].getMapData();

                // With show-all and no map key, polygons are keyed by their index as a string, so
                // "0", "1" and so on are the ids callers must ask for.
                if (showAll && statisticSpecification.getMapKey() == null) {
                    // int value of polygon within file
                    idToPolygons.put(Integer.toString(mapFeatureNumber), polygonPoints);
                } else if (statisticSpecification.getMapKey() == null) {
                    // In the case where we don't have a key, we should use the first
                    // available attribute which should be the "geographical name."
                    String mappedID = mapData.getAttributes()[0];
                    idToPolygons.put(mappedID, polygonPoints);
                } else {
                    // If the attribute map has no entry for the key, the polygon is stored under a
                    // null id, and a later feature with the same key value replaces an earlier
                    // one.
                    String mappedID = (String) mapData.getAttributesAsMap().get(statisticSpecification.getMapKey());
                    idToPolygons.put(mappedID, polygonPoints);
                }

                // get "polygons of subpolygons for this map"
                float polygons[][][] = mapData.getFeatureCoordinates();

                for (int i = 0; i < polygons.length; i++) {
                    // parse this polygon of subpolygons
                    for (int j = 0; j < polygons[i][0].length; j++) {
                        // Each polygons[i] holds the x coordinates in row 0 and the y coordinates
                        // in row 1, and both rows are read up to the length of the x row.
                        Point2D.Float pointToAdd = new Point2D.Float(polygons[i][0][j], polygons[i][1][j]);
                        modifyRanges(pointToAdd);
                        polygonPoints.add(pointToAdd);
                    }
                    // A NaN point ends each subpolygon, so each list holds every ring followed by
                    // its separator, and the separator is counted in totalPointCount below.
                    polygonPoints.add(new Point2D.Double(Double.NaN, Double.NaN));

                    // count of points
                    totalPointCount += polygons[i][0].length + 1;
                }
            }
        }
    }
    
    /**
     * Check to see if all the ids have been removed. Excluded ids are set to null.
     * @param ids - the array of ids to check
     * @param excluded - the excluded categories
     * @return true if everything is removed
     */
    private boolean emptyRemoved(String[] ids, List excluded) {
        // An empty id array counts as everything removed; this is also the result when there are
        // no exclusions and every entry is already null.
        if (ids.length == 0) {
            return true;
        } else if (excluded.isEmpty()) {
            return isEmpty(ids);
        }
        
        int numExcluded = excluded.size();
        HashMap excludedHashMap = new HashMap(numExcluded);
        for (int i = 0; i < numExcluded; i++) {
            Object excluded_i = excluded.get(i);
            excludedHashMap.put(excluded_i, excluded_i);
        }
        
        boolean allRemoved = true;
        for (int i = 0; i < ids.length; i++) {
            // This changes the caller's array in place, so ids matching an excluded value become
            // null there too.
            if (excludedHashMap.get(ids[i]) != null) {
                ids[i] = null;
            }
            if (ids[i] != null) {
                allRemoved = false;
            }
        }
        
        return allRemoved;
    }
    
    /**
     * Checks to see if every element of the array is null
     * @param array - the array of strings
     * @return true if the array is empty
     */
    private boolean isEmpty(String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * Combine the array of ids from the data with the list of categories to show
     * @param ids - the array of ids to add
     * @param includes - the list of categories to show
     * @return a complete list of ids plus categories
     */
    private String[] addCategories(String[] ids, List includes) {
        String[] rv;
        if (includes.isEmpty()) {
            rv = ids;
        } else if (ids.length == 0) {
            rv = (String[]) includes.toArray(new String[includes.size()]);
        } else {
            List arrayAsList = new ArrayList();
            
            for (int i = 0; i < ids.length; i++) {
                arrayAsList.add(ids[i]);
                // List.remove drops only the first match, so a category listed twice in includes
                // can still be appended once.
                includes.remove(ids[i]);
            }
            
            // When every include was already among the ids, the original array is returned
            // unchanged rather than a copy.
            if (includes.isEmpty()) {
                rv = ids;
            } else {
                arrayAsList.addAll(includes);
                rv = (String[]) arrayAsList.toArray(new String[arrayAsList.size()]);
            }
        }
        
        return rv;
    }
    
    /**
     * List transformer - populates lists of categories to either remove or include
     * @param fixedCategories - array of categories to show/remove
     * @param includes - the list of categories to show
     * @param removes - the list of categories to remove
     */
    private void populateIncludesAndExcludes(FixedCategorySpecification fixedCategories[], ArrayList includes, ArrayList removes) {
        if (fixedCategories == null) {
            return;
        }
        
        for (int i = 0; i < fixedCategories.length; i++) {
            String[] categories = fixedCategories[i].getCategories();
            
            if (categories == null) {
                continue;
            } else {
                Boolean remove = fixedCategories[i].getRemove();
                // A null remove flag counts as an include.
                if (remove != null && remove.booleanValue()) {
                    addToList(categories, removes);
                } else {
                    addToList(categories, includes);
                }
            }
        }
        
        // A removal always overrides an inclusion of the same category, whatever the order of the
        // specifications.
        includes.removeAll(removes);
    }
    
    /**
     * List transformer - copies the contents of the array into the given list
     * @param array - the array to transform
     * @param list - the list to populate
     */
    private void addToList(String[] array, ArrayList list) {
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
    }

    /**
     * The first point sets a range of zero width; later points widen it. For example, x values 3
     * then 1 give a range from 1 to 3.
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
        return (List) idToPolygons.get(id);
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
