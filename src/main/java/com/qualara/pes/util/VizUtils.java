package com.qualara.pes.util;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Helpers for the chart designer's dialogs.
 */
public class VizUtils
{
	/**
	 * Binds the Escape key to the action wherever the focus is in the dialog.
	 */
	public static void registerEscapeStroke(JDialog dialog, Action action)
	{
		JRootPane rootPane = dialog.getRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire from any focused child; the name "ESCAPE"
		// replaces any earlier action of that name on the root pane.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
		rootPane.getActionMap().put("ESCAPE", action);
	}
}
