package com.qualara.pes.ui.dialog.prompt;

import com.qualara.reporting.ws.schema.ReportVariable;
import com.qualara.reporting.ws.schema.VariableGroupType;

import java.util.LinkedList;
import java.util.List;

/**
 * One group of prompt variables. A "cascading" variable reloads its values whenever the variable
 * before it changes; every variable change is passed on to the group's listeners.
 */
public class Group {

	private static final String CASCADING = "cascading";

	private String name;
	private List<Variable> variables = new LinkedList<Variable>();
	private List<ModelChangeListener> modelChangeListeners = new LinkedList<ModelChangeListener>();

	public Group(VariableGroupType groupType, DynamicPromptUpdater updater) {
		name = groupType.getName();
		Variable previous = null;
		for (ReportVariable reportVariable : groupType.getReportVariables()) {
			Variable variable = new Variable(reportVariable, updater);
			variables.add(variable);
			// A cascading variable listens only to the variable just before it in the list, so the
			// first variable never cascades.
			if (previous != null && CASCADING.equals(variable.getValueType())) {
				previous.addModelChangeListener(variable.getCascadeListener());
			}
			// Every change of every variable, cascades included, reaches the group's listeners.
			variable.addModelChangeListener(new ModelChangeListener() {
				public void modelChanged(ModelChangeEvent event) {
					// The list is read when the event arrives, so listeners added after
					// construction are told too.
					for (ModelChangeListener listener : modelChangeListeners) {
						listener.modelChanged(event);
					}
				}
			});
			previous = variable;
		}
	}

	public String getName() {
		return name;
	}

	public List<Variable> getVariables() {
		return variables;
	}

	/**
	 * @return the values chosen in this group, in order, up to the first variable without one
	 */
	public String[] getValues() {
		List<String> values = new LinkedList<String>();
		for (Variable variable : variables) {
			String value = variable.getFormattedValue();
			if (value == null) {
				// Stops at the first missing value; for example the values "A", "B", null, "D"
				// give ["A", "B"].
				break;
			}
			values.add(value);
		}
		return values.toArray(new String[values.size()]);
	}

	public void addModelChangeListener(ModelChangeListener modelChangeListener) {
		modelChangeListeners.add(modelChangeListener);
	}
}
