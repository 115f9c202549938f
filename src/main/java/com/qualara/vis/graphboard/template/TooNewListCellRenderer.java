/*
 * Renders list cells as a label showing each value's text, drawn grey for a BuildableTemplate
 * whose isTemplateTooNew is true and black for the others.
 */
package com.qualara.vis.graphboard.template;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TooNewListCellRenderer extends JLabel implements ListCellRenderer {

  public TooNewListCellRenderer(){
  }

  public Component getListCellRendererComponent(JList list,
      Object value, int index, boolean isSelected, boolean cellHasFocus) {
    if(value != null){
      this.setText(value.toString());
      // Other value types and null keep the colour left from the previous cell, and null also
      // keeps its text, because this one label is reused for every cell.
      if(value instanceof BuildableTemplate){
        this.setForeground(((BuildableTemplate)value).isTemplateTooNew()? Color.gray : Color.black);
      }
    }
    return this;
  }
}
