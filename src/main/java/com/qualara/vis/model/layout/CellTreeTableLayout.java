/*
 * Lays out a faceted cell tree as a table whose leaf cells hold formatted text labels, and sizes
 * the table's rows and columns from that text and from axis tick sizes. makeSimpleContents, or
 * updateSimpleContents for a single changed row, turns one element-table row per leaf cell into a
 * SimpleContent by running the single labeling renderer, then any footnote renderers, then an
 * optional format renderer. The base layout then asks getPreferredExtent for each leaf's width or
 * height. Content is measured by wrapping or single-line text, ticks come from lazily built
 * per-level maps, and the auto-fit type decides which of these apply.
 */
package com.qualara.vis.model.layout;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.aesthetics.RendererAesthetic;
import com.qualara.vis.model.algebra.TableInfo;
import com.qualara.vis.model.algebra.dataArray.DataArray;
import com.qualara.vis.model.elementTable.ElementTable;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.facets.CellKey;
import com.qualara.vis.model.facets.LeafCell;
import com.qualara.vis.model.facets.SimpleContent;
import com.qualara.vis.model.graphics.geometry.ElementGraphic;
import com.qualara.vis.model.graphics.guides.AxisGraphic;
import com.qualara.vis.model.graphics.guides.FacetLabel;
import com.qualara.vis.model.scales.ScaleModel;
import com.qualara.vis.specification.facet.AutoFitType;
import com.qualara.vis.util.AString;
import com.qualara.vis.util.BoundaryOption;
import com.qualara.vis.util.DoubleDimension2D;
import com.qualara.vis.util.IntList;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.PositionedText;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.util.TextContext;
import com.qualara.vis.util.format.Format;
import com.qualara.vis.view.renderers.FootnotesRenderer;
import com.qualara.vis.view.renderers.FormatRenderer;
import com.qualara.vis.view.renderers.LabelRendererContext;
import com.qualara.vis.view.renderers.LabelingRenderer;
import com.qualara.vis.view.styles.LabelLocation;
import com.qualara.vis.view.styles.Style;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CellTreeTableLayout extends CellTreeStructuredLayout
  {
    /**
     * With TICKS_AND_SAMPLE, one preferred-extent call in this many measures cell contents as well
     * as ticks; the rest use ticks only.
     */
    private static final int SAMPLE_FRACTION = 97;
    /**
     * Position of the labeling aesthetic in the graphic's aesthetics, used to find its column
     * through the element table's aesthetic indices.
     */
    private final int labelAestheticIndex;
    private final Format format;
    private final TextContext textContext;
    private final LabelingRenderer labelingRenderer;
    /**
     * Kept in the same order as footnotesRenderersIndex, so entry i of footnotesColumns belongs to
     * renderer i.
     */
    private final List<FootnotesRenderer> footnotesRenderers = new LinkedList<FootnotesRenderer>();
    private final IntList footnotesRenderersIndex = new IntList(2);
    private final FormatRenderer formatRenderer;
    private final AutoFitType autoFitType;
    private List<AxisGraphic> horizontalAxes;
    private List<AxisGraphic> verticalAxes;
    /**
     * Per-level maps from a key value to a tick size, built together with verticalTickSizes on
     * first need and reset by buildDimensions and freeMemory.
     */
    private ArrayList<Map<String, Float>> horizontalTickSizes;
    private ArrayList<Map<String, Float>> verticalTickSizes;
    /**
     * Counter shared by horizontal and vertical calls that picks which calls are sampled under
     * TICKS_AND_SAMPLE.
     */
    private int sampleIndex = 0;
    /**
     * Stays -1 when there is no format renderer; it is only read when formatRenderer is non-null.
     */
    private int formatRendererIndex = -1;
    private final ElementGraphic graphic;
    private final FontRenderContext frc;
    /**
     * One-line label height per font, measured once with a sample string and reused for every cell
     * with that font.
     */
    private final Map<Font, Double> oneLineHeights = new HashMap<Font, Double>();


    /**
     * The table layout applies only when elements have no positional output dimensions and exactly
     * one labeling renderer aesthetic exists.
     */
    public static boolean canBeUsed(ElementGraphic graph)
      {
        if (graph.getAesthetics().getPosition().getOutputDimensions() > 0)
          {
            // elements with an explicit position are not laid out as a table
            return false;
          }
        return getUniqueRenderer(graph, LabelingRenderer.class) != null;
      }


    /**
     * Returns the only renderer aesthetic whose prototype is an instance of the given type, or
     * null when there are none or more than one, so duplicates count as absent.
     */
    private static RendererAesthetic getUniqueRenderer(ElementGraphic graph, Class rendererType)
      {
        RendererAesthetic result = null;
        for (RendererAesthetic aesthetic : graph.getAesthetics().getRendererAesthetics())
          {
            if (rendererType.isInstance(aesthetic.getRendererPrototype()))
              {
                if (result == null)
                  {
                    result = aesthetic;
                  }
                else
                  {
                    return null;
                  }
              }
          }
        return result;
      }


    CellTreeTableLayout(final Map<Integer, FacetLabel> recyclableFacetLabels, final Cell root,
                        final ElementGraphic graphic,
                        final boolean reverseOrder, final Style frameStyle, AutoFitType autoFitType,
                        final boolean cachingNeedEnabled, final FontRenderContext frc)
            throws VisualizationException
      {
        super(recyclableFacetLabels, root, reverseOrder, frameStyle,cachingNeedEnabled);
        this.graphic = graphic;
        this.frc = frc;
        // Without an explicit fit type, large grids measure contents only on a sample: for example
        // a 200 by 60 unit grid gives 12000, above 10000, so TICKS_AND_SAMPLE is chosen, while 50
        // by 50 gives 2500 and BOTH.
        if (autoFitType == null)
          {
            Dimension size = root.getSizeInUnits();
            autoFitType = size.width * size.height > 10000 ? AutoFitType.TICKS_AND_SAMPLE : AutoFitType.BOTH;
          }
        this.autoFitType = autoFitType;
        // Relies on exactly one labeling renderer, as canBeUsed checks; otherwise
        // labelingAesthetic is null and the next line fails.
        RendererAesthetic labelingAesthetic = getUniqueRenderer(graphic, LabelingRenderer.class);
        labelAestheticIndex = graphic.getAesthetics().getIndex(labelingAesthetic);
        TableInfo info = graphic.getInfo();
        // The format is derived before the next lines base the renderer's global format on it and
        // take the base text context, so all three agree.
        format = labelingAesthetic.getFormat(new ScaleModel(), info.getDimensionData(labelingAesthetic.getIndex(info)));
        makeAxesLists();
        labelingRenderer = (LabelingRenderer) labelingAesthetic.getRendererPrototype();
        labelingRenderer.getActionList().modifyGlobalFormatToBeBasedOn(format);
        textContext = labelingRenderer.getBaseStyle().getTextContext(Float.NaN, frc);
        for (RendererAesthetic aesthetic : graphic.getAesthetics().getRendererAesthetics())
          {
            if (aesthetic.getRendererPrototype() instanceof FootnotesRenderer)
              {
                final FootnotesRenderer renderer = (FootnotesRenderer) aesthetic.getRendererPrototype();
                footnotesRenderers.add(renderer);
                //keep track of index so can be sure to put in right order
                footnotesRenderersIndex.add(graphic.getAesthetics().getIndex(aesthetic));
              }
          }
        // A format renderer is used only if exactly one is present; with two or more it is ignored
        // like a missing one.
        RendererAesthetic formatAesthetic = getUniqueRenderer(graphic, FormatRenderer.class);
        if (formatAesthetic != null)
          {
            formatRenderer = (FormatRenderer) formatAesthetic.getRendererPrototype();
            formatRendererIndex = graphic.getAesthetics().getIndex(formatAesthetic);
          }
        else
          {
            formatRenderer = null;
          }
      }


    /**
     * Collects axes of non-root cells (level other than 0) into horizontal and vertical lists for
     * the tick-size maps.
     */
    private void makeAxesLists()
      {
        List children = graphic.getChildrenOfType(AxisGraphic.class);
        horizontalAxes = new ArrayList<AxisGraphic>();
        verticalAxes = new ArrayList<AxisGraphic>();
        for (AxisGraphic axis : (List<AxisGraphic>) children)
          {
            if (axis.getCell().getLevel() != 0)
              {
                if (axis.getModel().isHorizontal())
                  {
                    horizontalAxes.add(axis);
                  }
                else
                  {
                    verticalAxes.add(axis);
                  }
              }
          }
      }


    @Override
    public void setPreferredCellSize(Dimension2D cellSizeInPixels)
      {
        // a missing size is replaced by an unset (NaN) one
        if (cellSizeInPixels == null)
          {
            cellSizeInPixels = new DoubleDimension2D(Double.NaN, Double.NaN);
          }
        super.setPreferredCellSize(cellSizeInPixels);
      }


    @Override
    public void freeMemory()
      {
        super.freeMemory();
        horizontalAxes = null;
        verticalAxes = null;
        horizontalTickSizes = null;
        verticalTickSizes = null;
      }


    @Override
    protected void buildDimensions(final Double preferredExtent) throws VisualizationException
      {
        // Tick maps are dropped so that the next size query in this pass rebuilds them from the
        // current axes.
        verticalTickSizes = null;
        horizontalTickSizes = null;
        super.buildDimensions(preferredExtent);
      }


    @Override
    protected float getPreferredExtent(final LeafCell cell, final boolean horizontal,
                                       final Double preferredExtent, final float availableSize)
            throws VisualizationException
      {
        // An invisible cell takes no space in either direction.
        Style style = cellActionList.getStyle(cell.getCellKey(), getCellStyle());
        if (!style.isVisible())
          {
            return 0;
          }
        AutoFitType type;
        // Example under TICKS_AND_SAMPLE: calls 0, 97, 194 and so on get BOTH, all others TICKS;
        // other fit types pass through unchanged.
        type = autoFitType == AutoFitType.TICKS_AND_SAMPLE ? sampleIndex++ % SAMPLE_FRACTION == 0 ? AutoFitType.BOTH : AutoFitType.TICKS :
               autoFitType;
        return horizontal ? getPrefSizeHorizontal(cell, availableSize, style, preferredExtent, type)
                          : getPrefSizeVertical(cell, availableSize, style, type);
      }


    private float getPrefSizeVertical(final LeafCell cell, final float availableSize, final Style style,
                                      final AutoFitType type) throws VisualizationException
      {
        double preferred;
        // The wrapped-text height is always the starting point; ticks can only raise it.
        preferred = getSizeBasedOnWrapping(cell);
        if (AutoFitType.TICKS == type || AutoFitType.BOTH == type)
          {
            preferred = Math.max(preferred, getSizeBasedOnTicks(cell, false, availableSize));
          }

        // finding minimal size. Cannot just add because height is what
        // needs to fit within margins. Using half of the decoration.
        float height = style.getHeight((float) preferred);
        // Example: preferred 40, no style height (NaN) and a total vertical decoration of 6 gives
        // 40 + 3 = 43.
        return (float) (Float.isNaN(height) ? preferred : height)
               +
               style.getBoxDecoration((float) preferred).getTotalVerticalSizeToMargin() / 2;
      }


    private float getPrefSizeHorizontal(final LeafCell cell, final float availableSize, final Style style,
                                        final Double prefExtent,
                                        final AutoFitType type) throws VisualizationException
      {
        final double preferred;
        // A floor of 5 keeps columns from collapsing when no size is available.
        final double baseSize = Math.max(5.0F, availableSize);
        if (type == AutoFitType.BOTH)
          {
            // Content width returns availableSize itself when the text fits in it, so BOTH widens
            // a column only for text that needs wrapping.
            final double wrappingSize = getWidthBasedOnContents(cell, style, availableSize);
            // Tick sizes matter only when availableSize is not positive, since getSizeBasedOnTicks
            // returns availableSize otherwise.
            final double tickSize = getSizeBasedOnTicks(cell, true, availableSize);
            preferred = Math.max(baseSize, Math.max(tickSize, wrappingSize));
          }
        else if (type == AutoFitType.TICKS)
          {
            preferred = Math.max(baseSize, getSizeBasedOnTicks(cell, true, availableSize));
          }
        else if (type == AutoFitType.CELLS)
          {
            preferred = Math.max(baseSize, getWidthBasedOnContents(cell, style, availableSize));
          }
        else
          {
            // Fit types other than BOTH, TICKS and CELLS fall back to the base layout's sizing
            // with no decoration added here.
            return super.getPreferredExtent(cell, true, prefExtent, availableSize);
          }
        // finding minimal size. Cannot just add because width is what
        // needs to fit within margins. Using half of the decoration.
        float width = style.getWidth((float) preferred);
        return (float) (Float.isNaN(width) ? preferred : width)
               +
               style.getBoxDecoration((float) preferred).getTotalHorizontalSizeToMargin() / 2;
      }


    /**
     * Builds one map per tree level and lets each axis write its preferred tick sizes into the map
     * chosen by its cell key size.
     */
    private ArrayList<Map<String, Float>> buildTickSizes(boolean horizontal) throws VisualizationException
      {
        // freeMemory nulls the axis lists, so they are rebuilt here before use.
        if (verticalAxes == null)
          {
            makeAxesLists();
          }
        Log.finest("Building tick sizes: horizontal = " + horizontal);
        final int levels = root.getLevel();
        ArrayList<Map<String, Float>> result = new ArrayList<Map<String, Float>>(levels);
        for (int i = 0; i < levels; i++)
          {
            result.add(new HashMap<String, Float>());
          }
        final List<AxisGraphic> axesForThisDirection = horizontal ? horizontalAxes : verticalAxes;
        for (AxisGraphic axis : axesForThisDirection)
          {
            // Tick maps are indexed by key position: an axis whose cell key has size k writes into
            // slot k, matching how getSizeBasedOnTicks reads slot i for key position i.
            axis.addPreferredTickSizesInSameDimension(result.get(axis.getCell().getCellKey().size()));
          }
        Log.finest("Done");
        return result;
      }


    private double getWidthBasedOnContents(final LeafCell cell, final Style style, final float availableSize)
            throws VisualizationException
      {
        // Returns -1 for hidden styles; callers only use the value through Math.max, so it never
        // wins over the base size.
        if (!style.isVisible())
          {
            return -1;
          }
        final SimpleContent content = cell.getSimpleContent();
        if (content == null || content.getContent() == null)
          {
            return 0.0;
          }
        TextContext context = content.getContext();
        AString text = content.getContent();
        // The single-line width includes the text context's horizontal decoration before comparing
        // with availableSize.
        double cellwidth = context.measureWidth(text.getIterator())
                           + context.getDecoration().getTotalHorizontalSizeToMargin();
        if (cellwidth < availableSize)
          {
            //don't worry about wrapping
            return availableSize;
          }
        // The wrap width comes from the content's own style, then the cell style, then 1000; 10000
        // is passed as the reference size for any relative width.
        float maxwidth = content.getStyle().getWidth(10000);
        if (Float.isNaN(maxwidth))
          {
            maxwidth = style.getWidth(10000);
          }
        if (Float.isNaN(maxwidth))
          {
            maxwidth = 1000;
          }
        // A very tall box lets the text wrap to as many lines as it needs, so only the width
        // limits layout.
        Rectangle2D pbounds = new Rectangle2D.Double(0, 0, maxwidth, 10000);
        final boolean detectNumbers = getTryAsNumber(content);
        PositionedText positionedText = PositionedText.makeWithinShape(text.getIterator(), context, 0, null, pbounds,
                                                                       null, true,
                                                                       detectNumbers);
        final Shape objectBounds = positionedText.getBoundary(BoundaryOption.LOGICAL_WITH_MARGINS);
        // One pixel is added to the measured bounds, as in the height measurements below.
        return objectBounds.getBounds2D().getWidth() + 1;
      }


    /**
     * Uses the content's format, falling back to the layout's label format, and treats strings as
     * numbers when no format is known or the format asks for it.
     */
    private boolean getTryAsNumber(SimpleContent content)
      {
        Format format = content.getFormat();
        if (format == null)
          {
            format = this.format;
          }
        final boolean detectNumbers = format == null || format.isTryStringsAsNumbers();
        return detectNumbers;
      }


    /**
     * Returns the height the cell's text needs when laid out within the current column width, or 0
     * for a cell without content.
     */
    private double getSizeBasedOnWrapping(final LeafCell cell) throws VisualizationException
      {
        SimpleContent content;
        content = cell.getSimpleContent();
        if (content == null || content.getContent() == null)
          {
            return 0.0;
          }

        TextContext context = content.getContext();
        AString text = content.getContent();
        // A NaN column width means no width is known yet, and 1000 is used instead.
        float maxWidth = horizontal.getSize(cell);
        if (Float.isNaN(maxWidth))
          {
            maxWidth = 1000;
          }
        boolean fitsOnOneLine = false;
        if (!text.containsNewLine())
          {
            // quick check using the widest character for every position
            float padding = context.getDecoration().getTotalHorizontalSizeToMargin();
            // An upper bound that avoids measuring: for example widest glyph 8, 10 characters and
            // padding 4 gives 84, which fits a width of 100 without measuring the real text.
            double size = Math.abs(context.getMaxCharBounds().getWidth()) * text.length() + padding;
            fitsOnOneLine = size < maxWidth;
            if (!fitsOnOneLine)
              {
                // otherwise measure the actual text width
                fitsOnOneLine = context.measureWidth(text.getIterator()) + padding < maxWidth;
              }
          }
        if (fitsOnOneLine)
          {
            // The cached height depends only on the font, not on maxWidth, since "Mg" is assumed
            // to stay on one line.
            Double knownSize = oneLineHeights.get(context.getFont());
            if (knownSize == null)
              {
                final PositionedText metricsText = PositionedText.makeWithinShape("Mg", context, 0, null, new
                        Rectangle2D.Double(0, 0, maxWidth, 10000));
                final Shape singleLineShape = metricsText.getBoundary(BoundaryOption.LOGICAL);
                // One pixel is added to the logical height of the sample line before caching.
                knownSize = singleLineShape.getBounds2D().getHeight() + 1;
                oneLineHeights.put(context.getFont(), knownSize);
              }
            // Vertical decoration is added per call, not cached, since fonts can share across
            // different decorations.
            return knownSize + context.getDecoration().getTotalVerticalSizeToMargin();
          }
        // wrap the text within the available width and measure its height
        final PositionedText positionedText = PositionedText.makeWithinShape(text.getIterator(), context, 0, null,
                                                                            new Rectangle2D.Double(0, 0, maxWidth,
                                                                                                   10000),
                                                                            null, true, getTryAsNumber(content));
        final Shape shape = positionedText.getBoundary(BoundaryOption.LOGICAL_WITH_MARGINS);
        Rectangle2D bounds = shape.getBounds2D();
        Dimension2D pixelBoundsDims = new DoubleDimension2D(bounds.getWidth() + 1, bounds.getHeight() + 1);
        return pixelBoundsDims.getHeight();
      }

    /**
     * Cache key for label contents: cells with the same value, footnotes, format value and text
     * context can share one SimpleContent.
     */
    private static final class SimpleContentKey
      {
        /**
         * Must be non-null, since equals and hashCode call it directly; makeSimpleContents only
         * builds keys for non-null values.
         */
        private final Object value;
        private final String footnotesValue;
        private final String formatValue;
        private final TextContext cellTextContext;

        private SimpleContentKey(final Object value, final String[] footnotesValue, final String formatValue,
                                 final TextContext context)
          {
            this.value = value;
            // Footnotes are joined with ';' into one string so the array can be compared and
            // hashed by value.
            this.footnotesValue = StringUtilities.fromArray(footnotesValue, ';');
            this.formatValue = formatValue;
            this.cellTextContext = context;
          }


        @Override
        public boolean equals(final Object o)
          {
            if (this == o)
              {
                return true;
              }
            if (o == null || getClass() != o.getClass())
              {
                return false;
              }

            SimpleContentKey that = (SimpleContentKey) o;

            if (!value.equals(that.value))
              {
                return false;
              }
            if (cellTextContext != null
                ? !cellTextContext.equals(that.cellTextContext)
                : that.cellTextContext != null)
              {
                return false;
              }
            if (footnotesValue != null ? !footnotesValue.equals(that.footnotesValue) : that.footnotesValue != null)
              {
                return false;
              }
            if (formatValue != null ? !formatValue.equals(that.formatValue) : that.formatValue != null)
              {
                return false;
              }

            return true;
          }


        @Override
        public int hashCode()
          {
            // The text context is left out of the hash but is compared in equals, so equal keys
            // still always hash alike.
            int result = value.hashCode();
            result = 31 * result + (footnotesValue != null ? footnotesValue.hashCode() : 0);
            result = 31 * result + (formatValue != null ? formatValue.hashCode() : 0);
            return result;
          }
      }


    /**
     * Fills every leaf cell that maps to exactly one row of the overall element table with its
     * label content, sharing results between identical cells.
     */
    public void makeSimpleContents() throws VisualizationException
      {
        final ElementTable elementTable = root.getOverallElementTable();
        final DataArray labelColumn = elementTable.getColumn(elementTable.getAestheticIndices()[labelAestheticIndex]);
        DataArray[] footnotesColumns = getFootnotesData(elementTable);
        final DataArray formatColumn;
        if (formatRenderer == null)
          {
            formatColumn = null;
          }
        else
          {
            formatColumn = elementTable.getColumn(elementTable.getAestheticIndices()[formatRendererIndex]);
          }
        // The cache lives only for this call and is cleared at its end.
        Map<SimpleContentKey, SimpleContent> cache = new WeakHashMap<SimpleContentKey, SimpleContent>();
        // One renderer context is reused for all cells; makeSimpleContents resets it before each
        // use.
        LabelRendererContext labelRendererContext = new LabelRendererContext(labelingRenderer.getBaseStyle(),
                                                                             Float.NaN, LabelLocation.CENTERED_INSIDE,
                                                                             null);
        Log.finest("Building");
        for (Iterator<LeafCell> iter = root.getLeafIterator(); iter.hasNext(); )
          {
            LeafCell cell = iter.next();
            // only cells that map to a single table row get content
            if (cell.getCellFilter().size() == 1)
              {
                makeSimpleContents(cell, labelColumn, footnotesColumns, formatColumn, cache, labelRendererContext);
              }
          }
        cache.clear();
        Log.finest("Done");
      }


    /**
     * Returns null when there are no footnote renderers, which makeSimpleContents treats as no
     * footnotes.
     */
    private DataArray[] getFootnotesData(final ElementTable elementTable)
      {
        DataArray[] footnotesColumns = null;
        if (footnotesRenderersIndex.size() > 0)
          {
            footnotesColumns = new DataArray[footnotesRenderersIndex.size()];
            for (int i = 0; i < footnotesRenderersIndex.size(); i++)
              {
                footnotesColumns[i] = elementTable.getColumn(
                        elementTable.getAestheticIndices()[footnotesRenderersIndex.get(i)]);
              }
          }
        return footnotesColumns;
      }


    /**
     * Rebuilds content only for leaves whose single row is updatedCellCoord, reading from the
     * updated graphic's element table, and copies every other single-row leaf's content from the
     * leaf at the same position under destinationCell.
     */
    public void updateSimpleContents(final Cell destinationCell, final int updatedCellCoord,
                                     final ElementGraphic updatedGraphic)
            throws VisualizationException
      {
        final ElementTable elementTable = updatedGraphic.getElementTable();
        final DataArray labelColumn = elementTable.getColumn(elementTable.getAestheticIndices()[labelAestheticIndex]);
        DataArray[] footnotesColumns = getFootnotesData(elementTable);
        final DataArray formatColumn;
        if (formatRenderer == null)
          {
            formatColumn = null;
          }
        else
          {
            formatColumn = elementTable.getColumn(elementTable.getAestheticIndices()[formatRendererIndex]);
          }
        LabelRendererContext labelRendererContext = new LabelRendererContext(labelingRenderer.getBaseStyle(),
                                                                             Float.NaN, LabelLocation.CENTERED_INSIDE,
                                                                             null);
        Log.finest("Building");
        final HashMap<SimpleContentKey, SimpleContent> cache = new HashMap<SimpleContentKey, SimpleContent>();
        Iterator<LeafCell> cellIter = root.getLeafIterator();
        // Both trees are walked in step, so destinationCell needs at least as many leaves, in the
        // same order, as the root.
        Iterator<LeafCell> newCellIter = destinationCell.getLeafIterator();
        for (; cellIter.hasNext(); )
          {
            LeafCell traversCell = cellIter.next();
            LeafCell newCell = newCellIter.next();
            if (traversCell.getCellFilter().size() == 1)
              {
                if (traversCell.getCellFilter().get(0) == updatedCellCoord)
                  {
                    makeSimpleContents(traversCell, labelColumn, footnotesColumns, formatColumn, cache,
                                       labelRendererContext);
                  }
                else
                  {
                    traversCell.setSimpleContent(newCell.getSimpleContent());
                  }
              }
          }
        Log.finest("Done");
      }


    private void makeSimpleContents(final LeafCell cell, final DataArray labelColumn,
                                    final DataArray[] footnotesColumns,
                                    final DataArray formatColumn,
                                    final Map<SimpleContentKey, SimpleContent> cache,
                                    final LabelRendererContext labelRendererContext)
            throws VisualizationException
      {
        // Callers pass only cells with a single-row filter, so entry 0 is that row's index in the
        // table.
        int tableRowIndex = cell.getCellFilter().get(0);
        final Object value = getLabelValue(labelColumn, tableRowIndex);
        // A missing label, either a categorical value without a string or a NaN number, leaves the
        // cell without content.
        if (value == null)
          {
            cell.setSimpleContent(SimpleContent.NO_CONTENT);
            return;
          }
        final String[] footnotes;
        if (footnotesColumns == null)
          {
            footnotes = null;
          }
        else
          {
            footnotes = new String[footnotesColumns.length];
            for (int i = 0; i < footnotes.length; i++)
              {
                footnotes[i] = footnotesColumns[i].getString(tableRowIndex);
              }
          }
        final String formatVal = formatColumn == null ? null : formatColumn.getString(tableRowIndex);
        TextContext textContext;
        textContext = this.textContext;
        Style overallStyle = labelingRenderer.getStyle(cell.getCellKey());
        // The base text context is reused unless this cell key has its own style, in which case a
        // context is made for that style.
        if (overallStyle != labelingRenderer.getBaseStyle())
          {
            textContext = overallStyle.getTextContext(Float.NaN, frc);
          }
        SimpleContentKey key = null;
        // Cells targeted by the renderer's action list can get cell-specific results, so they are
        // never looked up in or added to the cache.
        if (!labelingRenderer.getActionList().targets(cell.getCellKey()))
          {
            key = new SimpleContentKey(value, footnotes, formatVal, textContext);
            SimpleContent simpleContent = cache.get(key);
            if (simpleContent != null)
              {
                cell.setSimpleContent(simpleContent);
                return;
              }
          }

        labelRendererContext.reset();
        labelRendererContext.setCellKey(cell.getCellKey());
        if (value instanceof String)
          {
            // Categorical labels pass a NaN numeric value; numeric labels pass the double and no
            // string.
            labelingRenderer.apply(Double.NaN, (String) value, labelRendererContext);
          }
        else
          {
            labelingRenderer.apply((Double) value, null, labelRendererContext);
          }

        if (!footnotesRenderers.isEmpty() && footnotes != null)
          {
            // footnotes are applied in reverse order
            for (int i = footnotesRenderers.size() - 1; i >= 0; i--)
              {
                FootnotesRenderer footnotesRenderer = footnotesRenderers.get(i);
                footnotesRenderer.apply(Double.NaN, footnotes[i], labelRendererContext);
              }
          }
        // The format renderer runs last, after the label and footnotes have been written into the
        // shared context.
        if (formatRenderer != null)
          {
            formatRenderer.apply(Double.NaN, formatVal, labelRendererContext);
          }
        AString contentString = labelRendererContext.getLabel();
        // An empty result is cached as NO_CONTENT too, so identical cells skip rendering.
        if (contentString == null)
          {
            cell.setSimpleContent(SimpleContent.NO_CONTENT);
            if (key != null)
              {
                cache.put(key, SimpleContent.NO_CONTENT);
              }
            return;
          }
        // The label takes the font of the text context it will be measured and drawn with.
        contentString.setFont(textContext.getFont());
        Format newFormat = labelRendererContext.getFormat();
        Object contentSource;
        contentSource = value;
        SimpleContent simpleContent = new SimpleContent(contentString, textContext, overallStyle, newFormat,
                                                        contentSource);
        if (key != null)
          {
            cache.put(key, simpleContent);
          }
        cell.setSimpleContent(simpleContent);
      }


    /**
     * Returns a string for categorical data, a Double for numeric data, and null for a NaN numeric
     * value.
     */
    private Object getLabelValue(final DataArray dataArray, final int tableRowIndex)
      {
        Object value;
        if (dataArray.isCategorical())
          {
            value = dataArray.getString(tableRowIndex);
          }
        else
          {
            double v = dataArray.getValue(tableRowIndex);
            value = Double.isNaN(v) ? null : v;
          }
        return value;
      }


    private double getSizeBasedOnTicks(final Cell cell, final boolean horizontal,
                                       final float availableSize) throws VisualizationException
      {
        // Any positive available size wins outright, so tick sizes only matter when none is known
        // (zero or negative).
        if (availableSize > 0)
          {
            // a known available size takes precedence over tick sizes
            return availableSize;
          }
        // Both directions are built together on first use after a reset, so one null check covers
        // both.
        if (horizontalTickSizes == null)
          {
            horizontalTickSizes = buildTickSizes(true);
            verticalTickSizes = buildTickSizes(false);
          }
        ArrayList<Map<String, Float>> tickSizes = horizontal ? horizontalTickSizes : verticalTickSizes;
        double maxSize = 0.0;
        final CellKey cellKey = cell.getCellKey();
        // Takes the largest tick size across the key's levels: a key with values A and X, where
        // level 0 maps A to 30 and level 1 maps X to 45, gives 45; values with no entry are
        // skipped, and a key with none gives 0.
        for (int i = 0; i < cellKey.size(); i++)
          {
            final Float floatSize = tickSizes.get(i).get(cellKey.get(i));
            if (floatSize != null)
              {
                maxSize = Math.max(maxSize, floatSize);
              }
          }
        return maxSize;
      }
  }
