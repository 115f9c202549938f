/*
 * Base for a graph-board palette entry: a main button supplied by the subclass, optionally paired
 * with a small arrow button that opens a choice window. The subclass keeps the item's state as a
 * string through getActionCommand and setActionCommand. Pressing the arrow runs doChoiceAction,
 * which asks the modifier for approval and then sends the previous state to the Action as its
 * command. The static ITEM_HEIGHT sizes every icon and arrow, and
 * makeBufferedImageWithAreaForChoooserArrow together with drawChooserArrow lets a subclass draw
 * its content and the arrow into one image. Combo-based subclasses can add key bindings that
 * navigate, wrap and reset the protected combo.
 */
package com.qualara.vis.graphboard.palette;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A palette item contains in minimum a button.
 * This button is usually
 * 1/ only an icon
 * 2/ only a checkbox
 * 3/ contains a new choice-frame, activated by a small arrow at the right
 * The main button of palette-items with choice-frame is always an icon.
 * The color of this icon is calculated from the selection in the underlying data-store.
 */
public abstract class PaletteItem {

    /**
     * Gatekeeper consulted by doChoiceAction; when it is null, the choice action never reaches the
     * Action.
     */
    protected final PaletteItemModifyAction modifier;
    /**
     * Receives the ActionEvent from doChoiceAction and fireAction; the event's command string is
     * the item's state.
     */
    protected final Action action;
    /**
     * Used by the reset and navigation key actions, so it has to be assigned before those keys are
     * pressed.
     */
    protected JComboBox combo;
    protected final String key;
    /**
     * Fill color of the chooser arrow; makeChoiceImage replaces the black default with the choice
     * button's foreground, and drawChooserArrow reads it.
     */
    private Color openPaletteArrowColor = Color.black;

    /**
     * run the choice action later via invokeLater
     */
    private final boolean choiceActionInvokesWindow;

    /**
     * adds a small left border to the choice button
     */
    private final boolean choiceIconNeedsSpacing;

    protected boolean isChangeInternal;
    protected boolean isNavigating;

    protected String originalValue;

    /**
     * Read once when the class loads: 32 pixels when the "palette-icons-big" preference is true,
     * else 16. Arrow, inset and subclass sizes are fractions of it, e.g. ITEM_HEIGHT / 16 is 1 or
     * 2.
     */
    public static final int ITEM_HEIGHT = GraphboardPreferences.getBoolean("palette-icons-big", false) ? 32 : 16;

    /**
     * Pixel width of the empty border applied by setPaletteStyleOnButton, and part of the extra
     * width added by addBorderWidths.
     */
    private static final int BORDER = 3;

    /**
     * Transparent, left-aligned FlowLayout panel with no gaps that holds one or two buttons at
     * their preferred size.
     */
    protected static final class PaletteItemWrapper extends JPanel {
        
        PaletteItemWrapper(JButton button) {
            super(new FlowLayout(FlowLayout.LEFT,0,0));
            add(button);
            button.setBorder(new EmptyBorder(3,3,3,3));
            setProperties();
        }
        

        /** the image, if given, is used as the button's icon */
        PaletteItemWrapper(BufferedImage img, JButton choice) {
            super(new FlowLayout(FlowLayout.LEFT,0,0));
            if (img != null)
                choice.setIcon(new ImageIcon(img));
            add(choice);
            choice.setBorder(new EmptyBorder(3,3,3,3));
            setProperties();
        }

        PaletteItemWrapper(JComponent main, JButton choice) {
            super(new FlowLayout(FlowLayout.LEFT,0,0));
            add(main);
            add(choice);
            // The main component loses its right inset and the arrow its left inset, so the two
            // sit flush as one control.
            main.setBorder(new EmptyBorder(3,3,3,0));
            choice.setBorder(new EmptyBorder(3,0,3,3));
            setProperties();
        }
        
        private void setProperties() {
            this.setOpaque(false);
            this.setAlignmentX(0.5f);    
            this.setAlignmentY(0.5f);
        }
        
        /**
         * Caps growth at the preferred size plus four pixels of height, so a parent layout that
         * stretches children to their maximum size cannot widen the item or make it much taller.
         */
        @Override
        public Dimension getMaximumSize() {
             Dimension d = this.getPreferredSize();
             return new Dimension(d.width, d.height + 4);
        }
    }
    

    /**
     * Builds the main button, then the arrow button, which mirrors the main button's enabled
     * state, and places them side by side; a non-null tooltip is set on both.
     */
    public JComponent makeJointComponent(String tooltip) {
        JComponent mainButton = getMainButton(tooltip);
        JButton choiceButton = makeChoiceButton(tooltip);
        JComponent wrapper = new PaletteItemWrapper(mainButton, choiceButton);
        return wrapper;
    }

    /**
     *  A wrapper is needed, because components will otherwise have the height (and variations) of the more complex
     *  'left' component - the JPanel tries to expand every child to its own, maximum size.
     */
    public JComponent makeSingleChoiceComponent(String tooltip, JButton button) {
        JComponent choiceButton = button;
        choiceButton.setToolTipText(tooltip);
        // createImage supplies the icon; when it returns null the button keeps the icon it already
        // has.
        JComponent wrapper = new PaletteItemWrapper(createImage(), (JButton)choiceButton);
        return wrapper;
    }
    

    /**
     * @return  current state as string
     */
    public abstract String getActionCommand();


    /**
     * Set state according to changes in data-store.
     * @param stateChange new state
     */
    public abstract void setActionCommand(String stateChange);


    /**
     * Notify model-specification, and - after necessary checks - notify model.
     * @param component source of the action
     */
    public void doChoiceAction(JComponent component) {
        // The modifier can veto by returning false. The state is read before the action runs, so
        // the event carries the value as it was before the change.
        if (modifier != null && modifier.doModification(this, component)) {
            String prevState = getActionCommand();
            // call model, do its work, or veto
            action.actionPerformed(new ActionEvent(component, 0, prevState));
        }
    }


    /**
     * @see #doChoiceAction(JComponent)
     */
    protected void doChoiceAction() {
        // Uses the main button as the event source.
        doChoiceAction(getMainButton());
    }


    /**
     * invokesWindow decides whether the arrow's action runs at once or later on the event queue;
     * choiceIconNeedsSpacing decides the arrow button's left inset.
     */
    protected PaletteItem(String key, Action action, PaletteItemModifyAction modifier,
            boolean invokesWindow, boolean choiceIconNeedsSpacing) {
        this.key = key;
        this.modifier = modifier;
        this.action = action;
        this.choiceActionInvokesWindow = invokesWindow;
        this.choiceIconNeedsSpacing = choiceIconNeedsSpacing;
    }

    
    public abstract JComponent getMainButton();
    
    /**
     * A null tooltip leaves any existing tooltip untouched.
     */
    private JComponent getMainButton(String tooltip) {
        JComponent mainButton = getMainButton();
    
        if (tooltip != null) {
           mainButton.setToolTipText(tooltip);
        }
        return mainButton;
    }

    /**
     * @param tooltip*
     * @return button for calling color-choice-window
     */
    protected JButton makeChoiceButton(String tooltip) {
        AbstractAction choice = makeShowChoiceWindowAction();

        final JButton choiceButton = new JButton(choice);
        choiceButton.setContentAreaFilled(false);

        // The arrow is drawn in the button's foreground color as it is at creation time.
        BufferedImage greenArrow = makeChoiceImage(choiceButton.getForeground());

        choiceButton.setIcon(new ImageIcon(greenArrow));
        if (choiceIconNeedsSpacing) {
            choiceButton.setBorder(new EmptyBorder(0, ITEM_HEIGHT / 16, 0, 0));
        } else {
            choiceButton.setBorder(null);
        }
        
        choiceButton.setFocusable(true);
        setPaletteStyleOnButton(choiceButton);

        final JComponent mainButton = getMainButton();

        // Keeps the arrow in step with later enable and disable calls on the main button, such as
        // those made in a subclass's modelChanged.
        mainButton.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                if (e.getPropertyName().equals("enabled")) {
                    choiceButton.setEnabled(mainButton.isEnabled());
                }
            }
        });

        if (tooltip != null) {
            choiceButton.setToolTipText(tooltip);
        }

        // Initial sync, because the listener only reacts to changes made after it was added.
        choiceButton.setEnabled(mainButton.isEnabled());


        return choiceButton;
    }


    /**
     * @return Action, that simply calls doChoiceAction
     */
    protected AbstractAction makeShowChoiceWindowAction() {
        AbstractAction choice = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // The event source, normally the arrow button, becomes the component passed to
                // doChoiceAction and so the source of the resulting ActionEvent.
                final JComponent toRemove = (JComponent) e.getSource();
                if (choiceActionInvokesWindow) {
                    // Deferring with invokeLater lets the current button event finish before the
                    // choice window opens.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            doChoiceAction(toRemove);
                        }
                    });
                } else {
                    doChoiceAction(toRemove);
                }
            }
        };
        return choice;
    }


    /**
     * Draw Arrow for opening palette-window.
     * @param foreground
     * @return image of the arrow.
     */
    private BufferedImage makeChoiceImage(Color foreground) {
        // The arrow image is half as wide as it is high, 8 by 16 at the default height, and is
        // drawn with no offset.
        final int w = ITEM_HEIGHT / 2;
        final int h = ITEM_HEIGHT;
        openPaletteArrowColor = foreground;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2 = img.createGraphics();
        drawChooserArrow(g2, 0);
        g2.dispose();
        return img;
    }


    /**
     * Adds room for the arrow plus insets to the content width w: at height 16 that is 8 + 1 + 3 =
     * 12, so w = 24 gives a 36 by 16 image.
     */
    protected BufferedImage makeBufferedImageWithAreaForChoooserArrow(int w) {
        final int h = ITEM_HEIGHT;
        w += addBorderWidths(ITEM_HEIGHT / 2);
        return new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
    }


    /**
     * Adds the spacing inset ITEM_HEIGHT / 16 and BORDER to w.
     */
    private int addBorderWidths(int w) {
        return w + (ITEM_HEIGHT / 16) + BORDER;
    }


    /**
     * Fills a downward triangle ITEM_HEIGHT / 2 wide and ITEM_HEIGHT / 4 high, centred vertically;
     * at height 16 the points are (0,6), (9,6) and (5,10). A positive w shifts it right by
     * addBorderWidths(w) - 1, e.g. 24 + 1 + 3 - 1 = 27, placing it after content of width w; a w
     * of 0 draws at the left edge.
     */
    protected void drawChooserArrow(Graphics2D g, int w) {    
        int aw = ITEM_HEIGHT / 2;
        int ah = ITEM_HEIGHT / 4;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        
        g.setColor(openPaletteArrowColor);
        // The translation stays on the caller's Graphics2D for any later drawing.
        if (w > 0)
            g.translate(addBorderWidths(w) - 1, 0);
        int[] xx = {0, aw + 1, aw / 2 + 1};
        int[] yy = {(ITEM_HEIGHT - ah) / 2, (ITEM_HEIGHT - ah) / 2, (ITEM_HEIGHT + ah) / 2};
        g.fillPolygon(xx, yy, 3);
    }
    

    /**
     * Image of the item's current state; makeSingleChoiceComponent uses it as the button icon.
     */
    protected abstract BufferedImage createImage();
    

    protected void setAntiAliasing(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
    }


    /** Set style common accross different items in Palette */
    public static void setPaletteStyleOnButton(AbstractButton choiceButton) {
        choiceButton.setText(null);
        choiceButton.setContentAreaFilled(false);
        choiceButton.setBorder(new EmptyBorder(BORDER, BORDER, BORDER, BORDER));
        choiceButton.setFocusPainted(true);
        choiceButton.setRolloverEnabled(true);
        choiceButton.setBorderPainted(false);
    }


    /**
     * Picks the style the hit targets, returning null unless the spec is an
     * AbstractVisualSpecification; a null subtype is treated as "". A "Labeling" subtype on an
     * element yields the first labeling's style; any other case yields the subtype's style, or the
     * main style when that is null.
     */
    protected StyleSpecification getTargetedStyle(HitInfo hitInfo) {
        if (hitInfo == null) {
            return null;
        }
        Specification spec = hitInfo.getSpecification();

        if (spec instanceof AbstractVisualSpecification) {
            String subType = hitInfo.getSubType() == null ? "" : hitInfo.getSubType();

            StyleSpecification ss = ((AbstractVisualSpecification) spec).getStyle(subType);
            if (spec instanceof ElementSpecification && "Labeling".equals(subType)) {
                return getLabelingStyle((ElementSpecification) spec);
            }
            return ss == null ? ((AbstractVisualSpecification) spec).getMainStyle() : ss;
        }

        return null;
    }


    /**
     * @param elem
     * @return style of the first labeling below the element, or null
     */
    private StyleSpecification getLabelingStyle(ElementSpecification elem) {
        // The descendants are cast to a labeling array and only the first match is used.
        LabelingSpecification[] labStyles = (LabelingSpecification[]) elem.findDescendantsOfType(LabelingSpecification.class);
        if (labStyles.length < 1) {
            return null;
        }
        return (StyleSpecification) labStyles[0].getStyle();
    }

    
    /**
     * Converts the state string to a color through ColorNaming; a name it cannot resolve yields
     * black.
     */
    public Color getStateAsColor() {
        String actionCommand = getActionCommand();
        Color c = ColorNaming.toColor(actionCommand);
        return c == null ? Color.black : c;
    }


    /**
     * Unlike doChoiceAction, this fires without asking the modifier, using the item itself as
     * source and the current state as command.
     */
    public void fireAction() {
        action.actionPerformed(new ActionEvent(this, 0, getActionCommand()));
    }

    
    /**
     * Up and down navigate the combo, escape resets, enter and tab are mapped to "replace".
     * @param component the component
     */
    protected void addCommonKeyBindingsOnCombo(JComponent component, final NviznModelEventListener listener) {
        // Keys go into the component's default input map, which applies while it has focus;
        // actions for "reset", "up" and "down" are installed in its action map.
        InputMap im = component.getInputMap();
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "replace");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "replace");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "reset");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "up");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "down");
        ActionMap am = component.getActionMap();
        am.put("reset", new ResetAction(listener));
        am.put("up", new NavigateAction(-1));
        am.put("down", new NavigateAction(+1));
    }

    /**
     * Escape action: hides the popup, then calls the listener's modelChanged with a null event.
     */
    private class ResetAction extends AbstractAction {
        NviznModelEventListener listener;
        
        public ResetAction(NviznModelEventListener l) {
            this.listener = l;
        }
        
        public void actionPerformed(ActionEvent e) {
            combo.setPopupVisible(false);
            listener.modelChanged(null);
        }
    }

   /**
    * Move the combo selection up or down, wrapping around at the ends
    */
    private class NavigateAction extends AbstractAction {
        /**
         * Step of +1 or -1 applied to the selected index.
         */
        int diff;
        
        NavigateAction(int i) {
            diff = i;
        }
        
        public void actionPerformed(ActionEvent e) {
            // setSelectedIndex notifies the combo's listeners synchronously, so the flag is set
            // first for them to see; it is not cleared here.
            isNavigating = true;
            if (!combo.isPopupVisible())
                combo.setPopupVisible(true);
            // Wraps at both ends. With 5 entries, index 0 with step -1 gives -1, replaced by 4,
            // and index 4 with step +1 gives 5, replaced by 0. With nothing selected (-1), down
            // gives 0.
            int oldIndex = combo.getSelectedIndex()+diff;
            if (oldIndex < 0)
                oldIndex = combo.getModel().getSize()-1;
            else if (oldIndex >= combo.getModel().getSize())
                oldIndex = 0;
            
            combo.setSelectedIndex(oldIndex);
        }
    }
    
}
