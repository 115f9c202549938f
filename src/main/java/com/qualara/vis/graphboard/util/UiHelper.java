package com.qualara.vis.graphboard.util;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * Small Swing helpers.
 */
public class UiHelper {
    private static final String ENTER_KEY = "pressedEnter"; //$NON-NLS-1$

    private UiHelper() {
    }

    /**
     * Binds Enter on the focused button to an action key and returns that key; the caller puts
     * the action under it in the button's action map.
     */
    public static Object addEnterKeyToInputMap(JButton button) {
        // This is the focused-state input map, so Enter acts only while this button has focus. The
        // action map must use the returned key.
        button.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_KEY);
        return ENTER_KEY;
    }
}
