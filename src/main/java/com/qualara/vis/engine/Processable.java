package com.qualara.vis.engine;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.GraphicsProcessor;
import com.qualara.vis.view.styles.Style;

import java.awt.geom.Rectangle2D;

/**
 * A drawable object. Clients hide the actual painting behind a processor, so
 * multiple outputs can be made. See documentation on the
 * {@link GraphicsProcessor} interface for more details.
 */
public interface Processable {

	/**
	 * Return the style used to draw this object.
	 * 
	 * @return the actual style used to draw this processable object.
	 */
	Style getStyle();
	
	/**
	 * Return the style to use when drawing the shadows of this object's
	 * labels.
	 * 
	 * @return the style to use when drawing label shadows for this object.
	 */
	Style getLabelingStyleForShadow();

	/**
	 * Tell a processor to draw this object onto the canvas.
	 * 
	 * @param proc The processor which will receive draw instructions for the
	 *            canvas.
	 * @param bounds The bounds the proc uses for drawing.
	 * @throws VisualizationException to indicate failure
	 */
	void draw(GraphicsProcessor proc, Rectangle2D bounds) throws VisualizationException;
	
	/**
	 * Tell a processor to draw this object's labels onto the canvas.
	 * 
	 * @param proc The processor which will receive draw instructions for the
	 *            canvas.
	 * @param bounds The bounds the proc uses for drawing.
	 * @throws VisualizationException to indicate failure
	 */
	void drawLabels(GraphicsProcessor proc, Rectangle2D bounds) throws VisualizationException;
}
