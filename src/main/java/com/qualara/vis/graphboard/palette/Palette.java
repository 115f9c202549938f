package com.qualara.vis.graphboard.palette;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.graphboard.paletteChoice.colorChoice.ColorChoiceWindow;
import com.qualara.vis.graphboard.paletteChoice.patternChoice.PatternChoiceWindow;
import com.qualara.vis.graphboard.vismodel.ElementSelectionLevel;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.BuildReporter;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JToolBar;

/**
 * The palette tool bar: the main color and the fill pattern items, which restyle what is
 * selected in the chart. A click in the chart selects the topmost thing drawn there, a whole
 * element; a second click on the same element selects the one mark (individual level). The
 * selection stays at its point while the chart is rebuilt. A change is made on a copy of the
 * specification shown, which becomes the model's base, so that it can be undone.
 */
public class Palette extends JToolBar implements BuildReporter {

    private final Graphboard graphboard;
    /** the main color and the pattern item */
    final List<PaletteColorItem> items = new ArrayList<PaletteColorItem>();
    private Point selectedPoint;
    private HitInfo hitInfo;
    /**
     * Every selection starts at ALL; only a repeated click on an element moves to INDIVIDUAL.
     */
    private ElementSelectionLevel level = ElementSelectionLevel.ALL;

    public Palette(Graphboard graphboard) {
        super(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.PALETTES));
        this.graphboard = graphboard;
        setFloatable(false);
        RestyleAction color = new RestyleAction(false);
        // The action and its item refer to each other, so the item is set after both exist.
        color.item = addItem(new PaletteMainColorItem(color, new ColorChoiceWindow(graphboard), graphboard,
                GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.COLORS)));
        RestyleAction pattern = new RestyleAction(true);
        pattern.item = addItem(new PalettePatternItem(pattern, new PatternChoiceWindow(graphboard), graphboard, null));
        final VisualizationComponent component = graphboard.getVisualizationComponent();
        component.getOverlay().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The point is stored in visualization coordinates so that it still finds the same
                // place after a rebuild.
                select(component.getNavigation().fromScreenToVis(e.getPoint()));
            }
        });
        // This makes finishedBuild run after each build, so the selection follows the rebuilt
        // chart.
        component.addBuildListener(this);
    }

    private PaletteColorItem addItem(PaletteColorItem item) {
        // The palette link is set before the item's component is made and added to the bar.
        item.palette = this;
        items.add(item);
        add(item.makeJointComponent(null));
        return item;
    }

    /**
     * @return what is selected, or null
     */
    public HitInfo getHitInfo() {
        return hitInfo;
    }

    public ElementSelectionLevel getElementSelectionLevel() {
        return level;
    }

    /**
     * Selects what is drawn topmost at the point (in visualization coordinates), or nothing.
     */
    public void select(Point point) {
        HitInfo hit = find(point);
        // "Same" means the same specification object, compared by identity.
        boolean again = hit != null && hitInfo != null && hit.getSpecification() == hitInfo.getSpecification();
        // ALL turns to INDIVIDUAL on a second click on the same element. Any other click,
        // including a third on that element, goes back to ALL.
        level = again && hit.getSpecification() instanceof ElementSpecification && level == ElementSelectionLevel.ALL
                ? ElementSelectionLevel.INDIVIDUAL : ElementSelectionLevel.ALL;
        // A click on empty space clears the point, so a later rebuild selects nothing.
        selectedPoint = hit == null ? null : point;
        hitInfo = hit;
        updateItems();
    }

    private HitInfo find(Point point) {
        HitInfo[] hits = point == null ? new HitInfo[0]
                : graphboard.getVisualizationComponent().getHitDetector().getHits(point);
        // The first hit is taken as the topmost. A null point or no hits gives null.
        return hits.length > 0 ? hits[0] : null;
    }

    private void updateItems() {
        for (PaletteColorItem item : items) {
            // A null event asks each item to refresh from the current selection.
            item.modelChanged(null);
        }
    }

    public void startingBuild() {
    }

    /**
     * Takes the selection from the chart as now built, at the same point.
     */
    public void finishedBuild() {
        // If nothing is drawn at the point any more, the selection becomes null; the level is left
        // unchanged.
        hitInfo = find(selectedPoint);
        updateItems();
    }

    /**
     * Sets the item's state (a color, or a pattern index) on the style of the selection, giving
     * it a style where it has none.
     */
    private final class RestyleAction extends AbstractAction {
        private final boolean pattern;
        private PaletteItem item;

        RestyleAction(boolean pattern) {
            this.pattern = pattern;
        }

        public void actionPerformed(ActionEvent e) {
            // With nothing selected there is nothing to restyle.
            if (hitInfo == null) {
                return;
            }
            NviznModel model = graphboard.getModel();
            try {
                // The round trip through XML gives a separate copy, so the shown specification is
                // not changed in place.
                VisualizationSpecification copy = new VisualizationSpecification(
                        new StringReader(model.getVisualizationSpecification().toXml()));
                // The hit refers to an object in the shown specification, so the matching object
                // in the copy is found by id.
                AbstractVisualSpecification target = (AbstractVisualSpecification) copy
                        .getSpecification(hitInfo.getSpecification().getId());
                // The hit is rebuilt around the copy's object, keeping its class and subtype, so
                // that the item picks the style in the copy.
                StyleSpecification style = item.getTargetedStyle(
                        new HitInfo(target, hitInfo.getHitClass(), hitInfo.getSubType(), null, null, null));
                if (style == null) {
                    style = new StyleSpecification();
                    target.setStyle(style);
                }
                if (pattern) {
                    // For the pattern item, the command is the index as decimal text, e.g. "3".
                    style.setPatternIndex(Integer.valueOf(e.getActionCommand()));
                } else {
                    style.setColor(ColorNaming.toColor(e.getActionCommand()), true);
                }
                // This is reached only when every step succeeded, so a failure leaves the model's
                // base untouched.
                model.setBase(copy.toXml(), Boolean.TRUE);
            } catch (VisualizationException ex) {
                graphboard.getErrorHandler().handleThrowable(ex);
            } catch (NviznModelException ex) {
                graphboard.getErrorHandler().handleThrowable(ex);
            }
        }
    }
}
