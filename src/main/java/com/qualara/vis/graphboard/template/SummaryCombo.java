/*
 * A combo box of the summary types the selected template allows, with that template's current
 * summary selected. A choice made by the user is written back through the model. The box refills
 * whenever the model reports that the selected template changed.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.vis.specification.statistic.SummaryType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Chooses the summary of the selected template among those it offers.
 */
class SummaryCombo extends JComboBox implements TemplateModelListener {
  private final TemplateModel model;
  /**
   * removeAllItems, addItem and setSelectedItem fire action events while the box refills. Without
   * this flag, the first item added would be written into the template as its summary.
   */
  private boolean filling;

  SummaryCombo(final TemplateModel model) {
    this.model = model;
    fill();
    addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A null selection, as after removeAllItems, or no selected template writes nothing.
        if (!filling && getSelectedItem() != null && model.getSelectedTemplate() != null)
          model.setSummaryType((SummaryType) getSelectedItem());
      }
    });
    model.addTemplateModelListener(this);
  }

  private void fill() {
    filling = true;
    removeAllItems();
    BuildableTemplate template = model.getSelectedTemplate();
    // A template that allows no summary types leaves the box empty.
    if (template != null && template.getAllowedSummaryTypes() != null) {
      for (SummaryType summary : template.getAllowedSummaryTypes())
        addItem(summary);
      setSelectedItem(template.getSummaryType());
    }
    filling = false;
  }

  public void templateModelChanged(TemplateModelEvent event) {
    if (event.isSelectedTemplateChanged())
      fill();
  }
}
