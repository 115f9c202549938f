package com.qualara.vis.graphboard.template;

/**
 * Hears the changes of a template model.
 */
public interface TemplateModelListener {
  /**
   * Called once per change, with every type of change the event names.
   */
  void templateModelChanged(TemplateModelEvent event);
}
