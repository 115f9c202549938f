package com.qualara.pes.ui.dialog.prompt;

/**
 * Told when a prompt variable, group or model changes.
 */
public interface ModelChangeListener {

	/**
	 * The event tells whether a value or the offered values changed.
	 */
	void modelChanged(ModelChangeEvent event);
}
