/*
 * Finds a legend's size by building its primitive at trial bounds and checking the result, caching
 * answers by whole-number width and height. estimateSize first measures the minimal size inside
 * the given area, then tests whether that size is bad (build returns more than zero) and, if so,
 * grows it along the longer axis until it fits or both sides reach 1000. The final size is stored
 * for the whole range of areas that give the same answer. The primitive is created on the first
 * trial and only moved to new bounds after that, and the legend style's shared font size is reset
 * to NaN after every build.
 */
package com.qualara.vis.engine.builder.frame;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.graphics.guides.LegendGraphic;
import com.qualara.vis.util.Log;
import com.qualara.vis.view.primitives.LegendPrimitive;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class LegendSizer {
    private final static int[] SIZES = {400, 200, 100, 80, 60, 40, 30, 20};
    /**
     * Sizes are truncated to multiples of this before use as keys; with 1, a width of 250.7
     * becomes 250.
     */
    private static final int GRANULARITY = 1;

    private final LegendGraphic legend;
    /**
     * Maps a truncated requested area to its answer; filled by getEstimatedSize and recordAllSizes
     * and read first by estimateSize.
     */
    private final Map<Dimension, Dimension2D> computedSizes = new HashMap<>();
    private final Map<Dimension, Boolean> computedBadnesses = new HashMap<>();
    private LegendPrimitive primitive;
    /**
     * Legend-kind frames under the same parent, this one included when its type is legend; (count
     * + 1) / 2 sets the preferred rows or columns, so three legends give 2.
     */
    private final int siblingCount;

    LegendSizer(LegendGraphic legend, ChartFrame frame) {
        Log.finer("Creating for " + legend);
        this.legend = legend;
        int siblingCount = 0;
        for (Iterator itr = frame.getParent().getChildren().iterator(); itr.hasNext(); ) {
            final ChartFrame sib = (ChartFrame) itr.next();
            if (sib.getType() == ChartFrameType.CONTAINS_LEGEND) {
                siblingCount ++;
            }
        }
        this.siblingCount = siblingCount;
    }

    /**
     * A build result above zero means the legend does not fit at this size; each result is cached
     * per size, so the same trial never builds twice.
     */
    private boolean isBad(int width, int height) throws VisualizationException {
        final Dimension key = new Dimension(width, height);
        final Boolean b = (Boolean) computedBadnesses.get(key);
        if (b != null) {
            return b.booleanValue();
        }
        setPrimitiveSize(width, height);
        final boolean results = primitive.build() > 0.0;
        // Cleared back to NaN after the build so the font size this trial set is not carried into
        // the next one.
        legend.getStyle().setSharedFontSize(Float.NaN);
        computedBadnesses.put(key, results ? Boolean.TRUE : Boolean.FALSE);
        Log.finest("Badness for " + key + " = " + results);
        return results;
    }

    Dimension2D estimateSize(double width, double height) throws VisualizationException {
        if (Double.isNaN(width)) {
            width = 600;
        }
        if (Double.isNaN(height)) {
            height = 600;
        }
        // Truncated and held to at least 1, so a width of 0.4 becomes 1.
        int wind =  GRANULARITY * ((int) (width / GRANULARITY));
        int hind =  GRANULARITY * ((int) (height / GRANULARITY));
        if (wind < 1) {
            wind = 1;
        }
        if (hind< 1) {
            hind = 1;
        }
        final Dimension startingPoint = new Dimension(wind, hind);
        Dimension2D preferredSize = (Dimension2D) computedSizes.get(startingPoint);
        if (preferredSize != null) {
            return preferredSize;
        }
        Log.finer("Getting First Estimation");
        preferredSize = getEstimatedSize(wind, hind, startingPoint);

        // Scans height when the area is taller than wide, starting one past the estimate: in
        // 300x500 an estimate of 280x420.6 gives a first trial of 300x421; otherwise the width
        // scan starts one past the estimated width.
        boolean scanHeight = height > width;
        int scanStartWidth = wind;
        int scanStartHeight = hind;
        if (scanHeight) {
            scanStartHeight = (int) preferredSize.getHeight() + 1;
        } else {
            scanStartWidth  = (int) preferredSize.getWidth() + 1;
        }

        Log.finer("Getting Badness");
        boolean badness = isBad(scanStartWidth, scanStartHeight);
        // Enlarge along the scan direction until the legend fits or both sides reach the limit
        while (badness) {
            if (scanHeight) {
                Log.finer("Bad legend, increasing height");
                // Grows by a third plus one, capped at 100, so 421 becomes 521 and 150 becomes
                // 201; past 1000 the side is held at 1000 and the other side grows by a third,
                // between 5 and 100.
                scanStartHeight += Math.min(100, scanStartHeight / 3 + 1);
                if (scanStartHeight > 1000) {
                    scanStartHeight = 1000;
                    scanStartWidth += Math.min(100, Math.max(5, scanStartWidth / 3));
                }
            } else {
                Log.finer("Bad legend, increasing width");
                scanStartWidth += Math.min(100,  scanStartWidth / 3 + 1);
                if (scanStartWidth > 1000) {
                    scanStartWidth = 1000;
                    scanStartHeight += Math.min(100, Math.max(5, scanStartHeight / 3));
                }
            }
            // Cleared so that, after any growth, the size is measured again at the final trial
            // bounds rather than reusing the first estimate.
            preferredSize = null;
            Log.finer("Getting Badness again");
            badness = isBad(scanStartWidth, scanStartHeight);
            // Stops once both sides have reached 1000, even if the legend still does not fit.
            if (scanStartWidth > 999 && scanStartHeight > 999) {
                break;
            }
        }
        Log.finer("Done");
        if (preferredSize == null) {
            preferredSize = getEstimatedSize(scanStartWidth, scanStartHeight, startingPoint);
        }
        recordAllSizes(startingPoint, preferredSize, scanHeight);
        return preferredSize;

    }


    private Dimension2D getEstimatedSize(int wind, int hind, final Dimension dim) throws VisualizationException {
        setPrimitiveSize(wind, hind);
        primitive.build();
        final Dimension2D preferredSize = primitive.getMinimalSizeForCurrentEntries();
        legend.getStyle().setSharedFontSize(Float.NaN);
        Log.fine("Estimated size within " + wind + 'x' + hind + " as: " + preferredSize);
        computedSizes.put(dim, preferredSize);
        return preferredSize;
    }

    /**
     * Stores the answer for every key from the starting size down to the preferred size along the
     * scanned axis, holding the other side fixed: a 300x500 start with height 420.3 fills 300x500
     * down to 300x421. An infinite size stores nothing here.
     */
    private void recordAllSizes(final Dimension startingPoint, final Dimension2D preferredSize, final boolean scanHeight) {
        Log.finer("Recording " + startingPoint + " -> " + preferredSize);
        int wind =  startingPoint.width;
        int hind =  startingPoint.height;
        if (scanHeight) {
            final double preferredHeight = preferredSize.getHeight();
            if (Double.isInfinite(preferredHeight)) {
                return;
            }
            while (hind >= preferredHeight) {
                final Dimension dim = new Dimension(wind, hind);
                computedSizes.put(dim, preferredSize);
                hind --;
            }
        } else {
            final double preferredWidth = preferredSize.getWidth();
            if (Double.isInfinite(preferredWidth)) {
                return;
            }
            while (wind >= preferredWidth) {
                final Dimension dim = new Dimension(wind, hind);
                computedSizes.put(dim, preferredSize);
                wind --;
            }
        }
    }

    /**
     * The first call sets the legend's bounds, takes its first primitive, breaks up the title and
     * sets the rows or columns; later calls only give that primitive new bounds.
     */
    private void setPrimitiveSize(double width, double height)
            throws VisualizationException {
        if (primitive == null) {
            legend.setBounds(new Rectangle2D.Double(0,0, width, height), true);
            primitive = (LegendPrimitive) legend.createPrimitives().get(0);
            primitive.breakUpTitle();
            primitive.setPreferredRowColumns ((siblingCount + 1) / 2);
        } else {
            primitive.setBounds(new Rectangle2D.Double(0,0, width, height));
        }
    }
}
