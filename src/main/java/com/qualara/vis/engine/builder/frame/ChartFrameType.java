/*
 * Defines four fixed frame kinds (container, label, legend and graph), each with a name and a
 * weight, that compute a frame's preferred size and the bounds used for rubber-band layout. Graph
 * frames take the largest preferred layout size among their frame infos and widen their bounds to
 * take in their axes. Legend frames pass sizing to the frame's legend sizer, which is made on
 * first use from the frame's first child graphic. Label frames lay out their text again and again,
 * enlarging the area until it fits. Container frames throw from both operations, so callers must
 * work through their children instead.
 */
package com.qualara.vis.engine.builder.frame;

import com.qualara.vis.engine.builder.FrameInfo;
import com.qualara.vis.engine.builder.LabelBuilder;
import com.qualara.vis.engine.builder.Pool;
import com.qualara.vis.engine.builder.StyleBuilder;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.labels.CompositeLabel;
import com.qualara.vis.model.graphics.guides.AxisGraphic;
import com.qualara.vis.model.graphics.guides.LegendGraphic;
import com.qualara.vis.processors.DrawableText;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.format.ParagraphSpecification;
import com.qualara.vis.specification.interaction.InteractionSpecification;
import com.qualara.vis.specification.interaction.LayerControllerSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.util.AString;
import com.qualara.vis.util.BoundaryOption;
import com.qualara.vis.util.DoubleDimension2D;
import com.qualara.vis.util.Log;
import com.qualara.vis.view.styles.LabelLocation;
import com.qualara.vis.view.styles.Style;
import com.qualara.vis.view.text.TextUtility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

public abstract class ChartFrameType {
	/**
	 * Defines a frame that contains another frame
	 */
	public static final ChartFrameType CONTAINS_SUBFRAMES = new ContainerFrameType();
	/** Extremely simple definition of contains label only */
	public static final ChartFrameType CONTAINS_LABEL = new LabelFrameType();
	/** Defines a frame that contains a legend only */
	public static final ChartFrameType CONTAINS_LEGEND = new LegendFrameType();
	/** 
	 * Defines a frame that contains one graph only 
	 */
	public static final ChartFrameType CONTAINS_GRAPH = new GraphFrameType();
	
	private final String name;
	/**
	 * Fixed per kind: graph 100, legend 10, label 4, container 1; read through getWeight.
	 */
	private final double weight;
	
	protected ChartFrameType(final String name, final double weight) {
		this.name = name;
		this.weight = weight;
	}
	
	public String toString() {
		return name;
	}
	
	abstract Dimension2D getPreferredSize(ChartFrame frame, Pool pool, double width, double height) throws VisualizationException;

	/**
	 * Default rubber-band bounds are the frame graphic's own bounds; initAction is not read here,
	 * but the graph override uses its pool.
	 */
	Rectangle2D getRubberBandBounds(final ChartFrame frame, final ChartFramePositioner initAction) throws VisualizationException {
		final Rectangle2D rec = frame.getGraphic().getBounds();
		Log.finest(frame + " bounds = " + rec);
		return rec;
	}
	
	double getWeight() {
		return weight;
	}
	
	private static class GraphFrameType extends ChartFrameType {
		private GraphFrameType() {
			super("graphType", 100);
		}

		/**
		 * Width and height are not read; each layout is asked for its preferred size with a null
		 * argument, and the largest width and the largest height are kept separately, so 300x200
		 * and 250x260 give 300x260, and no frame infos give 0x0.
		 */
		public Dimension2D getPreferredSize(ChartFrame frame, Pool pool, double width, double height) throws VisualizationException {
			final List frameInfos = frame.getFrameInfos(pool);
			double maxWidth = 0.0;
			double maxHeight = 0.0;
			for (Iterator itr = frameInfos.iterator(); itr.hasNext(); ) {
				final FrameInfo fi = (FrameInfo) itr.next();
				final Dimension2D size = fi.getLayout().calculatePreferredSize(null);
				maxWidth = Math.max(maxWidth, size.getWidth());
				maxHeight = Math.max(maxHeight, size.getHeight());
			}
			return new DoubleDimension2D(maxWidth, maxHeight);
		}

		/**
		 * Each axis's bounds are first expanded to the frame decoration's border, then unioned
		 * into the result, so axes that reach outside the graphic still fall within the rubber
		 * band.
		 */
		Rectangle2D getRubberBandBounds(final ChartFrame frame, final ChartFramePositioner initAction) throws VisualizationException {
			final Rectangle2D rec = super.getRubberBandBounds(frame, initAction);
			final List infos = frame.getFrameInfos(initAction.getPool());
			Rectangle2D rval = rec;
			for (int i = 0; i < infos.size(); i ++) {
				final FrameInfo fi = (FrameInfo) infos.get(i);
				final List axisGraphics = fi.getAxisGraphics();
				for(Iterator itr = axisGraphics.iterator(); itr.hasNext(); ) {
					final AxisGraphic axis = (AxisGraphic) itr.next();
					final Rectangle2D axisRec = frame.getDecoration().expandToBorder(axis.getBounds());
					rval = axisRec.createUnion(rval);
				}
			}
			return rval;
		}
	}
	
	private static class LegendFrameType extends ChartFrameType {
		private LegendFrameType() {
			super("legendType", 10);
		}

		/**
		 * The sizer is made once and reused; while there is no graphic or it has no child, 0x0 is
		 * returned and no sizer is stored, so a later call tries again. The first child is cast to
		 * LegendGraphic.
		 */
		public Dimension2D getPreferredSize(final ChartFrame frame, final Pool pool, final double width, final double height) throws VisualizationException {
			if (frame.getLegendSizer() == null) {
				if (frame.getGraphic() == null) {
					return new Dimension(0,0);
				}
				final Iterator itr = frame.getGraphic().getChildIterator();
				if (!itr.hasNext()) {
					return new Dimension(0,0);
				}
				final LegendGraphic graphic = (LegendGraphic) itr.next();
				frame.makeSizerForLegend(graphic);
			}
			return frame.getLegendSizer().estimateSize(width, height);
		}
	}

	private static class LabelFrameType extends ChartFrameType {

		private LabelFrameType() {
			super("labelType", 4);
		}
		
		/**
		 * Lays the label text out in a trial rectangle, growing it until no word is broken and
		 * nothing is clipped, then reports the laid-out text's logical bounds with margins. A
		 * missing label or a missing pooled composite label gives 0x0.
		 */
		public Dimension2D getPreferredSize(ChartFrame frame, Pool pool,
				double width, double height) {
			DrawableText drawableText = null;
			final LabelFrameSpecification spec = (LabelFrameSpecification) frame.getSpecification();
			final LabelSpecification mainLabel = LabelBuilder.getLabelForLanguage(spec.getLabelChild());
			if (mainLabel == null) {
				return new Dimension(0,0);
			}
			final CompositeLabel compositeLabel = (CompositeLabel) pool.get(Pool.LABELS, mainLabel.getId());
			if (compositeLabel == null) {
				return new Dimension(0,0);
			}
			Style style = StyleBuilder.attachFrameToTextStyle(mainLabel.getStyle(), mainLabel.getTextFrameStyle(), pool);
			if (style == null) {
				style = Style.getDefaultTextStyle();
			}
			Font font = style.getFont(Float.NaN);
			final LabelLocation labelLoc = style.getLabelLocation().inside();
			// A width or height of 10 or less, or NaN (which fails the comparison), starts from
			// 1000 instead.
			final double w = width > 10.0 ? width : 1000;
			double h = height > 10 ? height : 1000;
			double w2 = w;
			final FrameSpecification siblingFrameSpec = frame.getTargetWhenLeftAndRightSameAs();
			// Beside a graph with no faceting child the text width shrinks: 600 becomes max(480,
			// 400) = 480, while 300 becomes max(180, 200) = 200.
			if (siblingFrameSpec != null && siblingFrameSpec instanceof GraphSpecification) {
				if (((GraphSpecification) siblingFrameSpec).getFacetingChild() == null) {
					w2 = Math.max(w2 - 120, w2 * 2 / 3);
				}
			}
			if (w2 < 20) {
				w2 = 20;
			}
			AString text = compositeLabel.getText(style);
			// Set when any layer controller in the top specification targets this exact label
			// object; its font is then raised to at least 17 points.
			boolean layer = false;
			for(Iterator itr = frame.getSpecification().getTop().getInteractionSpecifications().iterator(); itr.hasNext(); ) {
				final InteractionSpecification interaction = (InteractionSpecification) itr.next();
				if (interaction instanceof LayerControllerSpecification) {
					final LayerControllerSpecification controller = (LayerControllerSpecification) interaction;
					if (controller.getTarget() == mainLabel) {
						layer = true;
					}
				}
			}
			if (layer) {
				font = font.deriveFont(Math.max(font.getSize2D(), 17));
				text.setFont(font);
			}
			final ParagraphSpecification paragraphSpec = spec.getParagraphChild();
			Length hangingIndent = null;
			if (paragraphSpec != null) {
				hangingIndent = paragraphSpec.getHangingIndent();
			}
			// Grow the available area until the text neither breaks within words nor gets clipped
			while (drawableText == null || drawableText.isBreakingWithinWords() || drawableText.getClippedFraction() > 0.0) {
				Rectangle2D rec = new Rectangle2D.Double(0,0, w2, h);
				drawableText = TextUtility.createAttachedToShape(text, font, rec, labelLoc, style, hangingIndent, pool.getFontRenderContext());
				final boolean isLabel = frame.getType() == CONTAINS_LABEL;
				// Label frames, or frames where half again the height would still be below the
				// given height, grow the height by half; the others grow the width by half only
				// while that stays below the given width. With h = 1000 the height runs 1500,
				// 2250, 3375, 5062.5, 7593.75, 11390.625, and the cap then ends the loop after six
				// layouts.
				if (!(isLabel || h * 3/2 < height)) {
					if (w2 * 3 / 2 < width) {
						w2 = w2 * 3 / 2;
					}
				} else {
					h = h * 3 / 2;
				}
				if (w2 > 10000 || h > 10000) {
					break;
				}
			}
			// Width gets one extra unit on top of the boundary; a null boundary gives 1x1.
			final Shape boundary = drawableText.getBoundary(BoundaryOption.LOGICAL_WITH_MARGINS);
			if (boundary == null) {
				return new Dimension(1, 1);
			}
			final Rectangle2D rec = boundary.getBounds2D();
			return new DoubleDimension2D(rec.getWidth() + 1.0, rec.getHeight());
		}
	}
	
	private static class ContainerFrameType extends ChartFrameType {
		private ContainerFrameType() {
			super("basicType", 1);
		}

		/**
		 * Containers take their size from their children, so asking a container directly is an
		 * error.
		 */
		public Dimension2D getPreferredSize(ChartFrame frame, Pool pool, double width, double height) {
			throw new IllegalStateException("Should never call this -- must instead check children");
		}

		Rectangle2D getRubberBandBounds(final ChartFrame frame, final ChartFramePositioner initAction) throws VisualizationException {
				throw new IllegalStateException("Should never call this -- must instead check children");
		}
	}
}
