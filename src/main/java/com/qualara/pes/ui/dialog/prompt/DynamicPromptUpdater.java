package com.qualara.pes.ui.dialog.prompt;

import com.qualara.reporting.ws.schema.ValueDescription;

/**
 * Fetches the values a variable offers when they are not given with the report.
 */
public interface DynamicPromptUpdater {

	/**
	 * @return the variable's values read from its data set, or null if they are not dynamic
	 */
	ValueDescription[] getDynamicPrompts(Variable variable) throws Exception;

	/**
	 * @return the values of a cascading variable that go with the choices made before it
	 */
	ValueDescription[] getCascadingPrompts(Variable dependentVariable) throws Exception;
}
