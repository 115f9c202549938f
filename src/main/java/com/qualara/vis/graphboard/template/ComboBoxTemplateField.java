package com.qualara.vis.graphboard.template;

import com.qualara.commoncode.fieldchooser.model.FieldComboBoxModel;
import com.qualara.vis.graphboard.zone.view.ZoneVariableRenderer;

import javax.swing.JComboBox;

/**
 * Chooses the variable of a slot that takes one.
 */
class ComboBoxTemplateField extends JComboBox {
  /**
   * @param showTypes whether the variables are shown with their measurement level
   */
  ComboBoxTemplateField(FieldComboBoxModel model, boolean showTypes) {
    super(model);
    // Without types the combo box uses its default renderer.
    if (showTypes)
      setRenderer(ZoneVariableRenderer.getCellRenderer());
  }
}
