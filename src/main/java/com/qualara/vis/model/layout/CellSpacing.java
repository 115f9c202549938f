package com.qualara.vis.model.layout;

import java.awt.geom.Rectangle2D;

/**
 * Mutable class for holding the cell spacing values.
 **/
class CellSpacing {
    public float spacingVertical = 0;
    public float spacingHorizontal = 0;
    public float spacingVerticalOpposite = 0;
    public float spacingHorizontalOpposite = 0;

    public CellSpacing() {
    }

    /**
     * Determine if the spacing values are such that there is no effect,
     * which occurs if the inset and outset functions return equal rectangles.
     *
     * @return true if and only if all the spacing values are zero.
     **/
    public boolean isUseless() {
        // Exact float comparison: any nonzero spacing, however tiny, makes the spacing count as
        // having an effect.
        return spacingHorizontal == 0 && spacingHorizontalOpposite == 0 &&
                spacingVertical == 0 && spacingVerticalOpposite == 0;
    }

    /**
     * Return an inset version of the given rectangle, which is obtained by
     * increasing the start sides (left and top) by the respective
     * spacing amounts, and decreasing the remaining sides (right and bottom)
     * by the respective spacing amounts.
     *
     * @param r the input rectangle.
     **/
    public Rectangle2D inset(Rectangle2D r) {
        // The vertical start side uses spacingVertical and the horizontal start side uses
        // spacingHorizontal, so top and left are paired the same way; both totals still
        // come off the size.
        return new Rectangle2D.Double(
                r.getX() + spacingHorizontal,
                r.getY() + spacingVertical,
                r.getWidth() - (spacingHorizontal + spacingHorizontalOpposite),
                r.getHeight() - (spacingVertical + spacingVerticalOpposite));
    }

    /**
     * Return an outset version of the given rectangle, which is obtained by
     * decreasing the start sides (left and top) by the respective
     * spacing amounts, and increasing the remaining sides (right and bottom)
     * by the respective spacing amounts.  This is the reverse of the
     * inset function.
     *
     * @param r the starting rectangle.
     **/
    public Rectangle2D outset(Rectangle2D r) {
        // Exactly undoes inset: outset(inset(r)) gives back r's position and size, up to floating
        // point rounding.
        return new Rectangle2D.Double(
                r.getX() - spacingHorizontal,
                r.getY() - spacingVertical,
                r.getWidth() + (spacingHorizontal + spacingHorizontalOpposite),
                r.getHeight() + (spacingVertical + spacingVerticalOpposite));
    }

    /**
     * Return an inset version of the given rectangle, considering only
     * allowing for the horizontal, but not vertical spacing amounts.
     *
     * @param r the starting rectangle.
     **/
    public Rectangle2D insetHorizontal(Rectangle2D r) {
        // Only x and width change; a spacing larger than the width leaves a negative width, which
        // is not checked.
        return new Rectangle2D.Double(
                r.getX() + spacingHorizontal, r.getY(),
                r.getWidth() - (spacingHorizontal + spacingHorizontalOpposite),
                r.getHeight());
    }

    /**
     * Return an inset version of the given rectangle, considering only
     * allowing for the vertical, but not horizontal spacing amounts.
     *
     * @param r the starting rectangle.
     **/
    public Rectangle2D insetVertical(Rectangle2D r) {
        // Same vertical pairing as inset: the top offset is spacingVertical, and both
        // vertical amounts come off the height.
        return new Rectangle2D.Double(
                r.getX(), r.getY() + spacingVertical, r.getWidth(),
                r.getHeight() - (spacingVertical + spacingVerticalOpposite));
    }

}
