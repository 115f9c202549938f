// Stand-in for the size constrainer of the maker's shared UI library (not available): keeps a window from being resized below a minimum.
package com.qualara.uitools.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listens to a window's resizing and grows it back to the minimum size on any axis that the user
 * has made smaller. Added to the window with addComponentListener.
 */
public class ResizeConstrainer extends ComponentAdapter
{
	private final Component window;
	private Dimension sizeConstraints;

	public ResizeConstrainer(Component window, Dimension sizeConstraints)
	{
		this.window = window;
		setSizeConstraints(sizeConstraints);
	}

	public Dimension getSizeConstraints()
	{
		return new Dimension(sizeConstraints);
	}

	public void setSizeConstraints(Dimension sizeConstraints)
	{
		this.sizeConstraints = new Dimension(sizeConstraints);
	}

	public void componentResized(ComponentEvent e)
	{
		Dimension size = window.getSize();
		if (size.width < sizeConstraints.width || size.height < sizeConstraints.height)
		{
			window.setSize(Math.max(size.width, sizeConstraints.width),
				Math.max(size.height, sizeConstraints.height));
		}
	}
}
