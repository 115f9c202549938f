package com.qualara.search.ui.model;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * The CollapsableComponentModel controls the collapsable state of the UI component. A collapsable panel is a long 
 * sliver that can be expanded or collapsed in place to give a more detailed view of the underlying data.
 * 
 * This "model" is responsible for notifying the UI of the various aspects that control the UI component. It
 * also provides the UI component that is switched in or out to provide the additional space for the search and 
 * results pane.
 * 
 * There are some methods present that show the control that can be asserted over the model in order to determine
 * if a component should collapse or uncollapse.
 */
public interface CollapsableComponentModel {

  /** 
   * Return true if the component is collapsed, false if it is expanded
   * 
   * @return True if collapsed, false otherwise
   */
  public boolean isCollapsed();
    
  /**
   * Indicates that the panel is collapsing
   */
  public void collapsing();
  
  /**
   * Indicates if a collapse operation can be performed. The component can do validation to see if the collapse can take place and 
   * display the appropriate errors on the root item. 
   * 
   * @return true if the operation can take place
   */
  public boolean canCollapse(Component messageOwner);
  
  
  /**
   * Indicates that the panel is expanding.
   */
  public void expanding();
  
  /**
   * Return the title, this is the text used to identify the slim title.
   * 
   * @return The title
   */
  public String getTitle();
   
  /**
   * Returns the title mnemonic to be used in conjunction with the title. Should
   * always return a single character string.
   */
  public String getTitleMnemonic();
  
  /**
   * Returns a summary of the panel. It will be displayed in the sliver on the right
   */
  public String getSummary();
  
  /**
   * Returns the detailed panel component, Should only return a new component when asked, otherwise return an existing panel.
   * This allows the expand / collapse action to work correctly.
   * 
   * @return A panel
   */
  public JPanel getPanel();
  
  /**
   * Make the CollapsablePanel container a clean slate.
   */
  public void reset();
}
