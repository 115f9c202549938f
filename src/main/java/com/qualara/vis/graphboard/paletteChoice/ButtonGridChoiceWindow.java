package com.qualara.vis.graphboard.paletteChoice;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.PaletteItem;
import com.qualara.vis.graphboard.palette.PaletteItemModifyAction;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A palette item's choice window: a borderless window below the item's arrow with a grid of
 * buttons, one a choice. A button hands its choice to the item (the protected item) and runs
 * the item's action. Escape, or a click outside, closes the window.
 */
public abstract class ButtonGridChoiceWindow implements PaletteItemModifyAction {

	/** the item whose arrow opened the window */
	protected PaletteItem item;
	private final Graphboard graphboard;
	private final boolean closesOnChoice;
	/**
	 * Made on the first open and kept, so makeButtons runs once and later opens reuse the same
	 * buttons.
	 */
	private JDialog window;

	/**
	 * @param closesOnChoice whether the window closes when a choice is made
	 */
	public ButtonGridChoiceWindow(Graphboard graphboard, boolean closesOnChoice) {
		this.graphboard = graphboard;
		this.closesOnChoice = closesOnChoice;
	}

	/**
	 * @return the buttons by row; a row may end in nulls, left empty
	 */
	protected abstract JButton[][] makeButtons(Graphboard g);

	/**
	 * Opens the window below the arrow; the item's action runs when a choice is made there.
	 */
	public boolean doModification(PaletteItem paletteItem, JComponent component) {
		// Replaced on every open, so the buttons act on the item whose arrow opened the window
		// last.
		item = paletteItem;
		if (window == null) {
			window = makeWindow(component);
		}
		Point corner = component.getLocationOnScreen();
		// Placed again on each open, at the arrow's lower left corner on screen, since the arrow
		// may have moved.
		window.setLocation(corner.x, corner.y + component.getHeight());
		window.setVisible(true);
		// False: the action does not run now; a button in the window runs it.
		return false;
	}

	/**
	 * @return the window, or null until first opened
	 */
	public JDialog getWindow() {
		return window;
	}

	private JDialog makeWindow(JComponent component) {
		final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(component));
		dialog.setUndecorated(true);
		ActionListener close = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		};
		JButton[][] buttons = makeButtons(graphboard);
		// The first row sets the column count. An empty grid gets 1 column, because GridLayout
		// rejects 0 rows together with 0 columns.
		JPanel grid = new JPanel(new GridLayout(buttons.length, buttons.length == 0 ? 1 : buttons[0].length));
		grid.setBorder(new EmptyBorder(2, 2, 2, 2));
		for (JButton[] row : buttons) {
			for (JButton button : row) {
				// An empty label fills a null cell, so later cells keep their grid positions.
				if (button == null) {
					grid.add(new JLabel());
					continue;
				}
				PaletteItem.setPaletteStyleOnButton(button);
				button.setBorder(new EmptyBorder(1, 1, 1, 1));
				// Without this the window stays open after a choice, for further choices.
				if (closesOnChoice) {
					button.addActionListener(close);
				}
				grid.add(button);
			}
		}
		dialog.getContentPane().add(grid);
		// Escape closes the window while it has focus.
		dialog.getRootPane().registerKeyboardAction(close, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// A click outside takes focus from the window, and that hides it.
		dialog.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				dialog.setVisible(false);
			}
		});
		dialog.pack();
		return dialog;
	}

	/**
	 * Presses the button it is bound to (by Enter).
	 */
	protected class SelectButtonAction extends AbstractAction {
		public SelectButtonAction() {
		}

		/**
		 * The source must be an AbstractButton; the button's own ActionMap binds this action, so
		 * the source is that button.
		 */
		public void actionPerformed(ActionEvent e) {
			((AbstractButton) e.getSource()).doClick();
		}
	}
}
