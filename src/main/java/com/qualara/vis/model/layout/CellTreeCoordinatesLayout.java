package com.qualara.vis.model.layout;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.DataSubset;
import com.qualara.vis.model.TableRows;
import com.qualara.vis.model.algebra.dataArray.DataArray;
import com.qualara.vis.model.elementTable.ElementTable;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.facets.LeafCell;
import com.qualara.vis.model.scales.EndpointMethod;
import com.qualara.vis.model.scales.Scale;
import com.qualara.vis.model.scales.dataAccess.DataAccessDouble;
import com.qualara.vis.model.scales.method.ScaleMethodLinear;
import com.qualara.vis.model.statistics.PositionStatistic;
import com.qualara.vis.model.subgraph.SubGraph;
import com.qualara.vis.util.DoubleDimension2D;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.SMath;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.view.styles.Style;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclass of CellLayout which places the cells according to their coordinate
 * values.
 * There is limited capability to allow the cell location coordinates to be
 * derived by PositionStatistics.
 **/
class CellTreeCoordinatesLayout extends CellLayout {


    /**
     * An optional position statistic that will be applied to the variables
     * in a nested facet to choose coordinates.  If this value is null, the
     * coordinates chosen are the values.
     **/
    private PositionStatistic statistic;


    /**
     * The bounds within which the cells were last laid out; its size is
     * the overall range of the cells.
     **/
    private Rectangle2D overallBounds;

    /**
     * @param root      - the root of the tree describing the facet structure.
     * @param cellStyle the style of each of the cells.
     **/
    CellTreeCoordinatesLayout(Cell root, Style cellStyle) {
        super(root, cellStyle);
    }


    /**
     * Return the minimum dimension which can contain the all cells.  This
     * dimension is in coordinates that are the same as the bounds given to
     * the setBounds function.
     **/
    @Override
    public Dimension2D getCellsOverallRange() {
        // Valid only after setBounds has run; before that overallBounds is null and this throws a
        // NullPointerException.
        return new DoubleDimension2D(overallBounds.getWidth(), overallBounds.getHeight());
    }

    /**
     * Set the statistic instance which will derive the coordinate location
     * of the cells.
     **/
    public void setStatistic(PositionStatistic statistic){
        this.statistic = statistic;
    }

    /**
     * Bounds within which the cells are allowed to be drawn.
     *
     * @param spacing Ignore this.
     * @param gap     to maintain cgap between cells, set this to a ratio of preferred cell size.
     * @return the applied bounds, be it rectangular or square.
     **/
    @Override
    Rectangle2D setBounds(Rectangle2D bounds, CellSpacing spacing, Double gap)
            throws VisualizationException {
        // Leaves are copied once so the count is known before sizing and the same order is used
        // for placement.
        LinkedList<LeafCell> cells = new LinkedList<LeafCell>();
        for (final Iterator<? extends LeafCell> i = root.getLeafIterator(); i.hasNext();) {
            cells.add(i.next());
        }
        DoubleDimension2D cellSize;


        if (bounds == null) {
            // No one specified a window in which we are expected to draw,
            // let's derive one from the preferred cell size.
            cellSize = calculatePreferredCellSizes(gap);

            // With no bounds given the layout assumes a square-ish grid: n cells take sqrt(n) cell
            // widths across, so 16 cells of width 20 give a total width of 80.
            final double totalBoundWidth
                    = Math.sqrt(cells.size()) * cellSize.getWidth();
            final double totalBoundHeight
                    = Math.sqrt(cells.size()) * cellSize.getHeight();

            bounds = new Rectangle2D.Double(0, 0, totalBoundWidth, totalBoundHeight);
            this.setBoundsByLocation(bounds, cells, cellSize);
        } else {
            // we rearrange cells to fit given bounds.
            cellSize = calculatePreferredCellSizesForGivenSize(bounds, gap, cells.size());
            this.setBoundsByLocation(bounds, cells, cellSize);
        }

        // Recorded after placement so getCellsOverallRange reports the bounds actually used,
        // including the derived ones.
        this.overallBounds = bounds;
        return bounds;
    }

    /**
     * Free some possibly large amounts of memory used by this adornment
     * generator.  We don't have anything to do right now.
     **/
    @Override
    public void freeMemory() {
    }



    /**
     * Use the aspect ratio and available size to calculate preferred size.
     * @param bounds bounds the arranged cells have to fit into.
     * @param padding  ratio of cell height to cell width.
     * @param cellCount number of cells we have.
     */
    private DoubleDimension2D calculatePreferredCellSizesForGivenSize(Rectangle2D bounds, Double padding, int cellCount) {
        // When aspect ratio and step size are given along with the
        // available drawing are, we have enough info to arrange cells.
        float stepSize = getCellStyle().getWidth(Float.NaN);
        if (Float.isNaN(stepSize)) {
            // With no style width, the step assumes sqrt(cellCount) cells across the bounds; for
            // example a width of 300 and 9 cells give 100. Zero cells give an infinite step.
            stepSize = (float) (bounds.getWidth() / Math.sqrt(cellCount));
        }

        final float actualWidth = stepSize;
        final float actualHeight;

        if (padding == null) {
            actualHeight = stepSize;
        } else {
            // Despite its name, the padding value is a height-to-width ratio: 0.5 with a width of
            // 100 gives a height of 50.
            actualHeight = (float)(padding * actualWidth);
        }

        return new DoubleDimension2D(actualWidth, actualHeight);
    }

    /**
     * Calculate preferred cell sizes for rectangular layouts.
     * @param padding ratio of cell height to cell width.
     * @return the dimension of a cell.
     */
    private DoubleDimension2D calculatePreferredCellSizes(Double padding) {
        float stepSize = getCellStyle().getWidth(Float.NaN);
        if (Float.isNaN(stepSize)) {
            // A default of 20 units stands in when the style sets no width.
            stepSize = 20f;
        }

        final float actualWidth = stepSize;
        final float actualHeight;
        if (padding == null) {
            actualHeight = stepSize;
        } else {
            actualHeight = (float)(padding * actualWidth);
        }

        return new DoubleDimension2D(actualWidth, actualHeight);
    }


    /**
     * Set the bounds based on the values of the cell keys; this function
     * examines the cell keys to determine their locations.
     * The cell keys must be numeric values.
     **/
    private void setBoundsByLocation(Rectangle2D bounds, List<LeafCell> cells,
                                     Dimension2D sizeExpected)
            throws VisualizationException {


        // The statistic may add dimensions, so a single facet plus a statistic can still select
        // the two-dimensional placement.
        int dimensionCount = root.getOverallElementTable().getFacetCount();
        if (statistic != null) {
            dimensionCount += statistic.getAddedDimensionCount();
        }
        if (dimensionCount > 1) {
            this.setBoundsByLocation2(bounds, cells, sizeExpected);
        } else {
            this.setBoundsByLocation1(bounds, cells, sizeExpected);
        }
    }


    /**
     * Set the bounds based on the values of the cell keys when there is only
     * one dimension.
     * The cell key must be numeric.
     **/
    private void setBoundsByLocation1(Rectangle2D bounds, List<LeafCell> cells,
                                      Dimension2D sizeExpected)
            throws VisualizationException {
        if (statistic == null) {
            final int facetDimension = root.getOverallElementTable().getFacetIndices()[0];
            // Keys are mapped through the facet domain, so a key at the domain minimum lands at
            // the left edge and one at the maximum at the right edge.
            Range range = root.getDimensionDomain(facetDimension).getBounds();

            // If we don't have a statistic, we will use values provided by keys
            for (final Iterator<LeafCell> i = cells.iterator(); i.hasNext();) {
                LeafCell cell = i.next();
                double d = StringUtilities.parseDouble(cell.getCellKey().get(0));
                final double factor = range.toZeroOne(d);
                // transform to coordinate before including in the axes.
                double x = factor * bounds.getWidth();
                // Cells are centred horizontally on their coordinate, so end cells overhang the
                // bounds by half a cell width; all cells share the top of the bounds.
                cell.setBounds(new Rectangle2D.Double(
                        bounds.getX() + x - sizeExpected.getWidth() / 2,
                        bounds.getY(),
                        sizeExpected.getWidth(),
                        sizeExpected.getHeight()));
            }

        } else {

            DataSubset subsetForStatistic =
                    getFacetingData(root.getOverallElementTable());

            // build simple linear scales for the statistic
            Scale[] temporaryScales = deriveSimpleScales(subsetForStatistic);

            // Both initialisations come before compute, the faceting one with the root cell, since
            // the statistic is evaluated over the facet data rather than a single cell.
            statistic.initialize(subsetForStatistic, temporaryScales);
            statistic.initializeForFacet(subsetForStatistic, temporaryScales, root);

            SubGraph stats =
                    statistic.compute(subsetForStatistic, temporaryScales, null);

            final double[][] data = stats.getData();
            // The range spans only the computed values, so the smallest statistic maps to the left
            // edge and the largest to the right; if all values are equal, the mapping depends on
            // Range.
            Range range = new Range(SMath.min(data[0]), SMath.max(data[0]));

            // If we have statistic, we need to figure out what cell to position the
            // statistics at, based on cell coordinates.
            // Basically we go through all the cells and find a data item in coordinate list
            // Whose keys hit the current cell.
            for(LeafCell cell : cells) {
                // find the point for the given cell
                int[] matched = stats.getRows().getItemsMatching(cell.getCellFilter());
                // Only the first matching row is used; a cell with no matching row throws an
                // ArrayIndexOutOfBoundsException.
                final double value = data[0][matched[0]];

                final double factor = range.toZeroOne(value);
                // transform to coordinate before including in the axes.
                double x = factor * bounds.getWidth();
                cell.setBounds(new Rectangle2D.Double(
                        bounds.getX() + x - sizeExpected.getWidth() / 2,
                        bounds.getY(),
                        sizeExpected.getWidth(),
                        sizeExpected.getHeight()));
            }

        }
    }

    /**
     * Set the bounds based on the values of the cell keys when there are
     * two or more dimensions; the first gives the horizontal location and
     * the second the vertical location.
     * The cell keys must be numeric.
     **/
    private void setBoundsByLocation2(Rectangle2D bounds, List<LeafCell> cells,
                                      Dimension2D sizeExpected)
            throws VisualizationException {
        if (statistic == null) {
            final int facetDimensionX = root.getOverallElementTable().getFacetIndices()[0];
            final int facetDimensionY = root.getOverallElementTable().getFacetIndices()[1];
            Range rangeX = root.getDimensionDomain(facetDimensionX).getBounds();
            Range rangeY = root.getDimensionDomain(facetDimensionY).getBounds();

            // If we don't have a statistic, we will use values provided by keys
            for (final Iterator<LeafCell> i = cells.iterator(); i.hasNext();) {
                LeafCell cell = i.next();
                double dx = StringUtilities.parseDouble(cell.getCellKey().get(0));
                double dy = StringUtilities.parseDouble(cell.getCellKey().get(1));
                double x = bounds.getWidth() * rangeX.toZeroOne(dx);
                // The y value is subtracted from getMaxY so that larger values sit higher on
                // screen, where y grows downwards.
                double y = bounds.getHeight() * rangeY.toZeroOne(dy);
                // vertical coordinates grow upwards from the bottom of the bounds
                cell.setBounds(new Rectangle2D.Double(
                        bounds.getX() + x - sizeExpected.getWidth() / 2,
                        bounds.getMaxY() - y - sizeExpected.getHeight() / 2,
                        sizeExpected.getWidth(),
                        sizeExpected.getHeight()));
            }

        } else {

            DataSubset subsetForStatistic =
                    getFacetingData(root.getOverallElementTable());

            // build simple linear scales for the statistic
            Scale[] temporaryScales = deriveSimpleScales(subsetForStatistic);

            statistic.initialize(subsetForStatistic, temporaryScales);
            statistic.initializeForFacet(subsetForStatistic, temporaryScales, root);

            SubGraph stats =
                    statistic.compute(subsetForStatistic, temporaryScales, null);

            final double[][] data = stats.getData();
            Range rangeX = new Range(SMath.min(data[0]), SMath.max(data[0]));
            Range rangeY = new Range(SMath.min(data[1]), SMath.max(data[1]));

            for(LeafCell cell : cells) {
                // find the point for the given cell
                int matched = stats.getRows().getItemsMatching(cell.getCellFilter())[0];
                final double valueX = data[0][matched];
                final double valueY = data[1][matched];

                double x = bounds.getWidth() * rangeX.toZeroOne(valueX);
                double y = bounds.getHeight() * rangeY.toZeroOne(valueY);
                cell.setBounds(new Rectangle2D.Double(
                        bounds.getX() + x - sizeExpected.getWidth() / 2,
                        bounds.getMaxY() - y - sizeExpected.getHeight() / 2,
                        sizeExpected.getWidth(),
                        sizeExpected.getHeight()));
            }

        }
    }

    /**
     * Get faceting data for the given table.
     *
     * @param elementTable the element table that we get faceting data from.
     * @return the subset object describing the data seen by the faceting domains.
     */
    private DataSubset getFacetingData(ElementTable elementTable) {
        final int[] facetIndices = elementTable.getFacetIndices();
        final DataArray[] dataArrays = elementTable.getData();
        double data[][] = new double[facetIndices.length][];
        String labels[][] = new String[facetIndices.length][];
        for (int i = 0; i < facetIndices.length; i++) {
            // Data arrays are indexed by facet index, but the result is packed in facet order, so
            // dimension i here is the i-th facet.
            DataArray dataAray = dataArrays[facetIndices[i]];
            data[i] = dataAray.getValues();
            if (dataAray.isCategorical()) {
                // Labels are left null for non-categorical facets.
                labels[i] = dataAray.getStrings();
            }
        }


        return new DataSubset(data, labels, elementTable.getWeights(),
                new TableRows(elementTable));
    }

    /**
     * Given a set of facet dimensions, build a simple scale for
     * each of them in order to support quick demands on extremes.
     *
     * @param subsetForStatistic - the dataset for facetting.
     * @return the array of scales for each facet.
     * @throws com.qualara.vis.exception.VisualizationException - when a scale cannot be built.
     */
    private Scale[] deriveSimpleScales(DataSubset subsetForStatistic)
            throws VisualizationException {
        final double[][] data = subsetForStatistic.getData();
        // Build domains for the fields;
        final Scale[] scales = new Scale[data.length];
        ScaleMethodLinear scaleMethod = new ScaleMethodLinear();

        for (int i = 0; i < data.length; ++i) {
            final Range ticks = findRange(data[i]);
            // Each scale uses exact endpoints at the data extremes, with no padding, so statistics
            // see the true minimum and maximum.
            scales[i] = new Scale(scaleMethod, new DataAccessDouble(ticks, ticks, null),
                    0, 0, "0",
                    EndpointMethod.EXACT, EndpointMethod.EXACT, false, false, false);

        }

        return scales;
    }

    /**
     * Find extremes of the given data set.
     *
     * @return a range object representing the extreme values for the set.
     **/
    private Range findRange(double[] data) {
        double max, min;

        // Null or empty data yields Range.EMPTY rather than an infinite, inverted range.
        if ((data == null) || (data.length < 1)) {
            return Range.EMPTY;
        }

        // Find the extremes.
        max = Double.NEGATIVE_INFINITY;
        // Starting from the opposite infinities lets the first element set both extremes; NaN
        // entries propagate through Math.max and Math.min.
        min = Double.POSITIVE_INFINITY;
        for (int i = 0; i < data.length; i++) {
            max = Math.max(max, data[i]);
            min = Math.min(min, data[i]);
        }

        // return a range object.
        return new Range(min, max);
    }

}
