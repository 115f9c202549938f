package com.qualara.pes.util;

import com.qualara.pes.ui.component.BlockingGlassPane;

import java.awt.Component;

import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Shows the wait cursor over a window and keeps its input away while long work runs, through a
 * BlockingGlassPane on the window's root pane. Calls nest: each startWaitCursor is undone by one
 * endWaitCursor. Handlers of the same window share its glass pane, and so its count. Both methods
 * are called on the event thread.
 */
public class WaitCursorHandler
{
	private final Component component;
	private BlockingGlassPane glassPane;

	/**
	 * Handlers are made through createWaitCursorHandler.
	 */
	private WaitCursorHandler(Component component)
	{
		this.component = component;
	}

	/**
	 * @param component the window, or a component inside it, to cover while waiting
	 */
	public static WaitCursorHandler createWaitCursorHandler(Component component)
	{
		return new WaitCursorHandler(component);
	}

	public void startWaitCursor()
	{
		BlockingGlassPane pane = getGlassPane();
		if (pane != null)
		{
			pane.block(true);
		}
	}

	public void endWaitCursor()
	{
		BlockingGlassPane pane = getGlassPane();
		// Checking isBlocked makes an extra endWaitCursor do nothing.
		if (pane != null && pane.isBlocked())
		{
			pane.block(false);
		}
	}

	/* the blocking glass pane of the window, put in place on first use; null before the component is in a window */
	private BlockingGlassPane getGlassPane()
	{
		// The pane is kept only once it is found, so calls made before the component is in a
		// window do nothing and the lookup is tried again on the next call.
		if (glassPane == null)
		{
			// A window gives its own root pane; any other component looks up the root pane that
			// holds it.
			JRootPane rootPane = (component instanceof RootPaneContainer)
				? ((RootPaneContainer) component).getRootPane()
				: SwingUtilities.getRootPane(component);
			if (rootPane != null)
			{
				// An existing BlockingGlassPane is reused, so handlers of one window share it; any
				// other glass pane is replaced.
				if (!(rootPane.getGlassPane() instanceof BlockingGlassPane))
				{
					rootPane.setGlassPane(new BlockingGlassPane());
				}
				glassPane = (BlockingGlassPane) rootPane.getGlassPane();
			}
		}
		return glassPane;
	}
}
