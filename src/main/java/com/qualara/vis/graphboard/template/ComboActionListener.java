/*
 * Writes the variable chosen in a single-variable slot's combo box into the TemplateModel for that
 * slot. The listener acts only after setBuilt(true), and only while the template it was made for
 * is still the model's selected one. Events from a panel that is still being built, or from one of
 * another template, change nothing.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.commoncode.fieldchooser.model.FieldComboBoxModel;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.template.TemplateVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the variable chosen in a slot's combo box into the slot, once the panel is built.
 */
class ComboActionListener implements ActionListener {
  private final TemplateModel model;
  private final TemplateVariable variable;
  private final BuildableTemplate template;
  private final FieldComboBoxModel comboModel;
  /**
   * Stays false until setBuilt(true), so combo events fired before then are ignored.
   */
  private boolean built;

  ComboActionListener(TemplateModel model, TemplateVariable variable, BuildableTemplate template,
      FieldComboBoxModel comboModel, RequiredVariablesPanel panel) {
    this.model = model;
    this.variable = variable;
    this.template = template;
    this.comboModel = comboModel;
  }

  void setBuilt(boolean built) {
    this.built = built;
  }

  public void actionPerformed(ActionEvent e) {
    // The template is compared by identity, not by name.
    if (built && model.getSelectedTemplate() == template)
      model.setRequired(variable, (ZoneVariable) comboModel.getSelectedItem());
  }
}
