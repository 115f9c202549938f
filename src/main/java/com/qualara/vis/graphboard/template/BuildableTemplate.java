package com.qualara.vis.graphboard.template;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateVariable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A template as the template chooser offers it for the user's data: the variables the user has
 * put into its slots (its roles), its optional aesthetics, summary and titles, and whether a
 * chart can be built from it.
 */
abstract class BuildableTemplate {
  /** the key of the title in the title map */
  static final String TITLE = "title"; //$NON-NLS-1$

  protected final Template template;
  /**
   * Insertion order keeps the slots in the order they were filled.
   */
  protected final Map<TemplateVariable, ZoneVariable> roles = new LinkedHashMap<TemplateVariable, ZoneVariable>();
  /** the variables of slots that take several, by slot */
  protected final Map<TemplateVariable, ZoneVariable[]> multiRoles = new HashMap<TemplateVariable, ZoneVariable[]>();
  protected final Map<String, ZoneVariable> aesthetics = new LinkedHashMap<String, ZoneVariable>();
  protected final Map<String, String> titleMap = new HashMap<String, String>();
  protected Set<ZoneVariable> selectedVariables = new LinkedHashSet<ZoneVariable>();
  /**
   * False until a subclass finds the template buildable.
   */
  protected boolean isBuildable;
  protected boolean isRolesValid = true;
  private final DataSpecification dataSpec;
  private final Locale locale;
  private SummaryType summaryType;
  private boolean useCustomTitles;

  BuildableTemplate(Template template, DataSpecification dataSpec, Locale locale) {
    this.template = template;
    this.dataSpec = dataSpec;
    this.locale = locale;
    template.setLocale(locale);
    SummaryType[] allowed = getAllowedSummaryTypes();
    // The first allowed summary is the default. None allowed (null or empty) means no summary, as
    // in getSingleValued.
    summaryType = allowed == null || allowed.length == 0 ? null : allowed[0];
  }

  /**
   * Makes the chart of the data from the template and the variables in its slots.
   */
  protected abstract VisualizationSpecification makeVisualizationSpecification(List<ZoneVariable> ordered, boolean useBinnedIfBetter) throws VisualizationException;

  /**
   * Puts a variable (null for none) into a slot.
   * @return the variables now in slots
   */
  abstract Set<ZoneVariable> setRequired(TemplateVariable var, ZoneVariable zoneVariable);

  abstract void setRequiredVariables(Set<ZoneVariable> newVars);

  abstract ZoneVariable[] getOrderedSelectedVariables();

  abstract void populate(Map<TemplateVariable, ZoneVariable> roles, List<ZoneVariable> variables,
      Map<String, ZoneVariable> aesthetics, SummaryType summaryType, Titles titles);

  /**
   * @return the version of charts this program makes; a template of a later version is too new
   */
  protected String getVersion() {
    return VisualizationSpecification.getCurrentVersion();
  }

  Template getTemplate() {
    return template;
  }

  DataSpecification getDataSpecification() {
    return dataSpec;
  }

  Locale getLocale() {
    return locale;
  }

  Map<TemplateVariable, ZoneVariable> getRoles() {
    return roles;
  }

  /**
   * Puts variables into a slot that takes several; the first stands for the slot among the roles.
   */
  void setRequired(TemplateVariable var, ZoneVariable[] zoneVariables) {
    // An empty array clears the slot, and null clears its role.
    if (zoneVariables.length == 0) {
      multiRoles.remove(var);
    }
    else {
      multiRoles.put(var, zoneVariables);
    }
    setRequired(var, zoneVariables.length == 0 ? null : zoneVariables[0]);
    // Only adds; being a set, a variable added twice keeps one entry at its first place.
    selectedVariables.addAll(Arrays.asList(zoneVariables));
  }

  Map<TemplateVariable, ZoneVariable[]> getMultiRoles() {
    return multiRoles;
  }

  SummaryType[] getAllowedSummaryTypes() {
    return template.getSummaryStatistic();
  }

  SummaryType getSummaryType() {
    return summaryType;
  }

  void setSummaryType(SummaryType summaryType) {
    this.summaryType = summaryType;
  }

  /**
   * @return whether the template shows each case once, so that no summary applies
   */
  boolean getSingleValued() {
    SummaryType[] allowed = getAllowedSummaryTypes();
    return allowed == null || allowed.length == 0;
  }

  boolean isUseCustomTitles() {
    return useCustomTitles;
  }

  boolean isBuildable() {
    return isBuildable;
  }

  Set<ZoneVariable> getSelectedVariables() {
    return selectedVariables;
  }

  /**
   * @return whether the template was made by a later version than this program reads
   */
  boolean isTemplateTooNew() {
    // A subclass returning null falls back to the current version.
    String version = getVersion() == null ? VisualizationSpecification.getCurrentVersion() : getVersion();
    // Positive when the template's version is the later one.
    return compareVersions(template.getVersion(), version) > 0;
  }

  /**
   * Compares dotted versions part by part as numbers, e.g. 2.10 is later than 2.9; a missing or
   * unreadable version counts as 0.
   */
  static int compareVersions(String a, String b) {
    // The dot is escaped because split takes a regex; a null version has no parts.
    String[] pa = a == null ? new String[0] : a.split("\\."); //$NON-NLS-1$
    String[] pb = b == null ? new String[0] : b.split("\\."); //$NON-NLS-1$
    // The shorter version is padded with 0s, so 2.1 equals 2.1.0.
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
      int c = Integer.compare(part(pa, i), part(pb, i));
      if (c != 0)
        return c;
    }
    return 0;
  }

  private static int part(String[] parts, int i) {
    try {
      // Parts are trimmed before reading, so " 3" reads 3, while "3a" reads 0.
      return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }

  void populate(Map<String, ZoneVariable> aesthetics, SummaryType summaryType) {
    this.aesthetics.clear();
    // The aesthetics are replaced as a whole; null leaves none.
    if (aesthetics != null)
      this.aesthetics.putAll(aesthetics);
    // A null summary keeps the current one.
    if (summaryType != null)
      this.summaryType = summaryType;
  }

  void populate(Titles titles) {
    titleMap.clear();
    // Null titles mean the automatic title, with an empty title map.
    useCustomTitles = titles != null && titles.isCustom();
    if (useCustomTitles)
      titleMap.put(TITLE, titles.getTitle());
  }

  public String toString() {
    // The template list shows this name, and TemplateBuilder takes it back as the selected name.
    return template.getName();
  }
}
