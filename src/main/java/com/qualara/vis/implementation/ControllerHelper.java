package com.qualara.vis.implementation;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.WrappedSource;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.DrillDownSpecification;
import com.qualara.vis.util.Log;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lookups over hits that several controllers share.
 */
final class ControllerHelper {
    private ControllerHelper() {
    }

    /**
     * @return the first hit whose specification is of the type, or null
     */
    static HitInfo getHitWithSpecification(HitInfo[] hits, Class<?> type) {
        // hits must not be null. A hit whose specification is null never matches, since
        // isInstance(null) is false.
        for (HitInfo hit : hits) {
            if (type.isInstance(hit.getSpecification()))
                return hit;
        }
        return null;
    }

    /**
     * @param point a point in visualization coordinates
     * @return for each mark at the point that a drill-down targets, its links under
     *         {@link ItemInfo#META_KEY}: the drill-down's event name mapped to the value of the
     *         drill-down's variable in the mark's row
     */
    static ItemInfo[] getPickedItems(VisualizationComponent component, Point point) {
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        // Drill-downs are looked up once for all hits.
        DrillDownSpecification[] drillDowns = component.getVisualization().getSpecification()
                .findDescendantsOfType(DrillDownSpecification.class);
        // One item for each hit and drill-down pair that yields a link, so one mark may give
        // several items.
        for (HitInfo hit : component.getHitDetector().getHits(point)) {
            for (DrillDownSpecification drillDown : drillDowns) {
                VariableSpecification variable = drillDown.getVariable();
                // Targets compare by identity: the drill-down must point at the very specification
                // object that made the mark.
                if (drillDown.getTarget() != hit.getSpecification() || hit.getCases().length == 0
                        || !(variable instanceof SourceVariableSpecification) || variable.getSource() == null)
                    continue;
                // Only the mark's first case gives the link.
                String link = getValue(component, variable.getSource().getId(),
                        ((SourceVariableSpecification) variable).getSourceName(), hit.getCases()[0]);
                if (link == null)
                    continue;
                // Each item holds one entry: the event name mapped to a one-element array.
                Map<String, String[]> meta = new HashMap<String, String[]>();
                meta.put(drillDown.getType().toString(), new String[] {link});
                ItemInfo info = new ItemInfo();
                info.put(ItemInfo.META_KEY, meta);
                items.add(info);
            }
        }
        return items.toArray(new ItemInfo[items.size()]);
    }

    /**
     * @return the text in the column of the row, counted in the source as read, or null
     */
    private static String getValue(VisualizationComponent component, String sourceId, String column, int row) {
        // Wrappers are stripped, so the row index counts rows of the source as read.
        Source source = ((VisualizationImplementation) component.getVisualization()).getSourceImmediately(sourceId);
        while (source instanceof WrappedSource) {
            source = ((WrappedSource) source).getWrapped();
        }
        if (source == null)
            return null;
        try {
            // Only the needed column is asked for. Rows are walked from the start, so the cost
            // grows with the row index.
            Iterator<Row> rows = source.iterator(Collections.singleton(column));
            for (int i = 0; rows.hasNext(); i++) {
                Row r = rows.next();
                // An index past the last row gives null.
                if (i == row)
                    return r.getString(column);
            }
        }
        catch (VisualizationException e) {
            // A read failure is logged and gives null, as a missing row does.
            Log.warning(e.getMessage());
        }
        return null;
    }
}
