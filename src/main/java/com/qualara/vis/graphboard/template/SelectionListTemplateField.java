package com.qualara.vis.graphboard.template;

import com.qualara.commoncode.fieldchooser.model.FieldListModel;
import com.qualara.vis.graphboard.zone.view.ZoneVariableRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the variables of a slot that takes several: a list of the chosen ones, and the offered
 * variables to add to it.
 */
class SelectionListTemplateField extends JPanel {
  private final FieldListModel offered;
  /**
   * Holds no duplicates: adding skips a variable already chosen.
   */
  private final DefaultListModel chosen = new DefaultListModel();
  private final JList list = new JList(chosen);

  /**
   * @param title a title above the list, or empty
   * @param tooltip a tool tip, or null
   */
  SelectionListTemplateField(FieldListModel offered, String title, String tooltip) {
    super(new BorderLayout());
    this.offered = offered;
    setToolTipText(tooltip);
    final JComboBox choice = new JComboBox(offered.toArray());
    choice.setRenderer(ZoneVariableRenderer.getCellRenderer());
    // The combo box offers the variables as they were when the panel was built.
    JButton add = new JButton("+"); //$NON-NLS-1$
    add.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object field = choice.getSelectedItem();
        // Nothing chosen in the combo box, or one already in the list, is ignored.
        if (field != null && !chosen.contains(field))
          chosen.addElement(field);
      }
    });
    JButton remove = new JButton("-"); //$NON-NLS-1$
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Removes every selected row at once.
        for (Object field : list.getSelectedValuesList())
          chosen.removeElement(field);
      }
    });
    JPanel buttons = new JPanel(new GridLayout(1, 2));
    buttons.add(add);
    buttons.add(remove);
    JPanel top = new JPanel(new BorderLayout());
    top.add(choice, BorderLayout.CENTER);
    top.add(buttons, BorderLayout.EAST);
    add(top, BorderLayout.NORTH);
    add(new JScrollPane(list), BorderLayout.CENTER);
  }

  /**
   * Chooses those of the variables that the slot takes.
   */
  void setSelectedValues(List<?> values) {
    // Replaces the whole choice; values the slot does not accept are dropped.
    chosen.removeAllElements();
    for (Object value : values) {
      if (offered.accepts(value))
        chosen.addElement(value);
    }
  }

  JComponent getListContainer() {
    // The list itself, not its scroll pane.
    return list;
  }
}
