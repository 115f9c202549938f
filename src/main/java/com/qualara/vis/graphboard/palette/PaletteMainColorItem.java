/*
 * Main-color palette button. On each model change it reads the current hit, enables itself only
 * when the hit has a main color the superclass allows editing, and stores the color to show as a
 * hex name or "transparent". Text hits show their frame color, patterned elements show their style
 * color (black if none), and other hits show their own color. drawButtonContent paints the state
 * as a swatch with a black edge, or as a white square with a red diagonal when the color is fully
 * transparent.
 */
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.NamedColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Action;

public class PaletteMainColorItem extends PaletteColorItem {


    /**
     * Constructor.
     *
     * @param paletteAction
     * @param paletteItemModifier
     * @param graphboard
     * @param toolTip
     */
    public PaletteMainColorItem(final Action paletteAction, final PaletteItemModifyAction paletteItemModifier,
            final Graphboard graphboard, String toolTip) {

        // Registers under "color-main" and passes ITEM_HEIGHT * 3 / 2, which is 24 at the default
        // height of 16.
        super("color-main", paletteAction, paletteItemModifier, graphboard, toolTip, ITEM_HEIGHT * 3 / 2);

    }


    /**
     * The event argument is never read; the state comes entirely from the current hit, so a null
     * event works as well.
     */
    public void modelChanged(NviznModelEvent evt) {
        HitInfo currentHit = this.getHitInfo();
        if (currentHit != null && currentHit.getHitClass().hasMainColor()) {
            if (shouldBeEnabled(currentHit, ColorAffectType.MAIN)) {
                mainButton.setEnabled(true);

                // text shows the color of its frame
                if (currentHit.getHitClass().isText()) {
                    FrameStyle fs = getFrameStyle();
                    // A missing frame style, a missing color and a transparent color all fall back
                    // to "transparent".
                    if (fs == null || fs.getColor() == null || isTransparent(fs.getColor())) {
                        updateMainButton("transparent");
                    } else {
                        updateMainButton(NamedColor.getHexName(fs.getColor()));
                    }
                    return;
                }

                // For patterned fills the style's color is shown instead of the hit's own color.
                if (hasPattern(currentHit)) {
                    // use color from style
                    StyleSpecification style = getTargetedStyle(currentHit);

                    if (style != null && style.getColor() != null) {
                        updateMainButton(NamedColor.getHexName(style.getColor()));
                    } else {
                        updateMainButton(NamedColor.getHexName(Color.black));
                    }
                    return;

                } else {
                    if (isTransparent(currentHit.getColor())) {
                        updateMainButton("transparent");
                    } else {
                        updateMainButton(NamedColor.getHexName(currentHit.getColor()));
                    }
                }
            } else {
                mainButton.setEnabled(false);
            }
        } else {
            mainButton.setEnabled(false);
        }
    }
    
    
    /**
     * Only element specs can count as patterned: the result is true when the targeted style has a
     * pattern index or when a pattern aesthetic exists anywhere below the element.
     */
    private boolean hasPattern(HitInfo hitInfo) {
        Specification spec = hitInfo.getSpecification();

        if (spec instanceof ElementSpecification) {
            StyleSpecification style = getTargetedStyle(hitInfo);
            if (style == null) {
                return false;
            } else if (style.getPatternIndex() != null) {
                return true;
            }
            // pattern aesthetic somewhere below the element
            if (spec.findDescendantsOfType(PatternAestheticSpecification.class).length > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void drawButtonContent(Graphics2D g, int w) {
        // 1 pixel at height 16, 2 at 32.
        int border = ITEM_HEIGHT / 16;

        // anti aliased
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // black border
        g.setColor(Color.black);
        // The black rectangle is offset by border, and the swatch drawn over it is one border
        // narrower and shorter, so black shows only along the right and bottom. At w = 24 and
        // height 16, the black spans x 1 to 24 while the swatch spans x 0 to 22.
        g.fillRect(border, border, w - border + 1, ITEM_HEIGHT - border);

        Color picked = getStateAsColor();

        // Only fully transparent colors take this branch; partly transparent ones are painted as
        // they are.
        if (picked.getAlpha() == 0) { // transparent

            // paint white background
            g.setColor(Color.white);
            g.fillRect(0, 0, w - border, ITEM_HEIGHT - border);

            // draw red cross
            g.setColor(Color.red);
            g.setStroke(new BasicStroke(2));
            g.drawLine(1, 1, w - border - 1, ITEM_HEIGHT - border - 1);
        } else {
            // paint everything with color filled rect
            g.setColor(picked);
            g.fillRect(0, 0, w - border, ITEM_HEIGHT - border);
        }
    }
}
