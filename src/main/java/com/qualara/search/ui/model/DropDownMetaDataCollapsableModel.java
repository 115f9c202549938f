/*
 * Lets the user pick one of four repository fields to search from a drop-down that forms the
 * expandable panel, with the localized name of the chosen field as the collapsed summary. One
 * lookup maps each field to its label for both the list and the summary, and the summary is
 * rebuilt from the selection when constructed, reset or collapsing. getSelectedField() returns the
 * current choice.
 */
package com.qualara.search.ui.model;

import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.client.RepositoryField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * The DropDownMetaDataCollapsableModel is the model that to give information to the collapsable panel container on how to display
 * the simple metadata collapsable panel.
 */
public class DropDownMetaDataCollapsableModel extends AbstractCollapsableComponentModel {
  
  /**
   * Reused buffer holding the summary text; cleared and refilled by resetSummary().
   */
  private StringBuilder summary = new StringBuilder();
  
  /**
   * All the fields available for display on the search page. 
   */
  private RepositoryField[] AVAIL_FIELDS = {
      RepositoryField.TITLE,
      RepositoryField.AUTHOR, 
      RepositoryField.KEYWORD,
      RepositoryField.DESCRIPTION
    };
  
  /**
   * Swaps the field for its localized name before the default renderer draws it.
   */
  private ListCellRenderer fieldRenderer = new DefaultListCellRenderer() {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      value = getDisplayForField(value);
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  };
  /**
   * Instance fields initialize in order, so the field array above already exists here.
   */
  private JComboBox metaDataDropDown = new JComboBox(AVAIL_FIELDS);

  private GridBagConstraints constraints;

  private JPanel panel;

  private ActionListener changeActionListener;
  
  private String getDisplayForField(Object value) {

    if (value == null) {
      // Null, for example when nothing is selected, shows as this literal text rather than
      // failing.
      return "null";
    }

    if (RepositoryField.AUTHOR.equals(value)) {
      value = UILocale.getLabel("MetaDataCollapsableModel.Author");
    }else if (RepositoryField.TITLE.equals(value)) {
      value = UILocale.getLabel("MetaDataCollapsableModel.FileName");
    }else if (RepositoryField.KEYWORD.equals(value)) {
      value = UILocale.getLabel("MetaDataCollapsableModel.Keywords");
    }else if (RepositoryField.DESCRIPTION.equals(value)) {
      value = UILocale.getLabel("MetaDataCollapsableModel.Description");
    }
    
    // Values other than the four known fields fall back to their toString().
    return value.toString();
  }

  public DropDownMetaDataCollapsableModel() {

    metaDataDropDown.setRenderer(fieldRenderer);
    // When invoked, forwards the action to this model's change listeners.
    changeActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DropDownMetaDataCollapsableModel.this.notifyChangeListeners();
      }
    };
    
    panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    constraints = new GridBagConstraints();

    // insert all the components
    constraints.weightx = 1.0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(2, 0, 2, 5);

    panel.add(metaDataDropDown, constraints);

    resetSummary();
  }

  public void reset() {
    // reset all the individual controls
    metaDataDropDown.setSelectedIndex(0);
    resetSummary();
  }

  /**
   * Always returns the same panel, which the component needs in order to remove it again on
   * collapse.
   */
  public JPanel getPanel() {
    // show the panel when expanding 
    return panel;
  }

  public void collapsing() {
    // upon collapsing, refresh the summary from the current selection
    super.collapsing();
    resetSummary();

  }
  
  private void resetSummary() {
    summary.setLength(0);
    // get the correct display label for the query
    summary.append(getDisplayForField(metaDataDropDown.getSelectedItem()));
  }

  public String getSummary() {
    return summary.toString();
  }
  
  public String getTitle() {
    return UILocale.getLabel("MetaDataCollapsableModel.ToSearch");
  }
  
  public String getTitleMnemonic() {
    // The component uses only the first character of this label, so it must not be empty.
    return UILocale.getLabel("MetaDataCollapsableModel.ToSearch_key");
  }
  
  public RepositoryField getSelectedField() {
    // The cast holds because the drop-down is filled only with RepositoryField values.
    return (RepositoryField)metaDataDropDown.getSelectedItem();
  }
}
