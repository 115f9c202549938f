/*
 * Base for controllers that select by dragging a shape. Once the controller is ready, mouse press,
 * drag and exit go to a ShapeSelectionHandler, and paintOverlay draws the handler's preview shape
 * through a SelectionPaneDelegate. The handler holds the selection mode, which also decides
 * whether the rubber band is filled.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.interaction.SelectionModeType;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

/**
 * A generic base class for controllers that select by
 * dragging a shape over the visualization.
 */
public abstract class AbstractSelectionBasedController extends
		AbstractController {
	
	private SelectionPaneDelegate paneDelegate; // Setup to draw rubber band.
	protected ShapeSelectionHandler selectionHandler;

	protected AbstractSelectionBasedController( VisualizationComponent component, SelectionModeType selectType, int priority ) {
		super(component, priority);
		this.paneDelegate = new SelectionPaneDelegate();
		selectionHandler = new ShapeSelectionHandler(component);
		setMode( selectType );
	}

	public Controller getController() {
		return this;  // Returns itself, how nice.
	}
	
	public SelectionModeType getMode() {
		return  selectionHandler.getSelectionMode();
	}

	public void setMode( SelectionModeType newMode) {
		selectionHandler.setSelectionMode( newMode );
		// A lasso outline is drawn unfilled, and every other mode fills the band.
		paneDelegate.setFill( newMode != SelectionModeType.LASSO );
		if ( newMode == SelectionModeType.LASSO ) {
			// The wand cursor is assigned only when no cursor is set yet, and it stays if the mode
			// later changes.
			if ( controllerCursor == null ) {
				controllerCursor = ControllerCursors.getWandCursor();
			}
		}
	}

	/**
	 * Paints the selection preview overlay.
	 */
	@Override
	public void paintOverlay(Graphics2D g) {
		Shape selectionShape = selectionHandler.getSelectionPreviewShape();
		if ( selectionShape == null ) 
			return;    // There is no shape.

		Rectangle rShape; 
	
		// Dragging up or left gives negative extents, which are flipped in place on the rectangle
		// object; for example x 50 width -20 becomes x 30 width 20.
		if ( selectionShape instanceof Rectangle ) {
			rShape = (Rectangle)selectionShape;
			/* Make sure negative widths and heights are fixed. */
			if ( rShape.width < 0 ) {
				rShape.width = -rShape.width;
				rShape.x -= rShape.width;
				selectionShape = rShape;
			}
			if ( rShape.height < 0 ) {
				rShape.height = -rShape.height;
				rShape.y -= rShape.height;
				selectionShape = rShape;
			}
		}

		paneDelegate.setSelectionShape(selectionShape);
		paneDelegate.paint(g);
	}

	public void mouseDragged(MouseEvent e) {
		if (!isReadyForEvent()){
			return;
		}
		selectionHandler.mouseDragged(e);
	}

	public void mouseExited(MouseEvent e) {
		if (!isReadyForEvent()){
			return;
		}
		selectionHandler.mouseExited(e);
	}

	public void mousePressed(MouseEvent e) {
		if (!isReadyForEvent()){
			return;
		}
		selectionHandler.mousePressed(e);
	}

	
	/**
	 * @see com.qualara.vis.component.VisualizationComponentListener#specificationChanged(SpecificationChangeEvent)
	 */
	public void specificationChanged(SpecificationChangeEvent event) {
		// A spec change goes through the handler's exit path with a null event, so that method is
		// called here without a mouse event.
		selectionHandler.mouseExited(null);
	}
	
	
	/** specificationWasReplaced ...
	 * @see com.qualara.vis.component.VisualizationComponentListener#specificationWasReplaced()
	 */
	public void specificationWasReplaced() {
		selectionHandler.mouseExited(null);
	}

} // end, abstract class AbstractSelectionBasedController
