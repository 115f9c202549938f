package com.qualara.vis.implementation;

import com.qualara.vis.Row;
import com.qualara.vis.exception.VisualizationException;

import java.util.Collection;

/**
 * The Extra row exposes the data from the facet headers only.
 */
class ExtraRow implements Row {
    // Array of the column names of the faceting columns.
    private final String[] facetSourceNames;
    // Array of values for the facet title row.
    private final String[] facetValue;
    // Relabelings to handle category labels on column headers.
    private final Collection<Relabeling> relabelings;

    /**
     * Creates a new ExtraRow.
     *
     * @param facetSourceNames Array of the column names of the faceting columns.
     * @param facetValue       Array of values for the facet title
     * @param relabelings      Relabelings to use
     */
    public ExtraRow(String[] facetSourceNames, String[] facetValue, Collection<Relabeling> relabelings) {
        this.facetSourceNames = facetSourceNames;
        this.facetValue = facetValue;
        this.relabelings = relabelings;
    }

    /**
     * Only returns NaNs
     *
     * @param column column to get value from
     * @return NaN
     * @throws VisualizationException never thrown
     */
    public double getDouble(String column) throws VisualizationException {
        // Facet header rows carry no numeric data.
        return Double.NaN;
    }

    /**
     * Returns the relabeled value of the header value of the <code>column</code> field.
     *
     * @param column column to get value from
     * @return relabeled value
     * @throws VisualizationException never thrown
     */
    public String getString(String column) throws VisualizationException {
        // first try to return the facet text
        for (int i = 0; i < this.facetSourceNames.length; i++) {
            // A direct facet column match wins over any relabeling. A null column throws
            // NullPointerException.
            if (column.equals(this.facetSourceNames[i])) {
                return this.facetValue[i];
            }
        }
        // if that fails, do the relabeling
        for (Relabeling relabel : this.relabelings) {
            // A label column maps to its source facet column. For example, label "regionLabel"
            // over column "region" with facet value "N" returns the relabeling of "N".
            if (column.equals(relabel.getLabelName())) {
                for (int i = 0; i < this.facetSourceNames.length; i++) {
                    if (relabel.getColumnName().equals(this.facetSourceNames[i])) {
                        return relabel.get(this.facetValue[i]);
                    }
                }
            }
        }
        // Returns null when the column is neither a facet column nor a label of one.
        return null;
    }
}
