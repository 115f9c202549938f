/*
 * Draws list cells for ZoneVariable values: the default renderer fills the cell, then a variable
 * with a measurement level gets that level added in brackets.
 */
package com.qualara.vis.graphboard.zone.view;

import com.qualara.vis.graphboard.zone.model.ZoneVariable;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a variable by its label (else its name) and its measurement level.
 */
public class ZoneVariableRenderer extends DefaultListCellRenderer
{
	private static final ZoneVariableRenderer RENDERER = new ZoneVariableRenderer();

	public static ListCellRenderer getCellRenderer()
	{
		return RENDERER;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A variable with no level keeps the text the superclass set from its toString, its label
		// or else its name; a null value shows a single space.
		if (value instanceof ZoneVariable && ((ZoneVariable) value).getVariableType() != null)
			setText(value + " (" + ((ZoneVariable) value).getVariableType() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		else if (value == null)
			setText(" "); //$NON-NLS-1$
		return this;
	}
}
