package com.qualara.pes.ui.dialog;

import com.qualara.pes.util.VisualizationType;

/**
 * What a repository folder is chosen for: reading files of a chart file type from it, or saving
 * one into it. The folder chooser lists the files of the type, and their labels, only when the
 * folder is chosen for reading.
 */
public enum PathSelectActionType
{
	/**
	 * OPEN reads templates from the folder, so the chooser lists them; SAVE writes one into it.
	 */
	OPEN_TEMPLATE(VisualizationType.TEMPLATE, false),
	SAVE_TEMPLATE(VisualizationType.TEMPLATE, true);

	private final VisualizationType visualizationType;
	/**
	 * True when a file is saved into the folder rather than read from it.
	 */
	private final boolean save;

	private PathSelectActionType(VisualizationType visualizationType, boolean save)
	{
		this.visualizationType = visualizationType;
		this.save = save;
	}

	public VisualizationType getVisualizationType()
	{
		return visualizationType;
	}

	public boolean isSave()
	{
		return save;
	}
}
