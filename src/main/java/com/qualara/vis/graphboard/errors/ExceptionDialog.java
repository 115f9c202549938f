package com.qualara.vis.graphboard.errors;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows an error to the user: the message, an optional detail line and an optional stack trace.
 * When undo is allowed the user may choose to undo the change that failed.
 */
public class ExceptionDialog
{
	private final Component owner;

	public ExceptionDialog(Component owner)
	{
		this.owner = owner;
	}

	/**
	 * Shows the dialog and waits for the user; returns true when the user chose to undo.
	 */
	public boolean showDialog(String message, String details, String stackTrace, boolean undoAllowed)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(new JLabel(message));
		// A null detail adds no line at all.
		if (details != null)
		{
			panel.add(new JLabel(details));
		}
		// A null trace adds no text area, so the dialog stays small.
		if (stackTrace != null)
		{
			JTextArea trace = new JTextArea(stackTrace);
			trace.setEditable(false);
			JScrollPane scroll = new JScrollPane(trace);
			scroll.setPreferredSize(new Dimension(500, 200));
			// BoxLayout lines children up by their X alignment; the scroll pane's is set to left.
			scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
			panel.add(scroll);
		}
		String ok = ErrorInternationalization.getLocalizedMessage("ok"); //$NON-NLS-1$
		String undo = ErrorInternationalization.getLocalizedMessage("undo"); //$NON-NLS-1$
		// Undo is always the second option, so its index is 1.
		Object[] options = undoAllowed ? new Object[] { ok, undo } : new Object[] { ok };
		int choice = JOptionPane.showOptionDialog(owner, panel, ErrorInternationalization.getLocalizedMessage("errorTitle"), //$NON-NLS-1$
				JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, ok);
		// Closing the window gives CLOSED_OPTION (-1), which is not undo. The undoAllowed check
		// keeps index 1 from counting when there is no undo button.
		return undoAllowed && choice == 1;
	}
}
