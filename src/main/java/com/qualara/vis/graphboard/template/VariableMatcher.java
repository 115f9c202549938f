package com.qualara.vis.graphboard.template;

import com.qualara.vis.action.dimension.PanelByVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateVariable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches the user's variables to a template's slots by measurement level, and makes the chart of
 * a template with the variables in its slots.
 */
final class VariableMatcher {
  private VariableMatcher() {
  }

  /**
   * @return whether the variable may fill the slot: a categorical (nominal or ordinal) variable
   *         a slot that takes categorical ones, another a slot that takes continuous ones, and
   *         neither below the slot's minimum measurement level
   */
  static boolean fits(TemplateVariable slot, ZoneVariable variable) {
    // The variable's categorical flag picks which of the slot's two permissions applies. A slot
    // allowing both passes any variable here.
    if (variable.isCategorical() ? !slot.mayBeCategorical() : !slot.mayBeContinuous())
      return false;
    MeasurementLevel minimum = slot.getMinimumMeasurementLevel();
    // With no minimum, or no known level for the variable, it passes. Otherwise only a level not
    // weaker than the minimum does.
    return minimum == null || variable.getVariableType() == null || !variable.getVariableType().weakerThan(minimum);
  }

  /**
   * @return whether the variables can fill every slot of the template, each variable one slot
   */
  static boolean isConstructableWithVariables(Template template, ZoneVariable[] variables) {
    // used[i] marks variables already given a slot. A template with no slots is always
    // constructable.
    return assign(template.getRequiredVariables(), 0, variables, new boolean[variables.length]);
  }

  private static boolean assign(TemplateVariable[] slots, int slot, ZoneVariable[] variables, boolean[] used) {
    if (slot == slots.length)
      return true;
    for (int i = 0; i < variables.length; i++) {
      // Null entries never fill a slot.
      if (!used[i] && variables[i] != null && fits(slots[slot], variables[i])) {
        used[i] = true;
        if (assign(slots, slot + 1, variables, used))
          return true;
        // Backtracks: frees the variable so this slot can try another and later slots may take
        // this one.
        used[i] = false;
      }
    }
    return false;
  }

  /**
   * Makes the chart: each slot gets a source variable of the data (a copy of the data
   * specification, shared by the chart's variables) of the level its variable has; the summary,
   * the panels and a custom title follow.
   *
   * @param panelAcross a variable to panel the chart across by, or null
   * @param panelDown a variable to panel the chart down by, or null
   */
  static VisualizationSpecification makeVisualizationSpecification(DataSpecification dataSpec, Template template,
      SummaryType summary, boolean singleValued, Map<String, ZoneVariable> aesthetics,
      Map<TemplateVariable, ZoneVariable> roles, ZoneVariable panelAcross, ZoneVariable panelDown,
      Map<String, String> titleMap, boolean useCustomTitles, List<ZoneVariable> ordered, boolean useBinnedIfBetter)
      throws VisualizationException {
    // The chart's variables all refer to this copy, not to the caller's specification.
    DataSpecification data = (DataSpecification) dataSpec.clone();
    Map<String, Object> needed = new HashMap<String, Object>();
    // Only a MultiRoles list carries slots with several variables; any other list gives none.
    Map<TemplateVariable, ZoneVariable[]> multi = ordered instanceof MultiRoles ? ((MultiRoles) ordered).multiRoles : null;
    for (Map.Entry<TemplateVariable, ZoneVariable> role : roles.entrySet()) {
      // Empty slots are left out of what the template is given, even a slot listed in multi.
      if (role.getValue() == null)
        continue;
      // A slot with several variables gets an array under its id; otherwise it gets its single
      // variable.
      ZoneVariable[] several = multi == null ? null : multi.get(role.getKey());
      if (several != null) {
        VariableSpecification[] vars = new VariableSpecification[several.length];
        for (int i = 0; i < several.length; i++)
          vars[i] = makeVariable(several[i], data);
        needed.put(role.getKey().getId(), vars);
      }
      else {
        needed.put(role.getKey().getId(), makeVariable(role.getValue(), data));
      }
    }
    // Aesthetics are keyed by their own names, beside the slot ids.
    for (Map.Entry<String, ZoneVariable> aesthetic : aesthetics.entrySet()) {
      if (aesthetic.getValue() != null)
        needed.put(aesthetic.getKey(), makeVariable(aesthetic.getValue(), data));
    }
    // A single-valued chart gets no summary even when one is chosen.
    if (summary != null && !singleValued) {
      ExtensionSpecification ext = new ExtensionSpecification();
      ext.put("summary", summary.toString()); //$NON-NLS-1$
      needed.put("summary", ext); //$NON-NLS-1$
    }
    VisualizationSpecification spec = template.makeSpecification(needed);
    // Panels are applied to the finished chart, across before down.
    for (ZoneVariable panel : new ZoneVariable[] {panelAcross, panelDown}) {
      if (panel != null) {
        VariableSpecification v = makeVariable(panel, data);
        spec.addVariable(v);
        new PanelByVariableAction(v.getId()).modify(spec);
      }
    }
    String title = titleMap.get(BuildableTemplate.TITLE);
    if (useCustomTitles && title != null) {
      // Any title frame the template made goes, so the custom title is the only one.
      for (FrameSpecification frame : spec.getFrameSpecifications()) {
        if (frame instanceof LabelFrameSpecification && ((LabelFrameSpecification) frame).getPurpose() == LabelPurposeType.TITLE)
          spec.remove(frame);
      }
      // A blank custom title leaves the chart with no title at all.
      if (title.trim().length() > 0)
        spec.addFrame(new LabelFrameSpecification(LabelPurposeType.TITLE, new LabelSpecification(title)));
    }
    return spec;
  }

  private static VariableSpecification makeVariable(ZoneVariable variable, DataSpecification data) {
    // The level follows the user's variable (categorical or not), not the slot.
    return new SourceVariableSpecification(variable.getName(), data, variable.isCategorical());
  }

  /**
   * The ordered variables of a template, with the variables of its slots that take several.
   */
  static final class MultiRoles extends java.util.ArrayList<ZoneVariable> {
    final Map<TemplateVariable, ZoneVariable[]> multiRoles;

    /**
     * The list holds the ordered variables; the ArrayList constructor copies them from the array.
     */
    MultiRoles(ZoneVariable[] ordered, Map<TemplateVariable, ZoneVariable[]> multiRoles) {
      super(java.util.Arrays.asList(ordered));
      this.multiRoles = multiRoles;
    }
  }
}
