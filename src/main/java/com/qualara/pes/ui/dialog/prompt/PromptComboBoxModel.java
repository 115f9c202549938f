package com.qualara.pes.ui.dialog.prompt;

import com.qualara.reporting.ws.schema.ValueDescription;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The values a variable offers, as a combo box model. They are read once and again after each
 * cascade; the selection starts at the variable's value.
 */
public class PromptComboBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private Variable variable;
	private ValueDescription[] values;
	private Object selected;

	public PromptComboBoxModel(Variable variable) {
		this.variable = variable;
		load();
		variable.addModelChangeListener(new ModelChangeListener() {
			public void modelChanged(ModelChangeEvent event) {
				if (event == ModelChangeEvent.CASCADE) {
					load();
					// The range -1, -1 tells the combo box that the whole list and the selection
					// changed.
					fireContentsChanged(PromptComboBoxModel.this, -1, -1);
				}
			}
		});
	}

	private void load() {
		values = variable.getSelectionValues();
		// After a cascade the selection resets to the variable's value.
		selected = variable.getValue();
	}

	public int getSize() {
		return values == null ? 0 : values.length;
	}

	public Object getElementAt(int index) {
		// The index has to be below getSize(); a null values array gives size 0.
		return values[index].getValue();
	}

	public Object getSelectedItem() {
		return selected;
	}

	public void setSelectedItem(Object item) {
		// The choice is kept only in this model; read it back through getSelectedItem.
		selected = item;
		fireContentsChanged(this, -1, -1);
	}
}
