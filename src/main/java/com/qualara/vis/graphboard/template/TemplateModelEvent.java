/*
 * Carries a source object plus one or more Type flags describing a template model change. The is*
 * queries test that flag array through containsType. Several queries also answer true for broader
 * flags: MODEL_RESET and TEMPLATE_POPULATED count as selection and summary changes, and
 * VARIABLE_TYPE_CHANGED counts as a field-set and variable change. The constructors are
 * package-private, so only classes in this package create events.
 */
package com.qualara.vis.graphboard.template;

public class TemplateModelEvent {
  
  /**
   * The possible types of template model events.
   */
  public static enum Type  {
    SELECTED_TEMPLATE_CHANGED,
    SET_OF_TEMPLATES_CHANGED,
    SELECTABLE_TEMPLATES_CHANGED,
    SELECTED_VARAIBLES_CHANGED,
    SELECTED_SUMMARY_CHANGED,
    SPECIFICATION_BUILDABLE_CHANGED,
    MODEL_RESET,
    VARIABLE_TYPE_CHANGED,
    FIELD_SET_CHANGED,
    TEMPLATE_POPULATED,
    TITLES_POPULATED,
    ALLOWS_FAKE_VARIABLES,
    OPTIONAL_AESTHETICS,
    PANELING,
    ANIMATION
  }
  
  private Object source;
  /**
   * Holds one or more flags. Queries need a single match, so duplicate entries change nothing.
   */
  private Type[] events;
  
  TemplateModelEvent(Object source, Type type) {
    this.source = source;
    events = new Type[] {type};
  }
  
  /**
   * Keeps the caller's array itself, so later writes to that array change what this event reports.
   */
  TemplateModelEvent(Object source, Type[] types) {
    this.source = source;
    this.events = types;
  }
  
  public Object getSource() {
    return source;
  }
  
  public Type[] getEvents() {
    return events;
  }
  
  /**
   * Identity comparison is enough because enum constants are singletons. An empty array gives
   * false for every type.
   */
  private boolean containsType(Type type) {
    for (Type event:events) {
      if (event == type) return true;
    }
    return false;
  }
  
  /**
   * True only when TEMPLATE_POPULATED is the sole flag; e.g. {TEMPLATE_POPULATED,
   * TITLES_POPULATED} has length 2 and gives false.
   */
  public boolean isOnlyTemplatePopulate() {
    if (events.length == 1 && containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }
    
  /**
   * Also true for a bare template-populate event, even without an explicit OPTIONAL_AESTHETICS
   * flag.
   */
  public boolean isOptionalAesthetics() {
    if (containsType(Type.OPTIONAL_AESTHETICS) || this.isOnlyTemplatePopulate()) {
      return true;
    }
    return false;
  }
  
  public boolean isFieldSetChanged() {
    if (containsType(Type.FIELD_SET_CHANGED) || containsType(Type.VARIABLE_TYPE_CHANGED)) {
      return true;
    }
    return false;
  }

  /**
   * True for any of four flags, since a reset, a population or a type change each alter which
   * variables are selected.
   */
  public boolean isSelectedVariablesChanged() {
    if (containsType(Type.SELECTED_VARAIBLES_CHANGED) ||
        containsType(Type.VARIABLE_TYPE_CHANGED) ||
        containsType(Type.MODEL_RESET) ||
        containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }
  
  public boolean isVariableTypeChanged() {
    if (containsType(Type.VARIABLE_TYPE_CHANGED) ) {
      return true;
    }
    return false;
  }

  public boolean isTemplatePopulated() {
    if (containsType(Type.TEMPLATE_POPULATED) ) {
      return true;
    }
    return false;
  }
  
  /**
   * A reset or a population also reports the selected template as changed.
   */
  public boolean isSelectedTemplateChanged() {
    if (containsType(Type.SELECTED_TEMPLATE_CHANGED) ||
        containsType(Type.MODEL_RESET) ||
        containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }

  public boolean isSelectableTemplatesChanged() {
    if (containsType(Type.SELECTABLE_TEMPLATES_CHANGED) || containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }

  /**
   * Matches only its own flag; unlike isSelectableTemplatesChanged, TEMPLATE_POPULATED does not
   * imply it.
   */
  public boolean isSetOfTemplatesChanged() {
    if (containsType(Type.SET_OF_TEMPLATES_CHANGED)) {
      return true;
    }
    return false;
  }
  /**
   * Any event that makes isSelectedTemplateChanged true also makes this true, plus
   * SELECTED_SUMMARY_CHANGED itself.
   */
  public boolean isSelectedSummaryChanged() {
    if (containsType(Type.SELECTED_SUMMARY_CHANGED) ||
        containsType(Type.SELECTED_TEMPLATE_CHANGED) ||
        containsType(Type.MODEL_RESET) ||
        containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }

  /**
   * MODEL_RESET does not count here, only the explicit flag or a population.
   */
  public boolean isSpecificationBuildableChanged() {
    if (containsType(Type.SPECIFICATION_BUILDABLE_CHANGED) ||
        containsType(Type.TEMPLATE_POPULATED)) {
      return true;
    }
    return false;
  }

  public boolean isModelReset() {
    if (containsType(Type.MODEL_RESET)) {
      return true;
    }
    return false;
  }
  
  public boolean isTitlesPopulated() {
    if (containsType(Type.TITLES_POPULATED)) {
      return true;
    }
    return false;
  }
  
  public boolean allowsFakeVariables() {
    if (containsType(Type.ALLOWS_FAKE_VARIABLES)) {
      return true;
    }
    return false;
  }
}
