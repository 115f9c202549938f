/*
 * Shows a header row with a toggle button and an underlined title, and below it either an italic
 * one-line summary or the model's detail panel, swapping the two in place. The model supplies the
 * title, mnemonic, summary and panel, is told of each change through collapsing() and expanding(),
 * and its isCollapsed() decides which way the button acts. An optional listener runs before each
 * expansion and can veto it by calling setEventConsumed() on this component.
 */
package com.qualara.search.ui.component;

import com.qualara.search.ui.model.CollapsableComponentModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A super simple collapsable panel.
 * Controlled via the CollapsableComponentModel interface. 
 */
@SuppressWarnings("serial")
public class CollapsableComponent extends JPanel {
  
  public static final String COLLAPSE_TEXT = "-";
  
  public static final String EXPAND_TEXT = "+";
  
  private CollapsableComponentModel collapsablePanel;
  
  private JButton collapseButton;
  
  private SwitchAction switchAction;
  
  private JLabel summaryLabel;
  
  private JLabel label;
  
  /**
   * Row 1, column 1 only, so the summary sits under the title; with NONE fill it keeps its
   * preferred width.
   */
  private GridBagConstraints COLLAPSED_CONSTRAINTS;

  /**
   * Row 1 across both columns with a 10 pixel left indent, so the detail panel spans the width
   * below the button and title.
   */
  private GridBagConstraints EXPANDED_CONSTRAINTS;
  
  /**
   * Called at the start of setExpanded with this component as the event source; null means no
   * check.
   */
  private ActionListener onBeforeExpand = null;
  
  
  public ActionListener getOnBeforeExpand() {
    return onBeforeExpand;
  }

  public void setOnBeforeExpand(ActionListener onBeforeExpand) {
    this.onBeforeExpand = onBeforeExpand;
  }

  /**
   * Construct the panel using the given model
   */
  public CollapsableComponent(CollapsableComponentModel collapsablePanel) {
    // The model must be set before init(), because the SwitchAction constructor reads
    // isCollapsed() from it.
    this.collapsablePanel = collapsablePanel;
    init();
  }
  
  /**
   * Create the panel;    
   */
  private void init() {
    switchAction = new SwitchAction();
    collapseButton = new JButton(switchAction);
    collapseButton.setMargin(new Insets(1, 2, 1, 2));

    label = new JLabel("<html><u>" + collapsablePanel.getTitle() + "</u></html>");
    // Only the first character is used; an empty mnemonic string makes charAt(0) throw.
    label.setDisplayedMnemonic(collapsablePanel.getTitleMnemonic().charAt(0));
    label.setLabelFor(collapseButton);
    label.setHorizontalAlignment(SwingConstants.LEADING);

    // set the button to be the same height as the label
    label.getFontMetrics(label.getFont());
    
    int buttonWidth = 30;
    // A label 16 pixels high gives a 20 pixel button; min and max are pinned to the same size so
    // the layout cannot stretch it.
    int buttonHeight = label.getPreferredSize().height + 4;
    
    collapseButton.setPreferredSize(new Dimension(buttonWidth,buttonHeight));
    collapseButton.setMinimumSize(collapseButton.getPreferredSize());
    collapseButton.setMaximumSize(collapseButton.getPreferredSize());

    summaryLabel = new JLabel(collapsablePanel.getSummary());
    summaryLabel.setFont(summaryLabel.getFont().deriveFont(Font.ITALIC));

    setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(2, 0, 2, 5);
    
    COLLAPSED_CONSTRAINTS = new GridBagConstraints();
    COLLAPSED_CONSTRAINTS.fill = GridBagConstraints.NONE;
    COLLAPSED_CONSTRAINTS.weightx = 1.0;
    COLLAPSED_CONSTRAINTS.weighty = 1.0;
    COLLAPSED_CONSTRAINTS.gridx = 1;
    COLLAPSED_CONSTRAINTS.gridy = 1;
    COLLAPSED_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
    
    EXPANDED_CONSTRAINTS = new GridBagConstraints();
    EXPANDED_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
    EXPANDED_CONSTRAINTS.gridx = 0;
    EXPANDED_CONSTRAINTS.weightx = 1.0;
    EXPANDED_CONSTRAINTS.weighty = 1.0;
    EXPANDED_CONSTRAINTS.gridy = 1;
    EXPANDED_CONSTRAINTS.gridwidth = 2;
    EXPANDED_CONSTRAINTS.anchor = GridBagConstraints.NORTHWEST;
    EXPANDED_CONSTRAINTS.insets = new Insets(2, 10, 2, 5);

    add(collapseButton, gbc);

    gbc.gridx = 1;
    add(label, gbc);

    // Every component starts collapsed whatever the model's flag, and this also calls collapsing()
    // on the model.
    setCollapsed();
  }

  /**
   * Checks that we can collapse. The model's canCollapse() may report an error on the root
   * component if there is an outstanding error condition. 
   */
  public boolean canCollapse() {
    // Hands the model the topmost ancestor (the component itself if it has no parent) so any error
    // it reports can be shown there.
    return collapsablePanel.canCollapse(getRootParent(this));
  }

  /**
   * Finds the parent item of a component.
   */
  private static Component getRootParent(Component component)
  {
    // Should never happen in real life
    if (component == null) return null;
    // no parent to report, return itself
    else if (component.getParent() == null) return component;
    // recursively traverse hierachry to find root
    else return getRootParent(component.getParent());
  }

  /**
   * Set things in the collapsed state.
   */
  public void setCollapsed() {
    switchAction.setName(EXPAND_TEXT);
    // Removes whatever getPanel() returns now, so the model must return the same instance it
    // returned when expanding or the old panel stays on screen.
    remove(collapsablePanel.getPanel());

    collapsablePanel.collapsing();

    summaryLabel.setText(collapsablePanel.getSummary());
    add(summaryLabel, COLLAPSED_CONSTRAINTS);

    updateDisplay();
  }

  private boolean eventConsumed = false;
  
  void setEventConsumed() {eventConsumed = true;}
  
  /**
   * Set things in the expanded state
   */
  public void setExpanded() {
    
    if (getOnBeforeExpand() != null) {
      getOnBeforeExpand().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Expanding"));
    }
    
    if (!eventConsumed) {
      switchAction.setName(COLLAPSE_TEXT);
      remove(summaryLabel);
  
      collapsablePanel.expanding();
  
      add(collapsablePanel.getPanel(), EXPANDED_CONSTRAINTS);
      updateDisplay();
    }
    else {
      // A vetoed expansion still ends with SwitchAction.actionPerformed setting the button to the
      // collapse text; queuing the reset to the expand text makes it run after that, so the button
      // matches the unchanged collapsed state.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          switchAction.setName(EXPAND_TEXT);
        }});
    }
    // Cleared on every call so a veto applies to one expansion only.
    eventConsumed = false;
  }

  private void updateDisplay() {
    // Validation and repaint are queued rather than run inline, so they happen after the current
    // event and any further layout changes made in it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        validate();
        repaint();
      }});
  }

  public void reset() {
    collapsablePanel.reset();
  }
  
  /**
   * Handles the expand collapse switching. Uses the swing action mechanism so the name can be changed
   * to reflect the action. 
   */
  private class SwitchAction extends AbstractAction {
    public void setName(String name) {
      putValue(Action.NAME, name);
    }

    public SwitchAction() {
      super();
      setName(collapsablePanel.isCollapsed() ? EXPAND_TEXT : COLLAPSE_TEXT);
    }

    public void actionPerformed(ActionEvent e) {
      // Chooses by the model's flag, not the button text; when the model refuses to collapse,
      // nothing changes.
      if (collapsablePanel.isCollapsed()) {
        setExpanded();
        setName(COLLAPSE_TEXT);
      }
      else if (canCollapse()) {
        setCollapsed();
        setName(EXPAND_TEXT);
      }
    }
  }
}
