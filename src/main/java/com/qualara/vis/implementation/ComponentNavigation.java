package com.qualara.vis.implementation;

import com.qualara.vis.Visualization;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;

/**
 * A {@link ComponentNavigation} contains all of the navigation state for
 * a {@link VisualizationComponentImpl} object.
 * <p>
 * It tracks the navigation method, the magnification and the offset, and
 * converts between screen (component) coordinates and visualization coordinates.
 */
public class ComponentNavigation {

  /**
   * This enumeration is used to define the possible navigation methods that one
   * may be using for navigation.
   */
  public static enum Method {
    /** No panning or zooming; the image is sized to fit the component */
    SIZE_TO_FIT,
    /** scrolling panel is used */
    SCROLL,
    /** panning and zooming is used */
    PAN_ZOOM,
    /** table scrolling is used */
    TABLE_SCROLL
  }

  private final VisualizationComponentImpl component;

  /**
   * Our method of navigation. Once set to something not {@link Method#SIZE_TO_FIT},
   * will cause a scrolling panel to be used, and then once set to
   * {@link Method#PAN_ZOOM} will cause our tracker to work. Can only
   * be changed by using {@link #setMethod}.
   */
  private Method method;

  /**
   * The listener putting this all together.
   */
  private final ComponentAdapter sizeChangeResponse;

  /**
   * Controller for panning and zooming the component
   */
  private PanAndZoomController panAndZoomController;

  /**
   * Controller for 'table' scrolling the component
   */
  private TableScrollController tableScrollController;

  /**
   * The size in visualization space.
   */
  private Dimension visualizationSize;

// -- fields used when scaling the component ----

  /**
   * The magnification.
   */
  private double magnification;
  /**
   * The offset we use when translating for panning.
   */
  private Point offset;

  /**
   * Tracks conversion from visualization to screen space.
   */
  private AffineTransform visToScreenTransform;
  /**
   * Tracks conversion from screen to visualization space.
   */
  private AffineTransform screenToVisTransform;

  /**
   * Create a navigator for the component with an indicated method type.
   *
   * @param component the element to use
   * @param method the type of navigation to create
   */
  ComponentNavigation(final VisualizationComponentImpl component, final Method method) {
    this.component = component;
    this.method = method;

    this.magnification = 1;
    this.offset = new Point();
    visualizationSize = null;
    // Any resize of the component recomputes the offsets and transforms before it is repainted.
    sizeChangeResponse = new ComponentAdapter() {
      @Override
      @SuppressWarnings({ "synthetic-access" })
      public void componentResized(final ComponentEvent e) {
        ComponentNavigation.this.build();
        component.repaint();
      }
    };

    component.addComponentListener(sizeChangeResponse);
  }

  /*
   * The actual building
   */
  private void build() {
    // Nothing can be placed until a visualization size is known; the transforms stay unset until
    // then.
    if (visualizationSize == null) {
      return;
    }

    final Dimension outputSize = getFullOutputSize();
    final Dimension componentSize = component.getSize();
    if (method == Method.PAN_ZOOM) {
      // This is where the bottom-right corner of the visualization lands on screen, used to stop
      // panning from exposing empty space past that edge.
      final Point visuPoint = fromVisToScreen(new Point(visualizationSize.width, visualizationSize.height));

      // note: in our cases, we just need to not go too far off the screen
      if (outputSize.width < componentSize.width) { // center horizontally
        // An image smaller than the component is centred. For example a 600 wide component showing
        // a 400 wide image gets x offset 100.
        offset.x = (componentSize.width - outputSize.width) / 2;
      } else if (offset.x > 0) {
        // A positive offset would show a gap on the left, so it is snapped back to the edge.
        offset.x = 0;
      }
      else if (visuPoint.x < componentSize.width) {
        // Shifts the image so its right edge meets the component edge and no blank strip appears.
        offset.x += (componentSize.width - visuPoint.x);
      }

      if (outputSize.height < componentSize.height) { // center vertically
        offset.y = (componentSize.height - outputSize.height) / 2;
      } else if (offset.y > 0) {
        offset.y = 0;
      }
      else if (visuPoint.y < componentSize.height) {
        offset.y += (componentSize.height - visuPoint.y);
      }
    } else {
      // In the other modes the image is centred when smaller and pinned at 0 when larger, so
      // scrolling handles any overflow.
      final int xstart = Math.max((componentSize.width - outputSize.width) / 2, 0);
      final int ystart = Math.max((componentSize.height - outputSize.height) / 2, 0);
      offset = new Point(xstart, ystart);
    }

    // rebuild the transforms from the current magnification and offset
    screenToVisTransform = AffineTransform.getScaleInstance(1.0/magnification,1.0/magnification);
    // Scales by 1/m and then translates by -offset, which maps a screen point p to (p - offset)/m,
    // matching fromScreenToVis.
    screenToVisTransform.translate(-offset.x,-offset.y);
    visToScreenTransform = AffineTransform.getTranslateInstance(offset.x,offset.y);
    visToScreenTransform.scale(magnification,magnification);
  }

  /**
   * The user has asked us to change the zoom level (even if it may result in a few funky
   * things on the screen for a moment)
   *
   * @param magnification the zoom factor to use.
   */
  public void setMagnification(final double magnification) {
    // Zero or negative zoom would make the inverse transforms divide by zero or flip the image, so
    // it is ignored.
    if (magnification <= 0.0) {
      return;
    }
    // Size-to-fit always keeps magnification 1.
    if (method == Method.SIZE_TO_FIT) {
      return;
    }
    this.magnification = magnification;
    build();

    component.refresh();
  }

  /**
   * Either accept the size (if non-null) or set back to dynamic size computing.
   *
   * @param size The size to use.
   */
  void setVisualizationSize(final Dimension size) {
    // No changes
    if (size == null && visualizationSize == null) {
      return;
    }
    // An equal size causes no rebuild, so callers may set the same size again cheaply.
    if (size != null && size.equals(visualizationSize)) {
      return;
    }

    visualizationSize = size;

    // now the graph dimensions are available to play!
    build();
  }

  /**
   * Summarizes the final output size for the image.
   *
   * @return the size of the final, in output pixels
   */
  public Dimension getFullOutputSize() {
    if (this.visualizationSize == null) {
      // Null until a size has been set; builders must set the visualization size before asking for
      // this.
      return null;
    }
    // Rounds up so the scaled image is never cut short. For example 101 x 1.5 = 151.5 gives 152.
    final int finalWidth = (int)Math.ceil(visualizationSize.width * magnification);
    final int finalHeight = (int)Math.ceil(visualizationSize.height * magnification);
    return new Dimension(finalWidth, finalHeight);
  }

  /**
   * Works to transform a Graphics2D object to end at the "build" space.
   * Note that this does NOT prime the graphics object to directly draw into it, since
   * it does not do the offset transform. See {@link #untransformToDrawImage}/{@link #transformToDrawImage}.
   *
   * @param g2d The object to use
   * @see #untransformToBuildImage(Graphics2D)
   */
  public void transformToBuildImage(final Graphics2D g2d) {
    // Only the magnification is applied here; the offset is added when the built image is painted,
    // so one image works for every pan position.
    g2d.scale(magnification,magnification);
  }

  /**
   * Works to transform a Graphics2D object to return one back to the original starting
   * state it would be.
   *
   * @param g2d The object to use.
   * @see #transformToBuildImage(Graphics2D)
   */
  public void untransformToBuildImage(final Graphics2D g2d) {
    g2d.scale(1/magnification,1/magnification);
  }

  /**
   * Prep a graphics object to draw to correspond with component space given a built image.
   *
   * @param g2d The object to prep
   * @see #untransformToDrawImage(Graphics2D)
   */
  public void transformToDrawImage(final Graphics2D g2d) {
    g2d.translate(offset.x, offset.y);
  }

  /**
   * Returns a graphics object to its original (untransformed) startup.
   * @param g2d the object to reset
   * @see #transformToDrawImage(Graphics2D)
   */
  public void untransformToDrawImage(final Graphics2D g2d) {
    g2d.translate(-offset.x, -offset.y);
  }

  /**
   * Ask for the current method of navigation in use for the particular component.
   *
   * @return the method in use.
   */
  public Method getMethod() {
    return method;
  }

  /**
   * Forcibly change the navigation style to a given style. Resets the
   * magnification and offset, and swaps the internal controllers as needed.
   *
   * @param method The new method to use.
   */
  public void setMethod(final Method method) {
    if (this.method == method) {
      return;
    }
    this.method = method;
    // Each method starts again at zoom 1 and offset 0, since old values may not suit the new mode.
    magnification = 1;
    offset = new Point();
    build();

    component.setScrollUIUsed(method);

    final Visualization vis = component.getVisualization();
    // At most one of each controller exists; it is created when entering its mode and removed when
    // leaving it.
    if (panAndZoomController == null && method == Method.PAN_ZOOM) {
      panAndZoomController = new PanAndZoomController(component);
      panAndZoomController.setActive(true);
      vis.addInternalController(panAndZoomController);
    }
    if (tableScrollController == null && method == Method.TABLE_SCROLL) {
      tableScrollController = new TableScrollController(component);
      tableScrollController.setActive(true);
      vis.addInternalController(tableScrollController);
    }
    if (panAndZoomController != null && method != Method.PAN_ZOOM) {
      vis.removeInternalController(panAndZoomController);
      panAndZoomController = null;
    }
    if (tableScrollController != null && method != Method.TABLE_SCROLL) {
      vis.removeInternalController(tableScrollController);
      tableScrollController = null;
    }

    component.refresh();
  }

  /**
   * Convert a point on the screen to a corresponding point in visualization space
   * (which can then be used for additional work).
   *
   * @param pnt The point, in screen/component coordinates
   * @return A pointing in visualization coordinates.
   */
  public Point fromScreenToVis(final Point pnt) {
    // Coordinates are rounded to the nearest integer, so at zoom 2 screen x 105 with offset 0 maps
    // to 53 (52.5 rounded).
    final double x = (pnt.x - offset.x)/magnification;
    final double y = (pnt.y - offset.y)/magnification;
    return new Point((int)Math.round(x), (int)Math.round(y));
  }

  /**
   * Convert a rectangle on the screen to a corresponding rectangle in visualization space
   * (which can then be used for additional work).
   *
   * @param rect the rectangle, in screen/component coordinates
   * @return A rectangle in visualization coordinates.
   */
  public Rectangle fromScreenToVis(final Rectangle rect) {
    final double x = (rect.x - offset.x)/magnification;
    final double y = (rect.y - offset.y)/magnification;
    return new Rectangle((int)Math.round(x), (int)Math.round(y),
      (int)Math.round(rect.width/magnification),(int)Math.round(rect.height/magnification));
  }

  /**
   * Convert a shape on the screen to a corresponding shape in visualization space
   * (which can then be used for additional work).
   *
   * @param shape the shape, in screen/component coordinates
   * @return A Shape in visualization coordinates.
   */
  public Shape fromScreenToVis(final Shape shape) {
    // Depends on build() having set the transform; before a visualization size is set the field is
    // still null.
    return screenToVisTransform.createTransformedShape(shape);
  }

  /**
  * Convert a point in visualization space to a point on the screen.
  *
  * @param pnt Point in visualization coordinates.
  * @return Point in screen coords.
  */
  public Point fromVisToScreen(final Point pnt) {
    final double x = pnt.x * magnification + offset.x;
    final double y = pnt.y * magnification + offset.y;
    return new Point((int)Math.round(x), (int)Math.round(y));
  }

  /**
   * Convert a rectangle in visualization space to a rectangle on the screen.
   *
   * @param rect the rectangle, in visualization coordinates
   * @return A rectangle in screen coordinates
   */
  public Rectangle fromVisToScreen(final Rectangle rect) {
    final double x = rect.x * magnification + offset.x;
    final double y = rect.y * magnification + offset.y;
    return new Rectangle((int)Math.round(x), (int)Math.round(y),
        (int)Math.round(rect.width * magnification),(int)Math.round(rect.height * magnification));
  }

  /**
   * Convert a shape in visualization space to a shape on the screen.
   *
   * @param shape the shape, in visualization coordinates
   * @return A shape in screen coordinates
   */
  public Shape fromVisToScreen(final Shape shape) {
    return visToScreenTransform.createTransformedShape(shape);
  }

  /**
   * For any operation which involves fully transforming the offset to the visualization
   * size. Appropriate, for example, to draw the results of the build image.
   *
   * @param g2d The graphics object to transform
   * @see #untransform(Graphics2D)
   */
  public void transform(final Graphics2D g2d) {
    transformToDrawImage(g2d);
    // Order matters: translating then scaling leaves the offset in screen pixels, not scaled by
    // the magnification.
    transformToBuildImage(g2d);
  }

  /**
   * Like {@link #transform(Graphics2D)}, but returns the graphics object back to
   * its initial state.
   *
   * @param g2d the object to update back to the initial state.
   * @see #transform(Graphics2D)
   */
  public void untransform(final Graphics2D g2d) {
    // Undoes the steps in reverse order, which is needed to restore the original transform
    // exactly.
    untransformToBuildImage(g2d);
    untransformToDrawImage(g2d);
  }

  /**
   * Returns the current magnification level for the component.
   *
   * @return the magnification
   */
  public double getMagnification() {
    return magnification;
  }

  /**
   * Returns the current offset used for panning.
   *
   * @return the offset
   */
  public Point getOffset() {
    // This returns the live point, so changing it changes navigation state without a rebuild.
    return offset;
  }

  /**
   * Explicitly sets the offset in component-space. Ignored for SIZE_TO_FIT;
   * otherwise rebuilds the transforms and repaints.
   *
   * @param newOffset the new offset to use
   */
  public void setOffset(final Point newOffset) {
    if (method == Method.SIZE_TO_FIT) {
      return;
    }
    this.offset = newOffset;
    build();
    component.repaint();
  }

  /**
   * Resets offset and magnification to their defaults.
   */
  public void resetAll() {
    magnification = 1.0;
    offset = new Point();
    build();

    component.refresh();
  }

  /**
   * Get the indicated component size, which may not be the same as the image size (if the image
   * is scalable). The value is fetched from the internal component.
   *
   * @return the dimension of the component.
   */
  public Dimension getComponentSize() {
    return component.getSize();
  }

  /**
   * The size of the underlying visualization.
   *
   * @return A Dimension for the visualization size.
   */
  public Dimension getVisualizationSize() {
    return visualizationSize;
  }

  /**
   * Get a string representing the internal state (mostly for debugging).
   *
   * @return A value representing some internal state
   */
  @Override
  public String toString() {
    return "Nav-" + method + "(x" + magnification + " @ " + offset + ")";
  }
}
