/*
 * Builds the designer's main window around a graphboard. The constructor fills a File menu from
 * the graphboard's SwingActions, puts the palette above the graphboard, binds F1 to help and sends
 * window closing through the exit action. The factory method then packs the window and centres it.
 */
package com.qualara.vis.graphboard;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.actions.file.OpenForTemplateAction;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.graphboard.template.WorkbenchTemplateBuilder;
import com.qualara.vis.graphboard.template.templateExtractor.SaveAsTemplateAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * The designer's main window: the graphboard, a File menu with its file actions and the palette
 * above the graphboard.
 */
public class VizDesignerFrame extends JFrame
{
	private VizDesignerFrame(final Graphboard graphboard, final DesignerHelper helper)
	{
		super(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.TITLE));
		final SwingActions actions = graphboard.getSwingActions();
		JMenu fileMenu = new JMenu(ActionInternationalization.getLocalizedMessage("file")); //$NON-NLS-1$
		fileMenu.add(actions.OPEN);
		fileMenu.add(actions.EXPORT_XML);
		JMenu image = new JMenu(ActionInternationalization.getLocalizedMessage("exportImage")); //$NON-NLS-1$
		for (Action action : actions.EXPORT_IMAGE)
		{
			image.add(action);
		}
		fileMenu.add(image);
		fileMenu.addSeparator();
		fileMenu.add(actions.EXIT);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		getContentPane().add(new Palette(graphboard), BorderLayout.NORTH);
		getContentPane().add(graphboard, BorderLayout.CENTER);
		try
		{
			// Indexes 1 and 2 rely on Open being item 0, so the template items land between Open
			// and Export XML. If the first item throws, neither is added; if the second throws,
			// the first stays.
			fileMenu.insert(new OpenForTemplateAction(graphboard, new WorkbenchTemplateBuilder(graphboard)), 1);
			fileMenu.insert(new SaveAsTemplateAction(graphboard), 2);
		}
		catch (VisualizationException e)
		{
			graphboard.getErrorHandler().handleThrowable(e);
		}
		// This is set before the factory's pack, so the window is sized to fit an 800 by 600
		// graphboard plus the palette and menu bar.
		graphboard.setPreferredSize(new Dimension(800, 600));

		// WHEN_IN_FOCUSED_WINDOW makes F1 work whichever component of the window has focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help"); //$NON-NLS-1$
		getRootPane().getActionMap().put("help", new AbstractAction() //$NON-NLS-1$
		{
			public void actionPerformed(ActionEvent e)
			{
				// A null topic makes the helper show the help file's start topic.
				helper.handleHelp(null);
			}
		});
		// Without this, the frame would hide even when the user cancels the exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// The exit action ignores its event, so null will do. It ends the program only if
				// the chart is unchanged or the user agrees to lose the changes.
				actions.EXIT.actionPerformed(null);
			}
		});
	}

	/**
	 * Makes the main window around the graphboard (not yet shown).
	 */
	public static VizDesignerFrame makeVizDesignerFrame(Graphboard graphboard, DesignerHelper helper)
	{
		VizDesignerFrame frame = new VizDesignerFrame(graphboard, helper);
		frame.pack();
		// A null component centres the window on the screen.
		frame.setLocationRelativeTo(null);
		return frame;
	}
}
