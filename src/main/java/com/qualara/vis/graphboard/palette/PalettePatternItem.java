/*
 * Pattern palette button whose state is a pattern index, kept as a decimal string in the main
 * button's action command. When the model changes, it enables itself according to shouldBeEnabled
 * and shows the targeted style's pattern index, defaulting to 0. Icons and drawn images come from
 * the PatternChoiceWindow passed as modifier, so setActionCommand and drawButtonContent rely on
 * the modifier being of that type.
 */
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.paletteChoice.patternChoice.PatternChoiceWindow;
import com.qualara.vis.graphboard.vismodel.ElementSelectionLevel;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Pattern button with arrow to open the pattern choice window.
 */
public class PalettePatternItem extends PaletteColorItem {


    public PalettePatternItem(Action action, PatternChoiceWindow modifier, Graphboard board, String tooltip) {
        // Registers under "pattern", with the choice window serving as the modifier.
        super("pattern", action, modifier, board, tooltip, "0");
    }

    @Override
    public void setActionCommand(String actionCommand) {
        // With no modifier there is no icon source, so the state is left as it is.
        if (modifier != null) {
            try {
                mainButton.setIcon(((PatternChoiceWindow) modifier).getIcon(Integer.parseInt(actionCommand)));
                mainButton.setActionCommand(actionCommand);
            } catch (NumberFormatException notfound) {
                mainButton.setIcon(((PatternChoiceWindow) modifier).getIcon(0));
            }
        }
    }

    public void modelChanged(NviznModelEvent evt) {
        HitInfo currentHit = this.getHitInfo();
        if (this.shouldBeEnabled(currentHit)) {

            mainButton.setEnabled(true);

            StyleSpecification style = getTargetedStyle(currentHit);
            // A missing style or pattern index means pattern 0.
            Integer i = style == null || style.getPatternIndex() == null ? 0 : style.getPatternIndex();
            updateMainPatternButton(i);

        } else {
                mainButton.setEnabled(false);
        }
    }


    /**
     * Pattern is only editable for non-text hits with a secondary color; on elements it is disabled
     * for labeling, for individual selection, and for "all" when a pattern aesthetic exists.
     * @param hitInfo
     * @return whether the pattern button is enabled
     */
    private boolean shouldBeEnabled(HitInfo hitInfo) {

        if (hitInfo == null || !hitInfo.getHitClass().hasSecondaryColor() || hitInfo.getHitClass().isText()) {
            return false;
        } else {
            Specification spec = hitInfo.getSpecification();

            if (spec instanceof ElementSpecification) {
                if ("Labeling".equals(hitInfo.getSubType())) {
                    return false;
                }
                ElementSelectionLevel selectionlevel = getElementSelectionLevel();
                if (selectionlevel == ElementSelectionLevel.ALL) {
                    if (spec.findDescendantsOfType(PatternAestheticSpecification.class).length > 0) {
                        return false;
                    }
                } else if (selectionlevel == ElementSelectionLevel.INDIVIDUAL) {
                    return false;                   
                }
                if (spec.findDescendantsOfType(PatternAestheticSpecification.class).length > 0) {
                    return true;
                }
            }

            return true;
        }
    }


    /**
     * Sets the pattern index as action command and redraws the icon.
     */
    private void updateMainPatternButton(Integer state) {
        // drawButtonContent reads the index back through getActionCommand, so it is stored before
        // the image is built.
        mainButton.setActionCommand("" + state);
        BufferedImage img = createImage();
        mainButton.setIcon(new ImageIcon(img));
    }

    @Override
    protected void drawButtonContent(Graphics2D g, int w) {
        String patIndex = getActionCommand();
        // A null or empty command draws pattern 0; otherwise the string must parse as an integer,
        // e.g. "3" draws the model's image 3 at the origin. The width w plays no part here.
        BufferedImage img = patIndex == null || patIndex.equals("") ?
            ((PatternChoiceWindow) modifier).getModel().getImage(0) :
            ((PatternChoiceWindow) modifier).getModel().getImage(Integer.parseInt(patIndex));
        String pattern = patIndex == null ? "0" : patIndex;

        g.drawImage(img, 0, 0, null);
    }

}
