/*
 * Keeps a multi-variable slot in step with its list. Any add, remove or change rebuilds the slot
 * from the list's whole current content and hands it to the TemplateModel. Nothing happens while
 * another template is selected.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.template.TemplateVariable;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Puts the variables of a slot's list into the slot whenever the list changes.
 */
class MultiVariableChangeListener implements ListDataListener {
  private final TemplateModel model;
  private final BuildableTemplate template;
  private final TemplateVariable variable;
  private final JList list;

  MultiVariableChangeListener(TemplateModel model, BuildableTemplate template, TemplateVariable variable,
      JList list, RequiredVariablesPanel panel) {
    this.model = model;
    this.template = template;
    this.variable = variable;
    this.list = list;
  }

  public void intervalAdded(ListDataEvent e) {
    changed();
  }

  public void intervalRemoved(ListDataEvent e) {
    changed();
  }

  public void contentsChanged(ListDataEvent e) {
    changed();
  }

  /**
   * The event's interval is ignored. The slot always receives the full list in its current order,
   * so it cannot drift from what is shown. An empty list gives an empty array.
   */
  private void changed() {
    if (model.getSelectedTemplate() != template)
      return;
    ListModel values = list.getModel();
    ZoneVariable[] variables = new ZoneVariable[values.getSize()];
    for (int i = 0; i < variables.length; i++)
      variables[i] = (ZoneVariable) values.getElementAt(i);
    model.setRequired(variable, variables);
  }
}
