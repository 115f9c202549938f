package com.qualara.vis.implementation;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.specification.interaction.SelectionModeType;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

/**
 * Follows a drag over the component and makes the shape it selects: a rectangle from the press
 * to the mouse, or a lasso along the mouse's path. The preview is in component coordinates; the
 * selected shape, ready after the release, is in visualization coordinates.
 */
class ShapeSelectionHandler {
    private final VisualizationComponent component;
    private SelectionModeType selectionMode = SelectionModeType.RECTANGLE;
    private Point start;
    private Rectangle band;
    private GeneralPath lasso;
    private Shape selected;

    ShapeSelectionHandler(VisualizationComponent component) {
        this.component = component;
    }

    SelectionModeType getSelectionMode() {
        return selectionMode;
    }

    void setSelectionMode(SelectionModeType selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * @return the shape dragged so far, in component coordinates; a rectangle dragged up or left
     *         has a negative size. Null when no drag is under way.
     */
    Shape getSelectionPreviewShape() {
        return selectionMode == SelectionModeType.LASSO ? lasso : band;
    }

    /**
     * @return the shape the last drag selected, in visualization coordinates, or null when the
     *         last press was not dragged
     */
    Shape getSelectedShape() {
        return selected;
    }

    /**
     * @return a rectangle of three by three pixels around the point, in visualization coordinates
     */
    Rectangle makeSelectionShapeAtPoint(Point point) {
        Point p = component.getNavigation().fromScreenToVis(point);
        // Centred on the point: (10,20) gives x 9 to 11 and y 19 to 21.
        return new Rectangle(p.x - 1, p.y - 1, 3, 3);
    }

    void mousePressed(MouseEvent e) {
        start = e.getPoint();
        band = null;
        lasso = null;
        selected = null;
    }

    void mouseDragged(MouseEvent e) {
        // No press seen, or the drag was already ended by mouseExited.
        if (start == null)
            return;
        if (selectionMode == SelectionModeType.LASSO) {
            if (lasso == null) {
                lasso = new GeneralPath();
                // The lasso starts at the press point, not at the first drag position.
                lasso.moveTo(start.x, start.y);
            }
            lasso.lineTo(e.getX(), e.getY());
        }
        else {
            // Width and height go negative for a drag up or left; only the preview uses this form.
            band = new Rectangle(start.x, start.y, e.getX() - start.x, e.getY() - start.y);
        }
        component.getOverlay().repaint();
    }

    void mouseReleased(MouseEvent e) {
        // Only a press that was dragged selects; a plain click leaves the selection null.
        if (start != null && (band != null || lasso != null)) {
            Shape shape;
            if (lasso != null) {
                // Joins the last point back to the press point so the lasso encloses an area.
                lasso.closePath();
                shape = lasso;
            }
            else {
                // Normalised to the release point: press (50,40), release (20,60) gives x 20, y
                // 40, 30 by 20.
                shape = new Rectangle(Math.min(start.x, e.getX()), Math.min(start.y, e.getY()),
                        Math.abs(e.getX() - start.x), Math.abs(e.getY() - start.y));
            }
            selected = component.getNavigation().fromScreenToVis(shape);
        }
        // Clears the drag state and the preview; the selected shape is kept.
        mouseExited(e);
    }

    /**
     * Ends the drag under way, if any, without selecting.
     *
     * @param e the event, or null
     */
    void mouseExited(MouseEvent e) {
        // The event is not read, so callers may pass null.
        start = null;
        band = null;
        lasso = null;
        component.getOverlay().repaint();
    }
}
