/*
 * Base for interaction controllers. Each controller is its own mouse and motion listener, is
 * ranked by a fixed priority, and passes save, backup and change notices to an optional
 * ControllerNotification. The component's build phases call startingBuild and finishedBuild, which
 * park the active flag in activeBuild while a build runs. setActive and isActive check that parked
 * value first, so a build ends with the latest requested state. Subclasses override the empty
 * hooks for painting, resizing and spec changes, and use getHits and isReadyForEvent to filter
 * events.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentListener;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.util.Copyright;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

/**
 * The base class for all controllers. 
 */
@Copyright("\n\nLicensed Materials - Property of Acme Vis\nPackage: com.qualara.vis.action.interactivity\n(C) Copyright Acme Vis, Inc. 2006, 2010. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vis, Inc.\n\n")
public abstract class AbstractController extends MouseAdapter implements Controller, VisualizationComponentListener, MouseMotionListener, BuildReporter {

	public static final String SAVE = "save"; 
	public static final String CREATE = "create"; 
	
	protected static final String DRAG_INTERACTION = "drag interaction";
	protected final VisualizationComponent component;
	private final int priority;
	protected boolean active;
	private ControllerNotification notification;
	protected Cursor controllerCursor;
	/**
	 * Non-null only while a build is pending or running, and holds the active state to restore
	 * when it ends. It starts as true, so a new controller reports active and stores setActive
	 * calls here until the first finishedBuild.
	 */
	private Boolean activeBuild;

	protected AbstractController( VisualizationComponent component, int priority ) {
		this.component = component;
		this.priority = priority;
		activeBuild = true;
		
		component.addBuildListener(this);
	}
	

	/**
	 * compareTo() fulfills the Comparable interface.  Uses the priority index
	 * to compare this to another AbstractController
	 * 
	 * @param   o  object to compare to 
	 * @return  a negative integer, zero, or a positive integer as 
	 *          this object is less than, equal to, or greater than
	 *          the specified object.
	 */
	public final int compareTo(Object o) {
		
		// An argument that is not a Controller throws ClassCastException here.
		Controller thatController = (Controller)o;
		int compareVal;
		if (thatController instanceof AbstractController) {
			AbstractController that = (AbstractController)thatController; 
			// Lower priority sorts first: priorities 200 and 301 give -101.
			compareVal = priority - that.priority;
		} else {
			// For other Controller types the other side decides, and the result is negated so the
			// ordering stays antisymmetric.
			compareVal = -thatController.compareTo(this);
		}
		
		return compareVal;
	}

	public void setControllerNotification(ControllerNotification aNotification) {
		notification = aNotification;
	}
	
	protected final void saveVisualization() {
		if (this.notification != null) {
			this.notification.save();
		}
	}
	
	protected final void saveAndBackupVisualization() {
		if (this.notification != null) {
			this.notification.save();
			this.notification.backup();
		}
	}
	
	public void startingBuild() {
		// The state is saved only on the first call before a finish, so a repeated call does not
		// overwrite it with the forced false.
		if ( activeBuild == null )
			activeBuild = this.active;
		
		this.active = false;
	}
	
	public void finishedBuild() {
		// With no saved state there is nothing to restore; the restore assigns the field directly,
		// so the cursor is not changed here.
		if ( activeBuild == null )
			return;
		this.active = activeBuild;
		activeBuild = null;
	}
	
	protected final void notifyChanged(boolean modifyBuilder) {
		if (notification != null) {
			notification.changed(this, modifyBuilder);
		}
	}

	protected final ControllerNotification getNotification() {
		return notification;
	}

	public void setActive( boolean active ) {
		// During a build the request is only recorded, and finishedBuild applies it.
		if ( activeBuild != null ) {
			activeBuild = active;
			return;
		}
		
		this.active = active;
		// The cursor is swapped only when a controller cursor is set and the component is the
		// concrete implementation that provides setCursor and resetCursor.
		if ( controllerCursor != null && component instanceof VisualizationComponentImpl ) {
			VisualizationComponentImpl impl = (VisualizationComponentImpl)component;
			if ( active ) {
				impl.setCursor(controllerCursor);
			} else
				impl.resetCursor();
		} 
	}

	public boolean isActive() {
		if ( activeBuild != null )
			return activeBuild;
		return active;
	}
	
	public MouseListener getMouseListener(){
		return this;
	}

	public MouseMotionListener getMouseMotionListener(){
		return this;
	}

	public MouseWheelListener getMouseWheelListener(){
		return null;
	}

	public KeyListener getKeyListener(){
		return null;
	}

	public ComponentListener getComponentListener(){
		// Each call returns a new adapter that forwards only resize events to sizeChanged.
		return new ComponentAdapter(){
			@Override
			public void componentResized(ComponentEvent e){
				sizeChanged();
			}
		};

	}

	public boolean shouldDispachToComponentNow(MouseEvent e) {
		return false;
	}

	public void sizeChanged(){}

	public void wasRefreshed(){}

	public void paintOverlay(Graphics2D g) {}

	public void paintUnderlay(Graphics2D g) {}

	public void paintOverlayInactive(Graphics2D g) {}

	public void specificationChanged(SpecificationChangeEvent event) {}

	public void specificationWasReplaced() {}

	public void mouseMoved(MouseEvent e) {}
	
	public void mouseDragged(MouseEvent e) {}

	public boolean canBeReused() {
		return false;
	}
	
	public JComponent getComponent() {
		return null;
	}
	
	protected final HitInfo[] getHits( MouseEvent evt ) {
		// Hit detection works in visualization coordinates, so the screen point is converted
		// through the component's navigation first.
		Point p = component.getNavigation().fromScreenToVis(evt.getPoint());
		return component.getHitDetector().getHits(p);
	}
	
	
	public boolean isReadyForEvent(){
		// Reads the raw field rather than isActive, so events are refused during a build even
		// while isActive reports the parked state.
		if ( !active)
			return false;

		if ( !( component.ready() ) )
			return false;

		return true;
	}
}
