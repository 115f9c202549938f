/*
 * Stacks one collapsable component per given model in a single column, in argument order. All of
 * them share one listener that runs before any of them expands; it collapses each component in
 * turn and cancels the expansion as soon as one refuses to collapse.
 */
package com.qualara.search.ui.component;

import com.qualara.search.ui.model.CollapsableComponentModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class CollapsableComponentGroup extends JPanel {
  
  private List<CollapsableComponent> components = new ArrayList<CollapsableComponent>();
  
  public CollapsableComponentGroup(CollapsableComponentModel... panels) {
    init(panels);
  }
  
  private void init(CollapsableComponentModel[] panels) {
    setLayout(new GridBagLayout());
    
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2, 0, 2, 0);

    ActionListener actionListener = new BeforeExpansionListener();
    for(CollapsableComponentModel panel : panels ) {
      CollapsableComponent component = new CollapsableComponent(panel);
      components.add(component);
      component.setOnBeforeExpand(actionListener);
      add(component, gbc);
      // Each component gets its own row; the layout copies the constraints on add.
      gbc.gridy++;
    }
  }
  
  public void reset() {
    for(CollapsableComponent component : components) {
      component.reset();
      // Model reset runs first so the summary shown after collapsing reflects the cleared state.
      component.setCollapsed();
    }
  }

  /**
   * Collapses all components before one expands; if any cannot collapse, the expansion is cancelled.
   */
  private class BeforeExpansionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // The expanding component is in the list too and gets collapsed, which its setExpanded then
      // undoes; components before the one that refuses stay collapsed.
      for(CollapsableComponent component : components) {
        if (component.canCollapse()) {
          component.setCollapsed();
        }
        else {
          ((CollapsableComponent)e.getSource()).setEventConsumed();
          return;
        }
      }
    }
  }
}
