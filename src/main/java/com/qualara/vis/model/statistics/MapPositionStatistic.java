package com.qualara.vis.model.statistics;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationIOException;
import com.qualara.vis.mapio.MapFile;
import com.qualara.vis.model.DataSubset;
import com.qualara.vis.model.TableRows;
import com.qualara.vis.model.scales.ResultDomain;
import com.qualara.vis.model.scales.Scale;
import com.qualara.vis.model.subgraph.PolygonSubGraph;
import com.qualara.vis.model.subgraph.SubGraph;
import com.qualara.vis.specification.statistic.MapSourceFormatType;
import com.qualara.vis.specification.statistic.MapStatisticSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.ParameterUtil;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.StringUtilities;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Statistic that maps the polygons specified in a map resource file.  Two
 * additional variables are added, x and y, which represent the x and y coordinates of each map vertex.
 * <p/>
 * The Statistic uses the strings of the last dimension in the data subset as the IDs of the map polygons.
 */
public class MapPositionStatistic extends PositionStatistic {
    //The URL form of the map data
    private URL mapDataURL;
    //The file form of the map data.
    private File mapDataFile;

    private PolygonParser polygonParser;
    private final MapStatisticSpecification specification;

    /**
     * The last parser, specification and ID list are kept across instances, so a new statistic
     * built on the same specification object with the same IDs reuses a parsed map instead of
     * reading the file again.
     */
    private static PolygonParser lastPolygonParser;
    private static MapStatisticSpecification lastMapStatisticSpecification;
    private static String[] lastIDs;

    /**
     * Loaded once on first use and then shared by every instance; it maps each lower-cased key and
     * each lower-cased map ID to the map ID.
     */
    private static Map<String, String> stateMap = null;

    /**
     * Construct a MapPositionStatistic for the map source named in the given specification.
     *
     * @param specification the map statistic specification
     * @throws com.qualara.vis.exception.VisualizationException
     *          if the map source is null or its resource cannot be located.
     */
    public MapPositionStatistic(MapStatisticSpecification specification) throws VisualizationException {
        // Needs no initialize pass, does not compute areas and does not sort its output.
        super(INITIALIZE_NONE, false, false);
        this.specification = specification;

        // The source is dereferenced here, so a null source throws NullPointerException before the
        // null check below can run.
        String s = specification.getSource().replace('\\', '/');

        if (s == null) {
            throw new BadParameterException("mapFile", null, "MapStatisticSpecification");
        } else if (s.equals("us") || s.equals("world")) {
            try {
                mapDataURL = MapPositionStatistic.class.getResource("/com/qualara/vis/model/statistics/resource/" + s + ".smz");
            } catch (Exception e) {
                throw new VisualizationIOException(e);
            }
        } else {
            // file, or web or raw IO
            try {
                File file = new File(s);
                if (file.canRead()) {
                    mapDataFile = file;
                } else {
                    // When the path cannot be read as given, it is tried relative to the working
                    // directory; the file is kept even when unreadable so the URL fallback below
                    // gets its turn.
                    file = new File(System.getProperty("user.dir"), s);
                    mapDataFile = file;   // if it still doesn't work, we'll try the more generic read below
                }
            } catch (Exception e) {
				//Allow the URL read below to occur.
				mapDataFile = null;
            }

            // Falls back to URL forms only when no readable file was found; when a readable file
            // exists, mapDataURL stays null and getParser reads the file.
            if (mapDataFile == null || !mapDataFile.canRead()) {
                try {
                    mapDataURL = new URL(s);
                } catch (Exception e) {
                    try {
                        // A source that is not a valid URL is looked up as a resource under the
                        // mapio maps folder, which yields null when no such resource exists.
                        mapDataURL = MapFile.class.getResource("/com/qualara/vis/mapio/maps/" + s);
                    } catch (Exception e1) {
                        throw new VisualizationIOException(e1);
                    }
                }
            }
        }
    }

    @Override
    public ResultDomain[] getResultRange(DataSubset dataSubset, double suggestedSlack, Scale[] scales)
            throws VisualizationException {
        // The base class supplies one empty slot per scale; only the x and y slots are filled
        // here, so at least two scales are expected.
        ResultDomain[] domains = super.getResultRange(dataSubset, suggestedSlack, scales);

        // making the assumption that the strings of the last dimension point to the key variable in the map.
        try {
            String[] strings = dataSubset.getStrings()[dataSubset.getDimensionCount() - 1];
            if (strings == null)
                strings = new String[0];

            // Because && binds tighter than ||, names are converted either for the "us" map with
            // no key, or whenever the key is "state" whatever the source.
            if (specification.getSource().equals("us") && specification.getMapKey() == null || "state".equals(specification.getMapKey())) {
                // Rewrites the data subset's strings in place, so compute later sees the map IDs
                // rather than the original names.
                convertToStates(strings);
            }

            PolygonParser parser = getParser(strings);
            domains[0] = new ResultDomain(parser.getXRange(), false);
            domains[1] = new ResultDomain(parser.getYRange(), false);
        } catch (Exception e) {
            domains[0] = new ResultDomain(Range.EMPTY, false);
            domains[1] = new ResultDomain(Range.EMPTY, false);
        }
        return domains;
    }

    /**
     * This statistic adds two dimensions, x and y.
     *
     * @return 2
     */
    @Override
    public int getAddedDimensionCount() {
        return 2;
    }

    @Override
    public boolean allowsCategoricalOutput() {
        return false;
    }

    /**
     * Computes the x,y coordinates of the map polygons matching the IDs in the last dimension.
     */
    @Override
    public SubGraph compute(DataSubset dataSubset, Scale[] m, Double suggestedSlack) throws VisualizationException {
        // The ID strings come from the last dimension, as in getResultRange.
        String[] strings = dataSubset.getStrings()[dataSubset.getDimensionCount() - 1];
        if (strings != null && (specification.getSource().equals("us") && specification.getMapKey() == null || "state".equals(specification.getMapKey()))) {
            // Null strings are skipped here, since convertToStates indexes the array.
            convertToStates(strings);
        }

        double[][] data = dataSubset.getData();
        int dimCount = data.length;

        if (strings == null) {
            strings = new String[0];
        } else if (dimCount > 2) {
            dimCount = dimCount - 1;
        }

        PolygonParser parser = getParser(strings);
        double[][] dData;
        int totalPoints = 0;
        int outputCases = 0;
        int[][] tableRows;
        int[] countsPerString;

        // Show-all draws every polygon in the map, whether or not the data names it; the other
        // branch draws only polygons named by the data, once for each case.
        if (showAll()) {
            totalPoints = parser.getTotalPointCount();
            dData = new double[dimCount][totalPoints];
            tableRows = new int[totalPoints][];
            int i = 0;
            List<String> ids = new LinkedList<String>(parser.getAllIDs());
            countsPerString = new int[ids.size()];
            for (String id : ids) {
                List<Point2D> pointList = parser.get(id);

                if (pointList != null) {
                    // outputCases counts polygons with points, so this array may have unused
                    // trailing slots when some IDs return no list.
                    countsPerString[outputCases++] = pointList.size();
                    int[] rowsToID = getMatchingRows(id, strings, dataSubset.getRows());

                    for (Point2D point : pointList) {
                        dData[0][i] = point.getX();
                        dData[1][i] = point.getY();

                        for (int d = 2; d < dimCount; d++) {
                            // Polygons drawn in show-all mode carry no data values, so the
                            // remaining dimensions are NaN.
                            dData[d][i] = Double.NaN;
                        }

                        // Every vertex of a polygon points to the rows of the first case whose
                        // string equals its ID, or to no rows.
                        tableRows[i] = rowsToID;
                        i++;
                    }
                }
            }
        } else {

            // note, we get the input indices now, because the
            // parser gives us lines associated with unique strings, but we want
            // output associated with cases, not strings.
            List[] matchedMapData = new List[strings.length];

            for (int i = 0; i < strings.length; i++) {
                matchedMapData[i] = parser.get(strings[i]);
                if (matchedMapData[i] == null)
                    Log.fine("Cannot find " + strings[i]);
                else {
                    totalPoints += matchedMapData[i].size();
                    outputCases++;
                }
            }

            dData = new double[dimCount][totalPoints];
            tableRows = new int[totalPoints][];
            int i = 0;
            int matched = 0;
            countsPerString = new int[outputCases];
            for (int count = 0; count < strings.length; ++count) {
                if (matchedMapData[count] != null) {
                    countsPerString[matched] = matchedMapData[count].size();
                    for (Iterator<Point2D> iterator = matchedMapData[count].iterator(); iterator.hasNext(); ) {
                        Point2D point = iterator.next();

                        dData[0][i] = point.getX();
                        dData[1][i] = point.getY();

                        for (int d = 2; d < dimCount; d++)
                            dData[d][i] = data[d][count];

                        int[] rows = dataSubset.getRows().getTableRows(count);
                        tableRows[i] = rows;
                        i++;
                    }
                    matched++;
                }
            }
        }

        PolygonSubGraph subGraph = new PolygonSubGraph(dData,
                dataSubset.getWeights(), dataSubset.getRows().make(tableRows), countsPerString);

        return subGraph;
    }

    /**
     * Use our precompiled list of state names.
     *
     * @param strings the keys (possibly state names) contained in the data
     */
    private void convertToStates(String[] strings) {
        // Loaded lazily; if reading fails, the partly filled map stays in place and no further
        // load is tried.
        if (stateMap == null) {
            try {
                // see if we have a mapping of state names
                stateMap = new HashMap<String, String>();
                LineNumberReader reader = new LineNumberReader(
                        new InputStreamReader(MapPositionStatistic.class.getResourceAsStream("defaultStateMapping.txt")));

                // Each line is split on ':' and both halves are stored, so a full name or a map
                // ID, in any case, finds the map ID.
                while (reader.ready()) {
                    // each line contains KEY:MAPID, where key is a word used to identify the state (the full state name for now)
                    // and the MAPID is the unique id in the map file.  it looks like:
                    //  Louisiana:LA
                    String line = reader.readLine();
                    String[] pieces = StringUtilities.toArray(line, ':', true);
                    stateMap.put(pieces[0].toLowerCase(), pieces[1]);
                    stateMap.put(pieces[1].toLowerCase(), pieces[1]);
                }
            } catch (IOException e) {
                Log.severe("Could not read default state mapping: " + e.toString());
            }
        }

        // see if we can't find them in a purely naive way
        Set entries = stateMap.keySet();
        for (int x = 0; x < strings.length; ++x) {
            if (strings[x] == null)
                continue;
            // Exact lookup ignores case and surrounding spaces, for example " Louisiana " finds
            // "LA".
            String value = strings[x].trim().toLowerCase();
            String match = (String) stateMap.get(value);
            if (match == null) {
                for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                    String name = (String) iterator.next();
                    int i = value.indexOf(name);
                    if (i >= 0) {
                        int e = i + name.length();
                        // A substring match counts only at letter boundaries, so the key "la"
                        // matches "la county" but not "atlanta".
                        boolean left = (i == 0 || !Character.isLetter(value.charAt(i - 1)));
                        boolean right = (e == value.length() || !Character.isLetter(value.charAt(e)));

                        if (!left || !right) continue;
                        match = (String) stateMap.get(name);
                        // The first boundary match in hash-set order wins, so a string holding two
                        // keys may map to either.
                        break;
                    }
                }
            }
            if (match != null) {
                strings[x] = match;
            }
        }
    }

    /**
     * Returns the rows of the first case whose string equals the ID, or an empty array when no
     * case matches.
     */
    private int[] getMatchingRows(String id, String[] strings, TableRows rows) {
        for (int i = 0; i < strings.length; i++) {
            if (id.equals(strings[i])) {
                return rows.getTableRows(i);
            }
        }
        return new int[0];
    }

    /**
     * Construct a new polygon parser if our cached map in invalid.
     *
     * @param ids a list of the IDs for which we have lines.
     * @return a populated polygon parser.
     * @throws VisualizationException if there is a problem.
     */
    private synchronized PolygonParser getParser(String[] ids) throws VisualizationException {
        // Arrays.equals treats two null arrays as equal and compares elements, not identity.
        boolean sameIDs = Arrays.equals(ids, lastIDs);

        if (polygonParser != null && polygonParser == lastPolygonParser && sameIDs) {
            return polygonParser;
        }

        // okay, see if a previously used parser is okay to share
        if (lastMapStatisticSpecification == specification && sameIDs) {
            polygonParser = lastPolygonParser;
            return polygonParser;
        }

        // no good, we have to do it the hard way
        if (mapDataURL != null) {
            try {
                // TEXT sources are read by SimplePolygonParser; any other format is read by
                // TrinityPolygonParser.
                if (specification.getSourceFormat() == MapSourceFormatType.TEXT) {
                    polygonParser = new SimplePolygonParser(new InputStreamReader(mapDataURL.openStream()), Arrays.asList(ids), showAll());
                } else {
                    polygonParser = new TrinityPolygonParser(mapDataURL.openStream(), ids, specification);
                }
            } catch (IOException e) {
                throw new VisualizationIOException(e);
            }
        } else {
            try {
                if (specification.getSourceFormat() == MapSourceFormatType.TEXT) {
                    polygonParser = new SimplePolygonParser(new FileReader(mapDataFile), Arrays.asList(ids), showAll());
                } else {
                    polygonParser = new TrinityPolygonParser(new FileInputStream(mapDataFile), ids, specification);
                }
            } catch (IOException e) {
                throw new VisualizationIOException(e);
            }
        }

        // store a reference to the parser so we can avoid reparsing unless something changes.
        lastPolygonParser = polygonParser;
        lastMapStatisticSpecification = specification;
        // The array is stored, not copied; convertToStates changes the strings in place, so a
        // later call with the same array object always compares equal.
        lastIDs = ids;
        return polygonParser;
    }

    private boolean showAll() {
        // Show-all defaults to true when no key variable is given, unless the specification sets
        // it.
        return ParameterUtil.get(specification.getShowAll(), specification.getKeyVariable() == null);
    }
}
