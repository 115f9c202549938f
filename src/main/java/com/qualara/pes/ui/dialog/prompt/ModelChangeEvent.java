package com.qualara.pes.ui.dialog.prompt;

/**
 * What changed in a prompt: a value, or the values a cascading prompt offers.
 */
public enum ModelChangeEvent {
	VALUE_CHANGE,
	/**
	 * CASCADE makes PromptComboBoxModel reload its values and selection from the variable.
	 */
	CASCADE
}
