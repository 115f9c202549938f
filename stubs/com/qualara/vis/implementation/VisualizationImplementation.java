/*
 * Draws a specification with the given processor: runProcessor calls start, then for each frame
 * checks for an abort, draws the frame's strip of the output width, its title text, and for a
 * graph each element and its rectangle guides, reports progress and ends with finish. makeImage
 * runs it on a white image, 400 by 300 unless a positive size was set. sources() builds the source
 * map once and caches it until addUserSource clears it. drawElement unwraps that source to reach
 * its filters, brushing and base rows, places values with scale, and skips rows that are filtered
 * out or placed at NaN.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.Credentials;
import com.qualara.vis.Progress;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.hit.HitClass;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.BrushingSource;
import com.qualara.vis.model.data.source.FilteredSource;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.model.data.source.WrappedSource;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.processors.GraphicsProcessor;
import com.qualara.vis.specification.Attribute;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationInterruptedException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.guide.RectangleGuideSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.BrushingSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the visualization engine, which is not rebuilt. It holds the specification, its
 * sources, the output size and the internal controllers, and draws a plain picture: the frames
 * side by side, each filled with its cell style's colour, and in each graph one mark per data
 * row of each element, at the row's x and y values scaled into the frame (numbers from their
 * least to their greatest, categories spaced evenly in the order met), in the element's style
 * colour. Rows that an animation filter lets through are drawn; rows an animation dims are drawn
 * faint and brushed rows outlined in black. Each frame and mark is reported as a hit on its
 * specification, a mark with its row as its case. A title label frame shows its title text (a
 * text hit), and a graph's rectangle guides are drawn in their style colour; a style's pattern
 * index fills with that pattern (PatternFiller). No axes or legends are drawn.
 */
public class VisualizationImplementation implements Visualization {
    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 300;
    private static final int MARGIN = 10;
    private static final double MARK = 8;
    private static final Color DEFAULT_COLOR = new Color(0x3366CC);

    private final VisualizationSpecification specification;
    private final Map<String, Source> userSources = new LinkedHashMap<String, Source>();
    private final List<Controller> internalControllers = new CopyOnWriteArrayList<Controller>();
    private Map<String, Source> sources;
    private int width = -1;
    private int height = -1;
    private Progress progress;
    private Credentials credentials;

    public VisualizationImplementation(VisualizationSpecification specification) {
        this.specification = specification;
    }

    public VisualizationSpecification getSpecification() {
        return specification;
    }

    public void setOutputSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getOutputWidth(FontRenderContext context) {
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    public int getOutputHeight(FontRenderContext context) {
        return height > 0 ? height : DEFAULT_HEIGHT;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public synchronized void addUserSource(Source source) {
        userSources.put(source.getID(), source);
        sources = null;
    }

    public synchronized Map<String, Source> getUserSources() {
        return new LinkedHashMap<String, Source>(userSources);
    }

    public void addInternalController(Controller controller) {
        internalControllers.add(controller);
    }

    public void removeInternalController(Controller controller) {
        internalControllers.remove(controller);
    }

    public List<Controller> getInternalControllers() {
        return new ArrayList<Controller>(internalControllers);
    }

    /**
     * @return the sources of the specification's data, read on the first build
     */
    public synchronized Source[] getSources() throws VisualizationException {
        return sources().values().toArray(new Source[0]);
    }

    /**
     * @return the source of the data with that id, or null when there is none or it cannot be
     *         read
     */
    public synchronized Source getSourceImmediately(String id) {
        try {
            return sources().get(id);
        }
        catch (VisualizationException e) {
            return null;
        }
    }

    /**
     * Reads each data specification from the user source of its id, else from the specification.
     * A source that an animation filters is wrapped in a FilteredSource, and one that is brushed
     * or that an animation dims in a BrushingSource above that.
     */
    private synchronized Map<String, Source> sources() throws VisualizationException {
        if (sources == null) {
            Map<String, Source> made = new LinkedHashMap<String, Source>();
            for (DataSpecification data : specification.getDataSpecifications()) {
                Source source = userSources.containsKey(data.getId()) ? userSources.get(data.getId())
                        : Sources.makeSource(data, credentials);
                boolean filtered = false;
                boolean brushed = false;
                for (AnimationSpecification animation : specification.findDescendantsOfType(AnimationSpecification.class)) {
                    if (animation.getSource() == data) {
                        filtered |= Boolean.TRUE.equals(animation.getIsFilter());
                        brushed |= !Boolean.TRUE.equals(animation.getIsFilter());
                    }
                }
                for (BrushingSpecification brushing : specification.findDescendantsOfType(BrushingSpecification.class)) {
                    brushed |= brushing.getSource() == data;
                }
                if (filtered)
                    source = new FilteredSource(source);
                if (brushed)
                    source = new BrushingSource(source);
                made.put(data.getId(), source);
            }
            sources = made;
        }
        return sources;
    }

    public BufferedImage makeImage() throws VisualizationException {
        BufferedImage image = new BufferedImage(getOutputWidth(null), getOutputHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        runProcessor(new Graphics2DProcessor(g));
        g.dispose();
        return image;
    }

    public void runProcessor(GraphicsProcessor processor) throws VisualizationException {
        Map<String, Source> sources = sources();
        int w = getOutputWidth(null);
        int h = getOutputHeight(null);
        FrameSpecification[] frames = specification.getFrameSpecifications();
        processor.start();
        for (int f = 0; f < frames.length; f++) {
            if (progress != null && progress.abort())
                throw new VisualizationInterruptedException("Build stopped"); //$NON-NLS-1$
            Rectangle2D area = new Rectangle2D.Double(f * w / frames.length + MARGIN, MARGIN,
                    w / frames.length - 2 * MARGIN, h - 2 * MARGIN);
            processor.drawShape(area, color(frames[f].getStyle("Cell"), null), Color.GRAY, frames[f], //$NON-NLS-1$
                    HitClass.FRAME, null);
            LabelSpecification title = frames[f] instanceof LabelFrameSpecification
                    && ((LabelFrameSpecification) frames[f]).getPurpose() == LabelPurposeType.TITLE
                    ? ((LabelFrameSpecification) frames[f]).getLabelChild() : null;
            if (title != null && title.getText() != null && title.getText().length() > 0)
                processor.drawShape(new TextLayout(title.getText(), new Font(Font.SANS_SERIF, Font.BOLD, 14),
                        new FontRenderContext(null, true, false)).getOutline(AffineTransform.getTranslateInstance(
                        area.getX() + MARK, area.getCenterY() + 5)), Color.BLACK, null, title, HitClass.TEXT, null);
            if (frames[f] instanceof GraphSpecification) {
                Rectangle2D plot = new Rectangle2D.Double(area.getX() + MARK, area.getY() + MARK,
                        area.getWidth() - 2 * MARK, area.getHeight() - 2 * MARK);
                for (ElementSpecification element : ((GraphSpecification) frames[f]).getElementSpecifications()) {
                    drawElement(processor, element, plot, sources);
                }
                drawGuides(processor, (GraphSpecification) frames[f], w, h);
            }
            if (progress != null)
                progress.report(Progress.ProgressType.Building, (f + 1.0) / frames.length);
        }
        processor.finish();
    }

    private void drawElement(GraphicsProcessor processor, ElementSpecification element, Rectangle2D plot,
            Map<String, Source> sources) throws VisualizationException {
        PositionSpecification[] positions = element.getPositions();
        VariableSpecification[] dims = {element.getX(), element.getY()};
        for (int i = 0; i < dims.length; i++) {
            if (dims[i] == null && positions.length > i)
                dims[i] = positions[i].getVariable();
            if (!(dims[i] instanceof SourceVariableSpecification) || dims[i].getSource() == null)
                dims[i] = null;
        }
        VariableSpecification first = dims[0] != null ? dims[0] : dims[1];
        if (first == null || sources.get(first.getSource().getId()) == null)
            return;
        Source top = sources.get(first.getSource().getId());
        List<FilteredSource> filters = new ArrayList<FilteredSource>();
        BrushingSource brushing = null;
        Source base = top;
        while (base instanceof WrappedSource) {
            if (base instanceof FilteredSource)
                filters.add((FilteredSource) base);
            if (base instanceof BrushingSource && brushing == null)
                brushing = (BrushingSource) base;
            base = ((WrappedSource) base).getWrapped();
        }
        List<String> names = Arrays.asList(base.getVariables());
        Object[][] values = new Object[2][];
        List<Boolean> shown = new ArrayList<Boolean>();
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Iterator<Row> it = base.iterator(Collections.<String>emptyList()); it.hasNext();) {
            Row row = it.next();
            boolean accepted = true;
            for (FilteredSource filter : filters) {
                accepted &= filter.accepts(row);
            }
            shown.add(accepted);
            Object[] cells = new Object[2];
            for (int d = 0; d < 2; d++) {
                if (dims[d] == null || dims[d].getSource() != first.getSource())
                    continue;
                String column = ((SourceVariableSpecification) dims[d]).getSourceName();
                boolean categorical = Boolean.TRUE.equals(dims[d].getCategorical())
                        || base.getType()[names.indexOf(column)].getMeasurementLevel() == MeasurementLevel.nominal;
                cells[d] = categorical ? (Object) String.valueOf(row.getString(column)) : (Object) row.getDouble(column);
            }
            rows.add(cells);
        }
        double[][] positionsOf = new double[2][rows.size()];
        for (int d = 0; d < 2; d++) {
            scale(rows, d, positionsOf[d]);
        }
        double[] brushed = brushing == null ? null : brushing.getAugmentation();
        double[] animated = brushing == null ? null : brushing.getAnimationAugmentation();
        Color color = color(element.getMainStyle(), DEFAULT_COLOR);
        for (int r = 0; r < rows.size(); r++) {
            if (!shown.get(r) || Double.isNaN(positionsOf[0][r]) || Double.isNaN(positionsOf[1][r]))
                continue;
            double x = plot.getX() + positionsOf[0][r] * plot.getWidth();
            double y = plot.getMaxY() - positionsOf[1][r] * plot.getHeight();
            Shape mark = element instanceof PointSpecification
                    ? new Ellipse2D.Double(x - MARK / 2, y - MARK / 2, MARK, MARK)
                    : new Rectangle2D.Double(x - MARK / 2, y - MARK / 2, MARK, MARK);
            Color fill = animated != null && animated[r] == 0
                    ? new Color(color.getRed(), color.getGreen(), color.getBlue(), 48) : color;
            processor.drawShape(mark, fill, brushed != null && brushed[r] > 0 ? Color.BLACK : null, element,
                    HitClass.ELEMENT, new int[] {r});
        }
    }

    /**
     * Draws the graph's rectangle guides over the whole output, their values placed by the
     * interval domains of its first two dimensions (else taken as pixels), y upward.
     */
    private static void drawGuides(GraphicsProcessor processor, GraphSpecification graph, int w, int h) {
        double[][] ranges = {{0, w}, {0, h}};
        CoordinatesSpecification[] coordinates = graph.getCoordinatesSpecifications();
        DimensionSpecification[] dimensions = coordinates.length == 0 ? new DimensionSpecification[0]
                : coordinates[0].getDimensionSpecifications();
        for (int d = 0; d < Math.min(2, dimensions.length); d++) {
            if (dimensions[d].getDomain() instanceof IntervalDomainSpecification) {
                IntervalDomainSpecification domain = (IntervalDomainSpecification) dimensions[d].getDomain();
                ranges[d] = new double[] {domain.getMin(), domain.getMax()};
            }
        }
        for (RectangleGuideSpecification guide : graph.findDescendantsOfType(RectangleGuideSpecification.class)) {
            double x1 = place(guide.getX1(), ranges[0], w);
            double x2 = place(guide.getX2(), ranges[0], w);
            double y1 = h - place(guide.getY1(), ranges[1], h);
            double y2 = h - place(guide.getY2(), ranges[1], h);
            processor.drawShape(new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1),
                    Math.abs(y2 - y1)), color(guide.getMainStyle(), DEFAULT_COLOR), null, guide, HitClass.ELEMENT, null);
        }
    }

    private static double place(DataValue value, double[] range, int size) {
        return size * (value.toDouble() - range[0]) / (range[1] - range[0]);
    }

    /**
     * Places each row's value of one dimension from 0 to 1: numbers from the least to the
     * greatest (0.5 when all are equal), categories evenly in the order met, and 0.5 when the
     * element has no such dimension. A missing number is NaN.
     */
    private static void scale(List<Object[]> rows, int d, double[] into) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        List<Object> categories = new ArrayList<Object>();
        for (Object[] cells : rows) {
            if (cells[d] instanceof Double) {
                min = Math.min(min, (Double) cells[d]);
                max = Math.max(max, (Double) cells[d]);
            }
            else if (cells[d] != null && !categories.contains(cells[d])) {
                categories.add(cells[d]);
            }
        }
        for (int r = 0; r < rows.size(); r++) {
            Object cell = rows.get(r)[d];
            if (cell instanceof Double)
                into[r] = max > min ? ((Double) cell - min) / (max - min) : 0.5;
            else if (cell != null)
                into[r] = (categories.indexOf(cell) + 0.5) / categories.size();
            else
                into[r] = 0.5;
        }
    }

    /**
     * @return the colour of the style's "color" attribute, else the default
     */
    private static Color color(StyleSpecification style, Color otherwise) {
        Attribute attribute = style == null ? null : style.getAttribute("color"); //$NON-NLS-1$
        Color color = attribute == null ? null : ColorNaming.toColor(attribute.asString());
        return color != null ? color : otherwise;
    }
}
