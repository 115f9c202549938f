package com.qualara.vis.model.statistics;

import com.qualara.vis.Progress;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.DataSubset;
import com.qualara.vis.model.TableRows;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.graphics.geometry.LineGlyphMaker;
import com.qualara.vis.model.scales.ResultDomain;
import com.qualara.vis.model.scales.Scale;
import com.qualara.vis.model.subgraph.SubGraph;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.statistic.SmoothMethodType;

import java.awt.Dimension;
import java.awt.Shape;
import java.util.Arrays;

/**
 * A statistic populates a SubGraph with a scaled output data.
 * A PositionStatisic specifies the interpolation of a graphic, whether it
 * be a line (two or more points fully specifed as to their geometry forming a line)
 * or a point (a mark identified by a discrete attributes), or polygon (a
 * two dimensional line that is comprised only by one mark), etc...
 * <p/>
 * This interface, while a little abstract, provides the limited interactions
 * with the Frame layer.
 */
public abstract class PositionStatistic {
    /**
     * Needs values are compared by identity, so these four instances are the only ones.
     */
    protected static final Needs INITIALIZE_NONE = new Needs("no initialization");
    protected static final Needs INITIALIZE_SCALES = new Needs("scales needed");
    protected static final Needs INITIALIZE_DATA = new Needs("data needed");
    protected static final Needs INITIALIZE_BOTH = new Needs("scales and data");

    // selects y, the default.
    int yDim = 1;
    protected boolean facetsShareSpec = true;
    private final Needs initializeNeeds;
    private final boolean needsAreasForCompute;
    private final boolean outputSorted;
    protected Progress progress;

    protected PositionStatistic(Needs initializeNeeds, boolean needsAreasForCompute, boolean outputSorted) {
        this.initializeNeeds = initializeNeeds;
        this.needsAreasForCompute = needsAreasForCompute;
        this.outputSorted = outputSorted;
    }

    public int getYDim() {
        return yDim;
    }

    public void setFacetsShareSpec(boolean facetsShareSpec) {
        this.facetsShareSpec = facetsShareSpec;
    }

    public abstract boolean allowsCategoricalOutput();

    public boolean calculatesAreas() {
        return false;
    }

    public abstract SubGraph compute(DataSubset dataSubset, Scale[] m, Double suggestedSlack) throws VisualizationException;

    public int getAddedDimensionCount() {
        return 0;
    }

    public Shape getLineGlyph(boolean thickLines) {
        return LineGlyphMaker.getGlyphForSmoothType(SmoothMethodType.MEAN, null, false);
    }

    public Dimension getPreferredDisplaySizeInPixels(float fontSize, int graphicsNature) {
        if (graphicsNature == 3)
            return new Dimension(400, 370);

        return new Dimension(400, 300);
    }

    public ResultDomain[] getResultRange(DataSubset dataSubset, double suggestedSlack, Scale[] scales) throws VisualizationException {
        return new ResultDomain[scales.length];
    }

    public void initialize(DataSubset wholeTable, Scale[] scales) throws VisualizationException { }

    public void initializeForFacet(DataSubset facetTable, Scale[] scales, Cell cell) throws VisualizationException { }

    /**
     * When a statistic's output is paired up with a set of TableRows in another channel, it becomes
     * important that the table rows from the statistic align with the data that it computes.  This
     * method returns a TableRows object than aligns with the <code>statisticInput</code> rows after
     * it has been processed by the statistic.
     *
     * @param statisticOutput the TableRows object returned by <code>compute</code>
     * @param statisticInput  the original TableRows passed to <code>compute</code>
     * @return a TableRows object that aligns with <code>statisticOutput</code>
     */
    public final TableRows matchUsingCases(TableRows statisticOutput, TableRows statisticInput) {
        if (reportsMatchedCases()) {
            return statisticOutput;
        } else if (reportsQuads()) {
            // Quad output keeps one entry for each group of four input cases, taken from the first
            // case of the group.
            return matchCasesFromQuads(statisticInput);
        } else if (statisticInput.getLength() == 0) {
            // Empty input is returned as is, since extractMappingUsingIndexing would read its last
            // entry.
            return statisticInput;
        } else {
            return extractMappingUsingIndexing(statisticInput);
        }
    }

    /**
     * Returns true if this stat can report back to the rendering layer which
     * cases are represented in which graphical variables from the statistic output.
     *
     * @return if this statistic reports the matched raw cases...
     */
    protected boolean reportsMatchedCases() {
        return false;
    }

    /**
     * Reports TRUE for any statistic that returns, in sequence with the subgraph, a
     * list of the four original cases that point to each subgraph quadrull.
     */
    protected boolean reportsQuads() {
        return false;
    }


    private static TableRows matchCasesFromQuads(TableRows statisticInput) {
        // Integer division drops a trailing group of fewer than four cases.
        int[][] tableRows = new int[statisticInput.getLength() / 4][];

        for (int q = 0; q < tableRows.length; q++) {
            tableRows[q] = statisticInput.getTableRows(q * 4);
        }

        return statisticInput.make(tableRows);
    }

    /**
     * Recreates a sequence of cases that get graphed by a position statistic, keeping
     * one entry for each run of identical consecutive table rows.
     *
     * @param statisticInput TableRows of a DataSubSet
     * @return a TableRows
     */
    private static TableRows extractMappingUsingIndexing(TableRows statisticInput) {
        // The array is sized for the worst case and trimmed to the number of runs.
        int[][] tableRows = new int[statisticInput.getLength()][];

        if (tableRows.length > 0) {
            int c = 0;
            for (int q = 1; q < statisticInput.getLength(); q++) {
                if (!statisticInput.same(q, q - 1)) {
                    tableRows[c++] = statisticInput.getTableRows(q - 1);
                }
            }
            // The last run is never closed by the loop, so it is added here.
            tableRows[c] = statisticInput.getTableRows(statisticInput.getLength() - 1);
            tableRows = Arrays.copyOf(tableRows, c + 1);
        }

        return statisticInput.make(tableRows);
    }

    public boolean needsAreasForCompute() {
        return needsAreasForCompute;
    }

    public boolean needsData() {
        return initializeNeeds == INITIALIZE_DATA || initializeNeeds == INITIALIZE_BOTH;
    }

    public boolean needsInitialize() {
        return initializeNeeds != INITIALIZE_NONE;
    }

    public boolean needsScales() {
        return initializeNeeds == INITIALIZE_SCALES || initializeNeeds == INITIALIZE_BOTH;
    }

    public final boolean outputSorted() {
        return outputSorted;
    }

    public void setBaseReporter(SummaryBaseReporter baseReporter) { }

    public void setYDimension(int yDim) {
        // Only 0 (x) and 1 (y) are valid.
        assert yDim == 0 || yDim == 1;
        this.yDim = yDim;
    }

    public boolean formatAsVariable(int dimension, MeasurementLevel level) {
        return true;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public boolean allowsCategoricalInput() {
        return true;
    }

    public boolean isRange() {
        return false;
    }

    /**
     * Returns the last Position Statistic in any chain of stats.
     *
     * @return the last statistic in the chain
     */
    public PositionStatistic getLastInChain() {
        return this;
    }

    static final class Needs {
        private final String needs;

        private Needs(String needs) {
            this.needs = needs;
        }

        @Override
        public String toString() {
            return needs;
        }
    }


}
