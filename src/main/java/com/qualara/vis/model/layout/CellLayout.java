package com.qualara.vis.model.layout;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.graphics.actionList.ActionList;
import com.qualara.vis.model.graphics.guides.AxisGraphic;
import com.qualara.vis.util.RectangleUtilities;
import com.qualara.vis.view.styles.Style;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A class to lay out the cells in an element graph.
 **/
abstract class CellLayout {

    /**
     * A reference to the root cell in the tree of cells that describes the layout.
     **/
    final Cell root;

    /**
     * The style is fixed at construction; subclasses read it through getCellStyle, for example for
     * the cell width.
     */
    private final Style cellStyle;

    /**
     * The preferred size of a cell.
     **/
    protected Dimension2D preferredCellSize = new Dimension(500, 300);

    /**
     * A list of action objects to include in all Cells.
     **/
    protected ActionList cellActionList;

    /**
     * Instantiate a cell layout object which can generate graphics to
     * lay out a set of cells.
     *
     * @param root      a reference to the root facet cell.
     * @param cellStyle the style for the each of the cells in this layout.
     **/
    protected CellLayout(Cell root, Style cellStyle) {
        this.root = root;
        this.cellStyle = cellStyle;
    }

    public Style getCellStyle() {
        return cellStyle;
    }

    /**
     * Stored as given and shared by all cells of this layout; may be null.
     */
    public void setCellActionList(ActionList cellActionList) {
        this.cellActionList = cellActionList;
    }

    /**
     * Replaces the default 500 by 300 size; the object is stored as given, so later changes by the
     * caller are seen here.
     */
    public void setPreferredCellSize(Dimension2D preferredCellSize) {
        this.preferredCellSize = preferredCellSize;
    }

    /**
     * Set the bounds of the cells within the given bounds, without any
     * cell spacing, using the given gap.
     *
     * @param bounds rectangle within which the cells should be laid out.
     * @param gap    the gap between cells.
     **/
    public void setBoundsReducingForGaps(Rectangle2D bounds, Double gap)
            throws VisualizationException {
        // A null spacing asks the layout to apply no per-side shrinking; only the gap separates
        // cells.
        setBounds(bounds, null, gap);
    }

    /**
     * Return the minimum dimension which can contain the all cells.  This
     * dimension is in coordinates that are the same as the bounds given to
     * the setBounds function.
     **/
    public abstract Dimension2D getCellsOverallRange();


    /**
     * Retain the given bounds and spacing and use the function to
     * calculate the location.
     *
     * @param bounds  the rectangular bounds in which the elements
     *                are to be placed.
     * @param spacing the amount by which each cell should be shrunk
     *                on the top, bottom, left and right.
     * @param gap     when not null, the gap between cells. When this value is
     *                null, attempt to choose a size of cell that fills out the
     *                space.
     * @return the actual bounds that the cells could be set into, not
     * including the spacing, if the given bounds value was null.  In this
     * case, the preferred cell size is used and the given cell gap is used,
     * but the overall outer dimension must be generated.
     * @throws VisualizationException if a problem occurs
     **/
    abstract Rectangle2D setBounds(Rectangle2D bounds, CellSpacing spacing, Double gap)
            throws VisualizationException;


    /**
     * Free some possibly large amounts of memory used by this adornment
     * generator.
     **/
    public abstract void freeMemory();

    /**
     * Add the guides that need to be internal to the cells, like the cell gridlines.
     *
     * @param list the list to add the new graphics to.
     **/
    public void setInternalAxes(List<AxisGraphic> list) {
    }

    /**
     * Reduce the given dimension rectangle so as to fit within the input
     * bounds with the given aspect ratio.
     **/
    static Rectangle2D reduceToFitAspect(Rectangle2D bounds, Dimension fullSize,
                                         double aspectYoverX, double reduceByYForTitle) {
        // Scale goals are the ratio of available bounds to the full size on each axis; the title
        // reduction is taken off the available height only, before the division.
        double scaleXGoal = bounds.getWidth() / fullSize.width;
        double scaleYGoal = (bounds.getHeight() - reduceByYForTitle) / fullSize.height;
        Rectangle2D r; // to hold the result
        // If the vertical room exceeds what the aspect ratio needs for the horizontal scale, width
        // is the limit and the height is trimmed equally top and bottom; otherwise the width is
        // trimmed equally left and right. For example, bounds 400x400, full size 100x100, aspect
        // 0.5 and no title reduction give goals 4 and 4, so the height shrinks to 200, centred.
        if (scaleYGoal > scaleXGoal * aspectYoverX) {
            // limited by X
            r = RectangleUtilities.expand(bounds, 0,
                    -(bounds.getHeight() - scaleXGoal * aspectYoverX * fullSize.height) / 2);
        } else {
            // limited by Y
            r = RectangleUtilities.expand(bounds, -(bounds.getWidth() -
                    scaleYGoal / aspectYoverX * fullSize.width) / 2, 0);
        }
        return r;
    }


}
