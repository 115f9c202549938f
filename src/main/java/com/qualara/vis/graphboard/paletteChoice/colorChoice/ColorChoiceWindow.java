/*
 * Builds the main color's choice grid from the colors of a ColorChoiceModel and passes true to the
 * base class, so the window closes once a color is picked. Each button carries its color's name as
 * its action command and tool tip. Pressing it writes that name into the item's action command and
 * fires the item's action.
 */
package com.qualara.vis.graphboard.paletteChoice.colorChoice;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.paletteChoice.ButtonGridChoiceWindow;
import com.qualara.vis.graphboard.util.UiHelper;
import com.qualara.vis.specification.ColorNaming;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The main color's choice window: the colors of the designer's palette (ColorChoiceModel) in a
 * grid; a color picked becomes the item's state and its action runs.
 */
public class ColorChoiceWindow extends ButtonGridChoiceWindow {

	private final ColorChoiceModel model = new ColorChoiceModel();

	public ColorChoiceWindow(Graphboard g) {
		super(g, true);
	}

	@Override
	protected JButton[][] makeButtons(Graphboard g) {
		Color[] colors = model.getColors();
		int columns = model.getColumns();
		SelectButtonAction action = new SelectButtonAction();
		// Rows round up so that every color gets a cell. For example, 20 colors in 8 columns give
		// (20 + 7) / 8 = 3 rows, and the last row's 4 unused cells stay null, which the base class
		// fills with empty labels.
		JButton[][] buttons = new JButton[(colors.length + columns - 1) / columns][columns];
		for (int k = 0; k < colors.length; k++) {
			JButton button = new JButton(model.getIcon(k));
			button.setActionCommand(ColorNaming.toString(colors[k]));
			button.setToolTipText(button.getActionCommand());
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// item is read when the button is pressed, not when it is built. The buttons
					// are made once and reused, and each press still goes to the item whose arrow
					// last opened the window.
					item.setActionCommand(e.getActionCommand());
					item.fireAction();
				}
			});
			button.getActionMap().put(UiHelper.addEnterKeyToInputMap(button), action);
			// Cells fill row by row; for example, k = 10 with 8 columns lands in row 1, column 2.
			buttons[k / columns][k % columns] = button;
		}
		return buttons;
	}
}
