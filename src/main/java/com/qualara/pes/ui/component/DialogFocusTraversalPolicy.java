package com.qualara.pes.ui.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/**
 * Moves the focus through a dialog in a given order of components, wrapping round at both ends.
 * Components that cannot take the focus now (hidden, not focusable, or disabled unless disabled
 * ones are included) are passed over.
 */
public class DialogFocusTraversalPolicy extends FocusTraversalPolicy
{
	private final Vector<Object> order;
	private final boolean includeDisabled;

	/**
	 * @param order the components in traversal order; the vector is copied
	 * @param includeDisabled whether disabled components take part
	 */
	public DialogFocusTraversalPolicy(Vector<Object> order, boolean includeDisabled)
	{
		// Copied, so later changes to the caller's vector do not affect the traversal.
		this.order = new Vector<Object>(order);
		this.includeDisabled = includeDisabled;
	}

	/**
	 * indexOf gives -1 for an unknown component, so the search starts at index 0. With duplicates,
	 * the first occurrence counts.
	 */
	public Component getComponentAfter(Container focusCycleRoot, Component component)
	{
		// A component outside the order is followed by the first one.
		return find(order.indexOf(component), 1);
	}

	public Component getComponentBefore(Container focusCycleRoot, Component component)
	{
		int index = order.indexOf(component);
		// A component outside the order is preceded by the last one.
		return find(index < 0 ? order.size() : index, -1);
	}

	public Component getFirstComponent(Container focusCycleRoot)
	{
		return find(-1, 1);
	}

	public Component getLastComponent(Container focusCycleRoot)
	{
		return find(order.size(), -1);
	}

	public Component getDefaultComponent(Container focusCycleRoot)
	{
		return getFirstComponent(focusCycleRoot);
	}

	/* the first component that can take the focus, stepping from index (excluded) round the order; null if none */
	private Component find(int index, int step)
	{
		int size = order.size();
		// Runs through all size entries, so the component itself is checked last and is returned
		// when it is the only one able to take focus. An empty order skips the loop and returns
		// null, which also avoids floorMod by zero.
		for (int i = 1; i <= size; i++)
		{
			// floorMod wraps both ways. With size 4, index 3 and step 1 gives 0; index 0 and step
			// -1 gives 3.
			Object candidate = order.get(Math.floorMod(index + step * i, size));
			// Entries that are not Components are passed over.
			if (candidate instanceof Component && canTakeFocus((Component) candidate))
			{
				return (Component) candidate;
			}
		}
		return null;
	}

	private boolean canTakeFocus(Component component)
	{
		return component.isShowing() && component.isFocusable()
			&& (includeDisabled || component.isEnabled());
	}
}
