package com.qualara.vis.graphboard.palette;

import javax.swing.JComponent;

/**
 * What a palette item's arrow does before the item's action runs, such as opening a choice
 * window.
 */
public interface PaletteItemModifyAction {

    /**
     * @param item the item whose arrow was pressed
     * @param component the arrow
     * @return true when the item's action is to run now with the item's state
     */
    boolean doModification(PaletteItem item, JComponent component);
}
