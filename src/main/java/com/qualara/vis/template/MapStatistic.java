/*
 * Holds one map-based statistic: a map file path, layer, data key and map key, plus its position.
 * Instances come either from the mapStatistic elements of a parsed XML document or from the public
 * constructor.
 */
package com.qualara.vis.template;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MapStatistic {
    private final String mapFilePath;
    private final String layer;
    private final String dataKey;
    private final String mapKey;
    private final int index;

    /**
     * Returns null, not an empty array, when the document has no mapStatistic element. Otherwise
     * it returns one entry per element in document order, each indexed by its position, so the
     * third element gets index 2.
     */
    static MapStatistic[] extractMapStatistics(Document doc) {
        NodeList nodeList = doc.getElementsByTagName("mapStatistic");
        MapStatistic[] mapStatistics;
        if (nodeList.getLength() < 1)
            mapStatistics = null;
        else {
            mapStatistics = new MapStatistic[nodeList.getLength()];
            for (int i = 0; i < mapStatistics.length; i++) {
                mapStatistics[i] = new MapStatistic((Element) nodeList.item(i), i);
            }
        }
        return mapStatistics;
    }

    private MapStatistic(Element element, int index) {
        this.index = index;
        // A missing attribute yields an empty string from getAttribute, not null.
        this.mapKey = element.getAttribute("mapKey");
        this.mapFilePath = element.getAttribute("mapFile");
        this.layer = element.getAttribute("layer");
        this.dataKey = element.getAttribute("dataKey");
    }

    public MapStatistic(int index, String mapKey, String layer, String dataKey, String mapFile) {
        this.index = index;
        this.layer = layer;
        this.dataKey = dataKey;
        this.mapFilePath = mapFile;
        this.mapKey = mapKey;
    }

    public final String getDataKey() {
        return dataKey;
    }

    public final String getLayer() {
        return layer;
    }

    public final String getMapFilePath() {
        return mapFilePath;
    }

    public final String getMapKey() {
        return mapKey;
    }

    public final int getIndex() {
        return index;
    }
}
