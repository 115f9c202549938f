/*
 * Brushes cases by rewriting the augmentation values of the visualization's brushing sources from
 * the hits under a drag shape or a click point. A primary-button release with a drag shape, or a
 * primary click, runs handleBrushing. It hit-tests the shape, marks the cases of hits whose
 * brushing specification feeds each source, writes new augmentation values, then refreshes the
 * component and sends a change notice. Control or Shift inverts the marked cases instead of
 * replacing the brush, and addTarget limits brushing to the given element specifications.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.BrushingSource;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.interaction.BrushingSpecification;
import com.qualara.vis.specification.interaction.SelectionModeType;
import com.qualara.vis.util.Log;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Controller that brushes the cases under a selection shape by updating
 * the augmentation of the brushing sources.
 */

public class BrushController extends AbstractSelectionBasedController {
	/**
	 * A shape whose bounds are below this in both width and height counts as a click.
	 */
	private static final int TOO_SMALL = 5;	
	private Set<ElementSpecification> targets = new HashSet<ElementSpecification>();
	
	BrushController( VisualizationComponent component, SelectionModeType selectType ) {
		// Fixed priority 301, used by compareTo ordering.
		super( component, selectType, 301 );
	}
    
	@Override
	public void mouseReleased(MouseEvent evt) {
		if (!isActiveAndMouseButton(evt)) return;

		selectionHandler.mouseReleased(evt);

		Shape shape = selectionHandler.getSelectedShape();
		boolean invert = evt.isControlDown()||evt.isShiftDown();
		// A release with no drag shape brushes nothing: the click that follows it brushes the
		// point (mouseClicked), so an inverting click is not applied twice.
		if ( shape != null ) {
			evt.consume();
			try {
				handleBrushing( shape, invert );
			}catch (VisualizationException e){
				Log.warning("Error: "+e);
			}
		}
			
	} 

	@Override
	public void mouseClicked( MouseEvent e ) {  
		if(!isActiveAndMouseButton(e)) return;
		
		boolean invert = e.isControlDown()||e.isShiftDown();
		Rectangle shape = selectionHandler.makeSelectionShapeAtPoint(e.getPoint());
		e.consume();
		try {
			handleBrushing( shape, invert );
		} catch (VisualizationException e1) {
			Log.warning("Error: "+e1);
		}
	}  
	
	@Override
	public void mouseMoved(MouseEvent e) {
		if (!active)return;
		if ( !( component.ready() ) ) return;
		
		// The controller cursor shows only over a hit that belongs to a graph specification;
		// elsewhere the default cursor is restored.
		HitInfo hit = ControllerHelper.getHitWithSpecification( getHits( e ), GraphSpecification.class );
		if ( hit == null ) {
			((VisualizationComponentImpl)component).resetCursor( );
		}else 
			component.getJComponent().setCursor(controllerCursor);
	}
	
	/**
	 * Returns the source id of the first brushing specification whose target equals the hit's
	 * specification, or null when none does.
	 */
	private String getSourceForBrushedItem(HitInfo hit ) {
		BrushingSpecification[] baseBrushes = 
			(BrushingSpecification[]) component.getVisualization().getSpecification().findDescendantsOfType( BrushingSpecification.class );
		
		for(BrushingSpecification brush : baseBrushes) {
			if ( brush.getTarget() != null ) {
				if ( brush.getTarget().equals( hit.getSpecification() ) )
					return brush.getSource().getId();
			}
		}
		
		return null;
	}
    
	private boolean isActiveAndMouseButton(MouseEvent e) {
		/* inactive controllers ignore the event */
		if(!active) 
			return false;

		/* only the primary button brushes */
		if(e.getButton()!=MouseEvent.BUTTON1)
			return false;

		return true;
	}
 
	private void handleBrushing( Shape shape, boolean invert ) throws VisualizationException { 
		// A null shape becomes an empty rectangle outside the visible area, so the pass still runs
		// with no hits and a non-inverting brush sets every value to 0.
		if ( shape == null ) 
			shape = new Rectangle( -100, -100, 0, 0 );
		
		// Only the lasso keeps its exact outline; other modes hit-test the bounding box.
		if ( getMode() != SelectionModeType.LASSO )
			shape = shape.getBounds2D();
		
		HitInfo[] hits = component.getHitDetector().getHits( shape );
		// For a click, only the first hit that matches each source is applied, so overlapping
		// elements under the point do not all get brushed.
		boolean skipRest = isClick( shape );
		
		Source[] sources = ((VisualizationImplementation)component.getVisualization()).getSources();
		for(int i=0,l=sources.length;i<l;i++) {
			if ( sources[i] instanceof BrushingSource ) {
				
					BrushingSource brushingSource = (BrushingSource)sources[i];
					// One level of wrapping is removed so that the inner source's augmentation is
					// the one read and written.
					if ( brushingSource.getWrapped() instanceof BrushingSource ) 
						brushingSource = (BrushingSource)brushingSource.getWrapped();
					
					double[] augValues = brushingSource.getAugmentation();
					
					// Case indices from hits index into this array, so they must be below the
					// augmentation length.
					boolean[] selected = new boolean[augValues.length];
					populateHits( hits, sources, i, selected, skipRest );
					updateAugmentation( invert, augValues, selected );
					brushingSource.setAugmentation( augValues );
				}
		}
		component.refresh();
		notifyChanged( false );
	}

	private void populateHits(HitInfo[] hits, Source[] sources, int index, 
			boolean[] selected, boolean skipRest) {
		
		for(HitInfo hit : hits) {
			if (!targets.isEmpty() && !targets.contains(hit.getSpecification()))
				continue;
			
			String brushedItemSourceId = getSourceForBrushedItem( hit );
			// The match uses the id of the outer source, taken before any unwrapping.
			if ( brushedItemSourceId != null  
				 && brushedItemSourceId.equals(sources[index].getID())) {
				
				int[] cases = hit.getCases();
				for (int i=0, l=cases.length; i<l; i++) {
					selected[cases[i]] = true;
				}
				
				if ( skipRest ) {
					return;
				}
			}
		}
	}

	private void updateAugmentation(boolean invert, double[] augValues, boolean[] selected) {
		if ( invert ) {
			// Inverting flips only the selected cases, for example 0.3 becomes 0.7, and leaves the
			// rest unchanged.
			for (int i=0; i<augValues.length; i++) {
				augValues[i] = selected[i]? (1-augValues[i]) : augValues[i];
			}
		} else {
			// Replacing sets selected cases to 1 and every other case to 0.
			for (int i=0; i<augValues.length; i++) {
				augValues[i] = selected[i]? 1 : 0;
			}
		}
	}

	boolean isClick( Shape shape ) {
		Rectangle b = shape.getBounds();
		return b.width < TOO_SMALL && b.height < TOO_SMALL;
	}

	public void addTarget(ElementSpecification target) {
		targets.add(target);
	}
}
