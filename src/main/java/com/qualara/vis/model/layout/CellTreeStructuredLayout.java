package com.qualara.vis.model.layout;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.facets.CellKey;
import com.qualara.vis.model.facets.InteriorCell;
import com.qualara.vis.model.facets.LeafCell;
import com.qualara.vis.model.graphics.guides.AxisGraphic;
import com.qualara.vis.model.graphics.guides.FacetLabel;
import com.qualara.vis.specification.Length;
import com.qualara.vis.util.DoubleDimension2D;
import com.qualara.vis.util.IntList;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.RectangleUtilities;
import com.qualara.vis.view.styles.Style;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This CellLayout is used when structure is present in the FacetLayout.
 * Main fields:
 *
 * horizontal and vertical mirror each other almost exactly, but provide a means of looking
 * at the layout-in grid orthogonally.
 * Each set of linked structures manages the two axis-orientations together.
 *
 * categoriesPerLevel = This is a list of category-to-index maps, one per level.
 * The values are Maps of String to Integer.
 *
 * isHorizontalSplitAtLevel - This is a boolean array by level.
 * The n-th value represents the orientation of splits at the n-th level.
 * It is true for horizontal splits and false for vertical splits.
 */
class CellTreeStructuredLayout extends CellLayout {

    // Labels for each level
    private final FacetLabel[] facetLabels;

    //Split direction.  true if top down, false if bottom up
    private final boolean topDown;

    // This contains the categories on a per-level basis
    private ArrayList<Map<String, Integer>> categoriesPerLevel;

    // This contains a boolean representing an orientation by level. false is VERTICAL -- true is HORIZONTAL
    private boolean[] isHorizontalSplitAtLevel;

    protected DimensionLayout horizontal;
    protected DimensionLayout vertical;

    private final boolean singleCellTree;

    //holds all the leaf cells for which axes have been externalized
    //index 0 is horizontal axes, index 1 is vertical axes
    private ArrayList<HashSet<Cell>> leafCellsWithExternalAxes;

    private Dimension gridsize;

    /**
     * Class constructor -- builds the categories, split orientations and grid locations
     */
    CellTreeStructuredLayout(Map facetLabels, Cell rootCell, boolean topDown, Style style, boolean singleCellTree)
                                                                                    throws VisualizationException {
        super(rootCell, style);
        this.singleCellTree = singleCellTree;

        this.topDown = topDown;

        // One label per level, including the root level. A level with no entry in the map gets a
        // null label.
        this.facetLabels = new FacetLabel[rootCell.getLevel() + 1];
        for (int i = 0; i < this.facetLabels.length; i++) {
            this.facetLabels[i] = (FacetLabel) facetLabels.get(i);
        }

        Log.finer("building basics");
        // Must run before leaf locations are built, because getLocationIndices reads both
        // categoriesPerLevel and isHorizontalSplitAtLevel.
        buildCategoriesAndSplitOrientations();
        Log.finer("building leaf grid locations");
        gridsize = createLeafCellLocations();

        Log.finer("building interior grid locations");
        // Runs only after every leaf has its grid location.
        rootCell.setGridLocations();
        Log.finer("building horizontal of size: " + gridsize.width);
    }



    protected void buildDimensions(Double aspectRatio) throws VisualizationException{
        //built lazily, only once
        if(horizontal != null)
            return;

        Log.finer("building horizontal of size: " + gridsize.width);
        horizontal = buildDimensionLayout(true, aspectRatio, gridsize.width);
        Log.finer("building vertical of size: " + gridsize.height);
        vertical = buildDimensionLayout(false, aspectRatio, gridsize.height);
        Log.finer("done");
    }

    /**
     * Assigns grid locations to all leaf cells.
     * @return the size of the grid in cells
     */
    protected Dimension createLeafCellLocations(){
        //Group leaf cells by their location indices
        Map<IntList, List<LeafCell>> horizontalLeafCells = new HashMap<IntList, List<LeafCell>>();
        Map<IntList, List<LeafCell>> verticalLeafCells = new HashMap<IntList, List<LeafCell>>();

        Iterator<Cell> cellIterator = root.getLeafIterator();

        while (cellIterator.hasNext()) {
            LeafCell leaf = (LeafCell) cellIterator.next();

            IntList[] gridLocationIndices = getLocationIndices(leaf);
            addCellToIndexedMap(gridLocationIndices[0], leaf, horizontalLeafCells);
            addCellToIndexedMap(gridLocationIndices[1], leaf, verticalLeafCells);
        }

        int xMax = setGridCellLocation(horizontalLeafCells, true);
        int yMax = setGridCellLocation(verticalLeafCells, false);

        return new Dimension(xMax, yMax);
    }


    /**
     * Gives every distinct index list one grid position, in sorted order, and every leaf sharing
     * that list gets the same position. For example, horizontal lists [0], [1], [0] give two
     * columns, and the result is 2. The returned count is the grid size in that direction.
     */
    private int setGridCellLocation(Map<IntList, List<LeafCell>> leafCells, boolean isHorizontal){
        ArrayList<IntList> intLists = new ArrayList<IntList>(leafCells.keySet());
        Collections.sort(intLists);

        int location = 0;
        for (IntList intList : intLists) {
            List<LeafCell> cellsInCoordinates = leafCells.get(intList);
            for (Iterator<LeafCell> it = cellsInCoordinates.iterator(); it.hasNext();) {
                LeafCell celli = it.next();
                if(isHorizontal)
                    celli.setGridLocationX(location);

                else
                    celli.setGridLocationY(location);
            }
            location++;

        }
        return location;
    }

    private void addCellToIndexedMap(IntList locationIndices, LeafCell leaf, Map<IntList, List<LeafCell>> indexedCellsMap) {
        List<LeafCell> list = indexedCellsMap.get(locationIndices);
        if (list == null) {
            list = new LinkedList<LeafCell>();
            indexedCellsMap.put(locationIndices, list);
        }
        list.add(leaf);
    }

    /** setBounds - lays out the cells within the given bounds, honouring the aspect ratio if given
    **/
    @Override
    Rectangle2D setBounds(Rectangle2D smallestRequestedBounds, CellSpacing spacing, Double aspectRatio)
            throws VisualizationException {
        Log.finer("start");
        // Must come before calculatePreferredBounds, which reads both dimension layouts.
        buildDimensions(aspectRatio);
        //If a bounding rectangle was not specified, use the sum of the sub-cells
        if (smallestRequestedBounds == null) {
            smallestRequestedBounds = calculatePreferredBounds();
        } else if (aspectRatio != null) {
            //Since we are specifying bounds, reduce them to fit the aspectRatio
            smallestRequestedBounds = CellLayout.reduceToFitAspect(smallestRequestedBounds, root.getSizeInUnits(), aspectRatio, 0.0);
        }

        Log.finer("allocate horizontal");
        horizontal.allocateSpace(smallestRequestedBounds.getX(), smallestRequestedBounds.getWidth());

        Log.finer("allocate vertical");
        vertical.allocateSpace(smallestRequestedBounds.getY(), smallestRequestedBounds.getHeight());

        Log.finer("setting cell bounds");
        // Passes the external-axis sets only when spacing is given. In that case setInternalAxes
        // must already have run, or the lookups in setCellBounds fail on a null list.
        ArrayList<HashSet<Cell>> externalCells = spacing == null ? null : leafCellsWithExternalAxes;
        setCellBounds(root, spacing, externalCells);
        Log.finer("finish");
        return smallestRequestedBounds;
    }

    /**
     *  Releases the layout structures to allow GC.
     */
    @Override
    public void freeMemory() {
        // Only the category and layout structures are dropped. Leaf grid locations and gridsize
        // remain, so buildDimensions can rebuild the layouts later.
        this.categoriesPerLevel = null;
        this.isHorizontalSplitAtLevel = null;
        horizontal = null;
        vertical = null;
    }

    private Rectangle2D calculatePreferredBounds() {
        Log.finer("calculating horizontal");
        double preferredWidth = horizontal.calculatePreferredSize();
        Log.finer("calculating vertical");
        double preferredHeight = vertical.calculatePreferredSize();
        Log.finer("done");
        return new Rectangle2D.Double(0, 0, preferredWidth, preferredHeight);
    }

    @Override
    public Dimension2D getCellsOverallRange() {
        return new DoubleDimension2D(horizontal.getTotalExtent(),vertical.getTotalExtent());
    }

    /**
     * This builds the list of categories by level and sets the split directions.
     * <p/>
     * <p/>
     * Note: in order to better ensure the alignment between INTRAZONE axes, order categories
     * by level across all the cells.
     * This makes the directions horizontal or vertical (isHorizontalSplitAtLevel).
     */
    protected void buildCategoriesAndSplitOrientations() throws VisualizationException{
        // The split arrays have one slot per level below the root. Slot i describes how cells at
        // level i + 1 split into their children, which is why level 0 (the leaves) records
        // nothing.
        int depth = root.getLevel();
        categoriesPerLevel = new ArrayList<Map<String, Integer>>(depth);
        isHorizontalSplitAtLevel = new boolean[depth];

        setSplitDirections(root);

        for (int level = 0; level < depth; level++) {
            List<String> categoriesFromETable = root.getOverallElementTable().getFacetCategories(level);
            // Outside the single-cell case, the categories are merged across all interior cells at
            // the level. Their first-appearance order keeps matching categories aligned in every
            // branch.
            List<String> categories = singleCellTree ? categoriesFromETable  : getCategories(level);

            //Check if the Horizontal split
            if (!isHorizontalSplitAtLevel[level] && !topDown) {
                //For Vertical split and Bottom up need to change the order of the categories
                Collections.reverse(categories);
            }

            categoriesPerLevel.add(toMap(categories));
        }
    }

    //Get the categories, in order of appearance, from all the cells at a level
    private List<String> getCategories(int level) {

        Iterator<Cell> cellIterator = root.getIterator();

        final LinkedHashSet<String> set = new LinkedHashSet<String>();

        while(cellIterator.hasNext()){
            Cell cell = cellIterator.next();

            // Interior cells at level + 1 are the ones whose children carry categories for this
            // level.
            if(cell.getLevel() == level + 1 && cell instanceof InteriorCell){
                set.addAll(((InteriorCell)cell).getChildCategories());
            }
        }

        return new ArrayList<String>(set);
    }

    private Map<String, Integer> toMap(List<String> categories) {
        Map<String, Integer> map = new HashMap<String, Integer>(categories.size());
        int index = 0;
        for (String category : categories) {
            map.put(category, index++);
        }
        return map;
    }

    // To get two layouts, one horizontal and one vertical to handle aspectRatio and align cells
    private DimensionLayout buildDimensionLayout(boolean isHorizontal, Double aspectRatio, int size)
                                        throws VisualizationException {

        float[] preferredExtents = new float[size];
        DimensionLayout dimensionLayout = new DimensionLayout(facetLabels, root.getLevel() + 1, size, isHorizontal);

        // Layout the leaves
        Iterator<Cell> cellIterator = root.getLeafIterator();
        Log.finer("Running through cells " + (isHorizontal ? "horizontally" : "vertically"));
        while (cellIterator.hasNext()) {
            LeafCell leaf = (LeafCell) cellIterator.next();
            // Grid positions run from 0 to size - 1, as assigned by setGridCellLocation, so they
            // index preferredExtents directly.
            int cellPosition = isHorizontal ? leaf.getGridLocationX() : leaf.getGridLocationY();
            float definedExtent = getDefinedExtent(leaf, isHorizontal);
            float preferredExtent = getPreferredExtent(leaf, isHorizontal, aspectRatio, preferredExtents[cellPosition]);
            preferredExtents[cellPosition] = preferredExtent;
            dimensionLayout.setLeafCellRange(cellPosition, definedExtent, preferredExtent);
        }

        // Make the gaps node
        Log.finer("Setting gap information");
        dimensionLayout.makeCellGaps(root);

        // Build the basic information required for layout
        Log.finer("Building basic information");
        dimensionLayout.buildBasicInformation();
        Log.finer("done");

        return dimensionLayout;
    }


    protected float getDefinedExtent(Cell leaf, boolean isHorizontal) {

        if(isHorizontal){
            Length length = cellActionList.getWidth(leaf.getCellKey());
            // NaN means no width was defined for this cell. A defined length is converted to
            // pixels against the preferred cell width.
            return (length == null) ? Float.NaN : length.getValueInPixels((float) preferredCellSize.getWidth());
        }
        Length length = cellActionList.getHeight(leaf.getCellKey());
        return (length == null) ? Float.NaN : length.getValueInPixels((float) preferredCellSize.getHeight());
    }

    protected float getPreferredExtent(LeafCell leaf, boolean isHorizontal, Double aspectRatio, float preferredExtent)
                    throws VisualizationException{

        if(isHorizontal){
            return (float) (preferredCellSize.getWidth());
        }
        if(aspectRatio != null){
            // With an aspect ratio, the preferred height follows from the preferred width. A width
            // of 200 with ratio 0.75 gives 150, and the configured preferred height is ignored.
            float height = (float) (preferredCellSize.getWidth() * aspectRatio);
            return height;
        }

        return (float) (preferredCellSize.getHeight());
    }
    /**
     * This is a list of locations.
     * <p/>
     * The returned size of the array is 2, with the horizontal location index following by the vertical location index
     *
     * @param leaf The cell to look at
     * @return The locations listed from the deepest level up
     */
     private IntList[] getLocationIndices(LeafCell leaf) {
        IntList horizontalLocations = new IntList(this.categoriesPerLevel.size());
        IntList verticalLocations = new IntList(this.categoriesPerLevel.size());

        // A leaf with no parent gets two empty lists, so it ends up alone in a 1 x 1 grid.
        if (leaf.getParent() == null) {
            return new IntList[]{horizontalLocations, verticalLocations};
        }

        CellKey leafKey = leaf.getCellKey();

        // Walks from the deepest level up, so each list holds the leaf's category indices ordered
        // deepest first. A level with fewer than two categories adds nothing, so it never creates
        // an extra row or column.
        for (int level = categoriesPerLevel.size() - 1; level >= 0; level--) {

            //trivial case with no splitting at this level
            if (categoriesPerLevel.get(level).size() < 2) {
                continue;
            }
            Integer oIndex = categoriesPerLevel.get(level).get(leafKey.get(level));
            assert oIndex != null :
                    leafKey.get(level) + " from " + leafKey + " not found in " +
                            categoriesPerLevel.get(level) + " from " + categoriesPerLevel;
            if (isHorizontalSplitAtLevel[level]) {
                horizontalLocations.add(oIndex);
            } else {
                verticalLocations.add(oIndex);
            }
        }
        return new IntList[]{horizontalLocations, verticalLocations};
    }


    //set bounds on all sub cells, recursively
    private void setCellBounds(Cell cell, CellSpacing spacing, ArrayList<HashSet<Cell>> leafCellsWithExternalAxes) {
        Dimension unitDimension = cell.getSizeInUnits();
        // A cell spanning zero units gets no bounds, and neither do its children.
        if (unitDimension.width == 0 || unitDimension.height == 0) {
            return;
        }
        Range xRange = horizontal.getExtent(cell);
        Range yRange = vertical.getExtent(cell);
        Rectangle2D bounds = new Rectangle2D.Double(xRange.getMin(), yRange.getMin(), xRange.getRange(), yRange.getRange());
        if (spacing != null && cell.isLeaf()) {
            boolean hasHorizontalAxis = leafCellsWithExternalAxes.get(0).contains(cell);
            boolean hasVerticalAxis  = leafCellsWithExternalAxes.get(1).contains(cell);
            // Both axes outside means inset on all sides. A horizontal axis alone takes space
            // above or below, so only the height is inset, and a vertical axis alone only insets
            // the width.
            if (hasHorizontalAxis && hasVerticalAxis) {
                bounds = spacing.inset(bounds);
            } else if (hasHorizontalAxis) {
                bounds = spacing.insetVertical(bounds);
            } else if (hasVerticalAxis) {
                bounds = spacing.insetHorizontal(bounds);
            }
            // Keeps each side at least 0.1 after insetting by growing it by the shortfall. For
            // example, a width of 0.04 is expanded by 0.06.
            if (bounds.getWidth() < 0.1)
                bounds = RectangleUtilities.expand(bounds, 0.1 - bounds.getWidth(), 0);
            if (bounds.getHeight() < 0.1)
                bounds = RectangleUtilities.expand(bounds, 0, 0.1 - bounds.getHeight());
        }
        cell.setBounds(bounds);
        if (!cell.isLeaf())
            for (Cell kid : cell.getChildren()) setCellBounds(kid, spacing, leafCellsWithExternalAxes);
    }

    private void setSplitDirections(Cell cell) {
        int level = cell.getLevel();
        if (level == 0) {
            return;
        }
        // Every cell at a level writes the same slot, so the last one visited decides the
        // direction for that level.
        isHorizontalSplitAtLevel[level - 1] = cell.isSplitOnX();
        for(Cell subcell: cell.getChildren()){
            setSplitDirections(subcell);
        }
    }

    /**
     * Records the leaf cells whose axes are outside the coordinate system.
     * Must be called before the bounds are set.
     * @param axesList list of AxisGraphic
     */
    @Override
    public void setInternalAxes(List<AxisGraphic> axesList) {
        //index 0 holds cells with external horizontal axes, index 1 those with
        //external vertical axes
        leafCellsWithExternalAxes = new ArrayList<HashSet<Cell>>(2);
        // Both sets exist even when no axis is outside, so the lookups in setCellBounds always
        // find a set.
        leafCellsWithExternalAxes.add(new HashSet<Cell>());
        leafCellsWithExternalAxes.add(new HashSet<Cell>());
        for(AxisGraphic ax:axesList){
            if(!ax.isInsideCoordinateSystem()){
                // Index 0 collects cells whose horizontal axis lies outside the coordinate system,
                // and index 1 those whose vertical axis does.
                int horizOrVert = ax.getModel().isHorizontal() ? 0 : 1;
                 leafCellsWithExternalAxes.get(horizOrVert).add(ax.getCell());
            }
        }
    }
}
