package com.qualara.pes.ui.component;

import java.awt.event.ActionListener;

/**
 * Button panel of a tab in which an item is selected; its buttons act on the selection.
 */
public class ButtonSelectionPanel extends ButtonPanel {
	public ButtonSelectionPanel(int optionType, int buttonLayoutDirection,
			ActionListener generalListener, ActionListener helpListener) {
		// All four arguments go to ButtonPanel unchanged.
		super(optionType, buttonLayoutDirection, generalListener, helpListener);
	}
}
