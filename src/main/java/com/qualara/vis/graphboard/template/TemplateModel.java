package com.qualara.vis.graphboard.template;

import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.TemplateVariable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * What the template chooser shows: the templates offered for the data, the data's variables (the
 * field set), the selected template and the variables put into its slots. Listeners hear each
 * change.
 */
public class TemplateModel {
  private final List<TemplateModelListener> listeners = new ArrayList<TemplateModelListener>();
  private final Locale locale;
  private List<BuildableTemplate> templates = new ArrayList<BuildableTemplate>();
  private BuildableTemplate selected;
  private ZoneVariable[] fieldSet = new ZoneVariable[0];

  TemplateModel(Locale locale) {
    this.locale = locale;
  }

  public void addTemplateModelListener(TemplateModelListener listener) {
    listeners.add(listener);
  }

  public void removeListener(TemplateModelListener listener) {
    listeners.remove(listener);
  }

  /**
   * One event carries every type given, so listeners hear a compound change once.
   */
  void fire(TemplateModelEvent.Type... types) {
    TemplateModelEvent event = new TemplateModelEvent(this, types);
    // Iterates over a copy so a listener may add or remove listeners while being told.
    for (TemplateModelListener listener : new ArrayList<TemplateModelListener>(listeners))
      listener.templateModelChanged(event);
  }

  /**
   * @return whether a template is selected whose slots are all filled and that is not too new
   */
  public boolean isAbleToMakeSpecification() {
    // Checks null first, so no template selected means false, not an exception.
    return selected != null && selected.isBuildable() && !selected.isTemplateTooNew();
  }

  /**
   * @return the variables whose type the user changed here; this chooser changes none
   */
  public List<ZoneVariable> getTypeChangedVariables() {
    return Collections.emptyList();
  }

  public BuildableTemplate getSelectedTemplate() {
    return selected;
  }

  void setSelectedTemplate(BuildableTemplate template) {
    // Selecting the selected template again fires nothing.
    if (template == selected)
      return;
    selected = template;
    fire(TemplateModelEvent.Type.SELECTED_TEMPLATE_CHANGED, TemplateModelEvent.Type.SPECIFICATION_BUILDABLE_CHANGED);
  }

  List<BuildableTemplate> getTemplates() {
    return templates;
  }

  /**
   * Offers new templates; none is selected.
   */
  void setTemplates(List<BuildableTemplate> templates) {
    this.templates = templates;
    // The old selection may not be among the new templates, so it is dropped. The change of set,
    // selection and buildable state all go out in one event.
    selected = null;
    fire(TemplateModelEvent.Type.SET_OF_TEMPLATES_CHANGED, TemplateModelEvent.Type.SELECTED_TEMPLATE_CHANGED,
        TemplateModelEvent.Type.SPECIFICATION_BUILDABLE_CHANGED);
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * @return the variables of the data
   */
  public ZoneVariable[] getFieldSet() {
    return fieldSet;
  }

  void setFieldSet(ZoneVariable[] fieldSet) {
    this.fieldSet = fieldSet;
    fire(TemplateModelEvent.Type.FIELD_SET_CHANGED);
  }

  /**
   * @return the variables in the selected template's slots
   */
  public Collection<ZoneVariable> getSelectedVariables() {
    if (selected == null)
      return Collections.emptySet();
    Set<ZoneVariable> variables = selected.getSelectedVariables();
    // Empty slots come back as null and are not reported.
    variables.remove(null);
    return variables;
  }

  /**
   * Puts a variable (null for none) into a slot of the selected template.
   */
  void setRequired(TemplateVariable slot, ZoneVariable variable) {
    // Needs a selected template; with none selected this throws NullPointerException. The same
    // holds for the two setters below.
    selected.setRequired(slot, variable);
    fire(TemplateModelEvent.Type.SELECTED_VARAIBLES_CHANGED, TemplateModelEvent.Type.SPECIFICATION_BUILDABLE_CHANGED);
  }

  /**
   * Puts the variables into a slot of the selected template that takes several.
   */
  void setRequired(TemplateVariable slot, ZoneVariable[] variables) {
    selected.setRequired(slot, variables);
    fire(TemplateModelEvent.Type.SELECTED_VARAIBLES_CHANGED, TemplateModelEvent.Type.SPECIFICATION_BUILDABLE_CHANGED);
  }

  void setSummaryType(SummaryType summary) {
    selected.setSummaryType(summary);
    // Only the summary changes, so no buildable change is fired.
    fire(TemplateModelEvent.Type.SELECTED_SUMMARY_CHANGED);
  }

  void setTitles(Titles titles) {
    // Every offered template gets the titles, not only the selected one.
    for (BuildableTemplate template : templates)
      template.populate(titles);
    fire(TemplateModelEvent.Type.TITLES_POPULATED);
  }

  /**
   * Offers no templates and no variables.
   */
  void reset() {
    templates = new ArrayList<BuildableTemplate>();
    selected = null;
    fieldSet = new ZoneVariable[0];
    // The single MODEL_RESET stands for the change of templates, selection and field set.
    fire(TemplateModelEvent.Type.MODEL_RESET);
  }
}
