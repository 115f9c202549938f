package com.qualara.vis.graphboard.palette;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.ElementSelectionLevel;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A palette item whose main button shows its state (a color or a pattern index, as its action
 * command) as an icon that the subclass draws, with an arrow that opens its choice window.
 * Pressing the main button runs the item's action with that state. The item follows the model
 * and the palette's selection: on each change the subclass enables it and shows the state of
 * what is selected.
 */
public abstract class PaletteColorItem extends PaletteItem implements NviznModelEventListener {

    /**
     * The button's action command holds the item's state, so getActionCommand and setActionCommand
     * read and write it there.
     */
    protected final JButton mainButton = new JButton();
    protected final Graphboard graphboard;
    private final int width;

    /** the palette whose selection the item follows; set when the palette adds the item */
    Palette palette;

    /**
     * An item of the given icon width, starting black.
     */
    protected PaletteColorItem(String key, Action action, PaletteItemModifyAction modifier, Graphboard graphboard,
            String toolTip, int width) {
        // Starts black; the subclass draws this state into the first icon.
        this(key, action, modifier, graphboard, toolTip, width, "#000000"); //$NON-NLS-1$
    }

    /**
     * A square item in the given starting state.
     */
    protected PaletteColorItem(String key, Action action, PaletteItemModifyAction modifier, Graphboard graphboard,
            String toolTip, String state) {
        // The icon width is ITEM_HEIGHT, so the icon is square.
        this(key, action, modifier, graphboard, toolTip, ITEM_HEIGHT, state);
    }

    private PaletteColorItem(String key, Action action, PaletteItemModifyAction modifier, Graphboard graphboard,
            String toolTip, int width, String state) {
        super(key, action, modifier, true, false);
        this.graphboard = graphboard;
        this.width = width;
        setPaletteStyleOnButton(mainButton);
        mainButton.setToolTipText(toolTip);
        // Pressing the main button runs the action with whatever state the button holds now.
        mainButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireAction();
            }
        });
        // This calls the subclass's drawButtonContent while this constructor runs, before the
        // subclass's own fields are set, so the drawing must not depend on them.
        updateMainButton(state);
        // Stays disabled until a model or selection change lets the subclass enable it.
        mainButton.setEnabled(false);
        // The item hears model changes from here on.
        graphboard.getModel().addListener(this);
    }

    /**
     * Draws the state into the icon, w pixels wide and ITEM_HEIGHT high.
     */
    protected abstract void drawButtonContent(Graphics2D g, int w);

    @Override
    public String getActionCommand() {
        return mainButton.getActionCommand();
    }

    @Override
    public void setActionCommand(String state) {
        updateMainButton(state);
    }

    @Override
    public JComponent getMainButton() {
        return mainButton;
    }

    @Override
    protected BufferedImage createImage() {
        // ABGR keeps an alpha channel, so parts left undrawn stay transparent on the button.
        BufferedImage img = new BufferedImage(width, ITEM_HEIGHT, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = img.createGraphics();
        drawButtonContent(g, width);
        g.dispose();
        return img;
    }

    /**
     * Takes the state and shows it on the main button.
     */
    protected void updateMainButton(String state) {
        // The command is set before the icon is drawn, so a drawing that reads getActionCommand
        // sees the new state.
        mainButton.setActionCommand(state);
        mainButton.setIcon(new ImageIcon(createImage()));
    }

    /**
     * @return what is selected in the chart, or null
     */
    public HitInfo getHitInfo() {
        // Null until the palette has added the item.
        return palette == null ? null : palette.getHitInfo();
    }

    public ElementSelectionLevel getElementSelectionLevel() {
        // With no palette, whole elements count as selected.
        return palette == null ? ElementSelectionLevel.ALL : palette.getElementSelectionLevel();
    }

    /**
     * A selection can be restyled when it is drawn for a specification with styles. An element
     * is restyled as a whole, so not when one mark is selected, nor when an aesthetic sets the
     * color from the data.
     */
    protected boolean shouldBeEnabled(HitInfo hitInfo, ColorAffectType affect) {
        // hitInfo must not be null.
        Specification spec = hitInfo.getSpecification();
        if (!(spec instanceof AbstractVisualSpecification)) {
            return false;
        }
        if (spec instanceof ElementSpecification) {
            // A single selected mark cannot be restyled apart from its element.
            if (getElementSelectionLevel() == ElementSelectionLevel.INDIVIDUAL) {
                return false;
            }
            // Any aesthetic of this affect anywhere below the element disables the item, not only
            // a direct child.
            for (AestheticSpecification aesthetic : spec.findDescendantsOfType(AestheticSpecification.class)) {
                if (aesthetic.getAffect() == affect) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return the selection's style when it is a text's frame style, else null
     */
    protected FrameStyle getFrameStyle() {
        StyleSpecification style = getTargetedStyle(getHitInfo());
        return style instanceof FrameStyle ? (FrameStyle) style : null;
    }

    /**
     * @return true for no color or a fully transparent one
     */
    protected boolean isTransparent(Color color) {
        // No color counts as transparent, the same as alpha 0.
        return color == null || color.getAlpha() == 0;
    }
}
