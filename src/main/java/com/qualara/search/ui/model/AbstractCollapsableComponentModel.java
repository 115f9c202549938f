/*
 * Supplies default state handling for a collapsable panel model: a collapsed flag that starts true
 * and is flipped by collapsing() and expanding(), a collapse check that always allows it, and a
 * list of change listeners that subclasses fire through notifyChangeListeners(). Subclasses supply
 * the title, mnemonic, summary and panel.
 */
package com.qualara.search.ui.model;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provide a default implementation of some functionality that can use the capabilities in the search api.
 */
public abstract class AbstractCollapsableComponentModel implements CollapsableComponentModel {
  
  /**
   * We start off collapsed
   */
  private boolean collapsed = true;
  
  private List<ChangeListener> changeListener = new ArrayList<ChangeListener>();
  
  private ActionListener onBeforeExpand;
  
  public void collapsing() {
    collapsed = true;
  }

  /**
   * Returning false here keeps the component expanded.
   */
  public boolean canCollapse(Component messageOwner) {
    return true;
  }

  public void expanding() {
    collapsed = false;
  } 

  public boolean isCollapsed() {
    return collapsed;
  }

  public abstract String getTitle();
  
  public abstract String getTitleMnemonic();

  public abstract String getSummary();

  public abstract JPanel getPanel();

  public ActionListener getOnBeforeExpand() {
    return onBeforeExpand;
  }

  public void setOnBeforeExpand(ActionListener onBeforeExpand) {
    this.onBeforeExpand = onBeforeExpand;
  }

  public void addChangeListener(ChangeListener listener) {
    changeListener.add(listener);
  }
  
  public void removeChangeListener(ChangeListener listener) {
    changeListener.remove(listener);
  }

  protected void notifyChangeListeners() {
    // One event, with this model as source, is passed to every listener in the order they were
    // added.
    ChangeEvent event = new ChangeEvent(this);
    for(ChangeListener l : changeListener) {
      l.stateChanged(event);
    }
  }
}
