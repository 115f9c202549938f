/*
 * Shows the patterns as a grid of icon buttons in a fixed display order. Clicking a button copies
 * its pattern number onto item as the action command and fires it. The model is static, so every
 * window shares one instance built when the class is initialized.
 */
package com.qualara.vis.graphboard.paletteChoice.patternChoice;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.paletteChoice.ButtonGridChoiceWindow;
import com.qualara.vis.graphboard.util.UiHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

public class PatternChoiceWindow extends ButtonGridChoiceWindow {

	private final static PatternChoiceModel model = new PatternChoiceModel();

	public PatternChoiceWindow(Graphboard g) {
		super(g, true);
	}

	@Override
	protected JButton[][] makeButtons(Graphboard g) {
		// Position k in the grid shows pattern order[k], so the thirteenth button shows pattern
		// 13. Only the first getPatternCount entries are read, so the array needs at least that
		// many.
		int order[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 23, 17, 12, 15, 16, 14, 18, 20, 21, 22, 19, 24, 25,
				26, 27, 28, 29, 30 };
		SelectButtonAction action = new SelectButtonAction();
		int iLim = model.getPatternCount();
		int jLim = model.getColumns();
		// A partial last row gets buttons for the patterns left; its other cells stay null.
		JButton[][] buttons = new JButton[(iLim + jLim - 1) / jLim][jLim];
		int k = 0;
		for (int i = 0; i < buttons.length; i++) {
			for (int j = 0; j < jLim && k < iLim; j++) {
				// The action command and tooltip carry the pattern number, not the grid position.
				String actionCommand = Integer.toString(order[k]);
				buttons[i][j] = new JButton(model.getIcon(order[k]));
				buttons[i][j].setActionCommand(actionCommand);
				buttons[i][j].addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						item.setActionCommand(arg0.getActionCommand());
						item.fireAction();
					}
				});
				// Enter is added to the button's input map, and the key that call returns is bound
				// to the shared SelectButtonAction.
				buttons[i][j].getActionMap().put(UiHelper.addEnterKeyToInputMap(buttons[i][j]), action);
				buttons[i][j].setToolTipText(actionCommand);
				k++;
			}
		}
		return buttons;
	}

	public Icon getIcon(int index) {
		return model.getIcon(index);
	}

	public PatternChoiceModel getModel() {
		return model;
	}
}
