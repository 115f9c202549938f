/*
 * Turns each Graphic's primitives into calls on a GraphicsProcessor in four passes: object
 * shadows, objects, label shadows, then labels, so every label pass comes after every object pass
 * and each shadow pass comes before the pass it shadows. Shadow passes go to a ShadowProcessor
 * wrapping the processor given to the constructor, while main passes go to the current processor
 * field, which start3D swaps for its 3D form and finish3D swaps back, so those two calls must come
 * in pairs. The Layer enum chooses shadow or main drawing and the DrawingObject enum chooses
 * between a primitive's draw and drawLabels, each gated by the current processor's viewability
 * test on the primitive's bounds.
 */
package com.qualara.vis.engine;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.graphics.Graphic;
import com.qualara.vis.model.graphics.Visitor;
import com.qualara.vis.processors.Graphics3D;
import com.qualara.vis.processors.GraphicsProcessor;
import com.qualara.vis.processors.ShadowProcessor;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.util.Log;
import com.qualara.vis.view.primitives.Primitive;
import com.qualara.vis.view.styles.Style;

import java.awt.BasicStroke;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Connects each {@link Graphic} to a {@link GraphicsProcessor}, drawing the
 * graphic's primitives and their labels, with shadows where needed.
 */
public class ProcessorVisitor extends Visitor {
	
	private static final BasicStroke NORMAL_STROKE = new BasicStroke();

	/**
	 * Not final because start3D and finish3D replace it; group, interest and main drawing calls
	 * all go to whichever processor is current.
	 */
	private GraphicsProcessor processor;
	/**
	 * Null when the constructor's processor does not handle shadows; it keeps wrapping that
	 * processor even while the 3D processor is current.
	 */
	private final ShadowProcessor shadowProcessor;
	
	/** whether shadow drawing is currently enabled */
	private boolean shadowsEnabled = true;

	/**
	 * Prepares for processing of graphics, which will use proc as their
	 * rendering device. A shadow processor is created only when proc handles
	 * shadows.
	 * 
	 * @param proc Receiver of all generated instructions.
	 * @param bounds The entire frame of the visualization.
	 */
	public ProcessorVisitor(GraphicsProcessor proc, Rectangle2D bounds) {
		super(bounds);
		this.processor = proc;
		shadowProcessor = proc.handlesShadows() ? new ShadowProcessor(proc) : null;
	}

	public void startGroup(Rectangle2D groupBounds, String styleId, String name) {
		processor.setTextLayoutBounds(groupBounds);
		processor.startGroup(groupBounds, styleId, name);
	}
	
	public void finishGroup() {
		processor.finishGroup();
	}
	
	public void start3D() {
		// From here until finish3D, every call made through the processor field reaches the 3D
		// processor, which is started with a null argument.
		processor = processor.getGraphics3D();
		processor.start(null);
	}
	
	public void finish3D() {
		processor.finish();
		// The cast requires the current processor to be the Graphics3D set by start3D, so finish3D
		// called without a matching start3D fails here.
		processor = ((Graphics3D)processor).getBase();
	}
	
	public void setShadowEnabled(boolean shadowEnabled) {
		this.shadowsEnabled = shadowEnabled;
	}
	
	/**
	 * Defer to the {@link GraphicsProcessor}'s interest criterion for this
	 * graphic.
	 */
	@Override
	public boolean isInterested(Graphic graphic, List regions) {
		return processor.isInterested(graphic, regions);
	}

	/**
	 * True when the current processor is an {@link InformationProcessor}.
	 */
	@Override
	public boolean isInformationProcessor() {
		return processor instanceof InformationProcessor;
	}

	/**
	 * Draws the primitives of a {@link Graphic}: object shadows, objects,
	 * label shadows and then labels.
	 */
	public final void visit(Graphic graphic, List<? extends Primitive> drawingObjects) throws VisualizationException {
		Log.finer("Starting on " + graphic);
		graphic.startProcessing(processor, bounds);
		Log.fine("Processing " + drawingObjects.size() + " primitives on " + graphic);
		
		// Decided once per graphic so the object shadow pass and the label shadow pass either both
		// run or both are skipped.
		boolean needsShadows = shouldDrawShadows(graphic);
		if (needsShadows) {
			drawPrimitives(graphic, drawingObjects, DrawingObject.objects, Layer.shadow, shadowProcessor);
		}
		drawPrimitives(graphic, drawingObjects, DrawingObject.objects, Layer.main, processor);
		if (needsShadows) {
			drawPrimitives(graphic, drawingObjects, DrawingObject.labels, Layer.shadow, shadowProcessor);
		}
		drawPrimitives(graphic, drawingObjects, DrawingObject.labels, Layer.main, processor);
		
		Log.finer("Finishing on " + graphic);
		graphic.finishProcessing(processor);
		Log.finer("Finished on " + graphic);
	}
	
	/**
	 * Shadows need all three: the enabled flag, a shadow processor and a graphic asking for them;
	 * the null check keeps the shadow passes from handing primitives a null processor.
	 */
	private boolean shouldDrawShadows(Graphic graphic) {
		if (!shadowsEnabled) return false;
		if (shadowProcessor == null) return false;
		return graphic.needsShadows();
	}

	private void drawPrimitives(Graphic graphic, final List<? extends Primitive> primitives, DrawingObject ts, Layer layerMethod, GraphicsProcessor toProcessor) throws VisualizationException {
		// Each pass sets the graphic's collision handler and opens its own text collision handling
		// on the processor it draws to, so shadow text and main text are checked for collisions
		// separately.
		toProcessor.setHandler(graphic.getLabelCollisionHandling());
		toProcessor.startTextCollisionHandling();
		Log.finer("Starting main draw for primitives");
		for (Primitive primitive : primitives) {
			layerMethod.draw(this, primitive, ts);
		}
		Log.finer("Finishing main draw for primitives");
		toProcessor.finishTextCollisionHandling();
	}

	private enum Layer {
		shadow {
			public final void draw(ProcessorVisitor visitor, Primitive p, DrawingObject ts) throws VisualizationException {
				ts.drawShadow(visitor, p);
			}
		},
		
		main {
			public final void draw(ProcessorVisitor visitor, Primitive p, DrawingObject ts) throws VisualizationException {
				ts.drawMain(visitor, p);
			}
		};
		
		public abstract void draw(ProcessorVisitor visitor, Primitive p, DrawingObject ts) throws VisualizationException;
	}
	
	/**
	 * What part of a primitive is drawn: the object itself or its labels.
	 */
	private static enum DrawingObject {
		objects {								
			public final void drawMain(ProcessorVisitor visitor,
					Primitive p) throws VisualizationException {
				// Objects are skipped entirely when the current processor reports their bounds as
				// not viewable.
				if (visitor.processor.isViewable(p.getBounds()))
					drawPrimitive(p, visitor.processor, visitor.bounds);
			}

			final Style getShadowStyle(Primitive p) {
				return p.getStyle();
			}

			final void drawPrimitive(Primitive p, GraphicsProcessor p2, Rectangle2D bounds)
					throws VisualizationException {
				p.draw(p2, bounds);
			}
		},
		
		labels {
			public final void drawMain(ProcessorVisitor visitor,
					Primitive p) throws VisualizationException {
				// Labels of primitives outside the viewable area still reach an information
				// processor, so it receives labels that a drawing processor would skip.
				if (visitor.processor.isViewable(p.getBounds()) || visitor.isInformationProcessor())
					drawPrimitive(p, visitor.processor, visitor.bounds);
			}

			final Style getShadowStyle(Primitive p) {
				return p.getLabelingStyleForShadow();
			}

			final void drawPrimitive(Primitive p, GraphicsProcessor p2, Rectangle2D bounds)
					throws VisualizationException {
				p.drawLabels(p2, bounds);
			}
		};
		
		/**
		 * Viewability is tested against the current processor, but drawing goes to the shadow
		 * processor, so shadows appear exactly where the main pass will also draw.
		 */
		public void drawShadow(ProcessorVisitor visitor, Primitive p) throws VisualizationException {
			if (visitor.processor.isViewable(p.getBounds())) {
				drawPrimitive(p, visitor.shadowProcessor, visitor.bounds);
			}
		}

		abstract Style getShadowStyle(Primitive p);
		
		abstract void drawPrimitive(Primitive p, GraphicsProcessor p2, Rectangle2D bounds) throws VisualizationException;
		
		public abstract void drawMain(ProcessorVisitor visitor, Primitive p) throws VisualizationException;
	}
}
