/*
 * Implements a buildable template in which each required template variable is bound to exactly one
 * zone variable through the roles map. setRequired updates one role and recomputes buildability by
 * counting assigned roles, setRequiredVariables replaces the selected set and marks the roles
 * invalid, and populate restores saved roles and marks them valid. getOrderedSelectedVariables
 * returns role values in the template's required order, and the visualization specification is
 * built by VariableMatcher from the roles, aesthetics and titles.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateVariable;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class SingleVarTemplate extends BuildableTemplate {

    SingleVarTemplate(Template template, DataSpecification dataSpec, Locale locale) {
        super(template, dataSpec, locale);
    }

     @Override
    protected VisualizationSpecification makeVisualizationSpecification(List<ZoneVariable> ordered, boolean useBinnedIfBetter) throws VisualizationException {
        return VariableMatcher.makeVisualizationSpecification(getDataSpecification(), template, getSummaryType(), getSingleValued(),
                aesthetics, getRoles(), null, null, titleMap, isUseCustomTitles(), ordered, useBinnedIfBetter);
    }
    
    protected String getVersion() {
        return null;
    }

    @Override
    Set<ZoneVariable> setRequired(TemplateVariable var, ZoneVariable zoneVariable) {
        Map<TemplateVariable, ZoneVariable> map = getRoles();
        ZoneVariable orig = map.get(var);
        map.put(var, zoneVariable);
        // With two required variables, one role already set and a non-null value being set for the
        // other, the count reaches 2 and the template becomes buildable.
        int buildable = 0;
        for (Object o : map.values()) {
            if (o != null) {
                buildable++;
            }
        }

        isBuildable = buildable == template.getRequiredVariables().length;
        
        if (orig != null) {
            // Remove orig from SelectedVariables if it was used only in this role
            Collection<ZoneVariable> values = map.values();
            // The previous variable stays selected if it still fills another role.
            if(!values.contains(orig)){
                selectedVariables.remove(orig);
            }
        }
        
        selectedVariables.add(zoneVariable);
        return selectedVariables;
    }
    @Override
    void setRequiredVariables(Set<ZoneVariable> newVars) {
        ZoneVariable[] varArray = newVars.toArray(new ZoneVariable[newVars.size()]);
        // The new set is not mapped to roles here, so the roles are flagged invalid.
        isBuildable = VariableMatcher.isConstructableWithVariables(template, varArray);
        selectedVariables = newVars;
        isRolesValid = false;
    }

    @Override
    ZoneVariable[] getOrderedSelectedVariables() {
        TemplateVariable[] required = template.getRequiredVariables();
        // Entry i holds the variable assigned to required[i], or null when that role is
        // unassigned.
        ZoneVariable[] ordered = new ZoneVariable[required.length];
        
        Map<TemplateVariable, ZoneVariable> roles = getRoles();
        for (int i=0; i<required.length; i++) {
            ordered[i] = roles.get(required[i]);
        }            
        return ordered;
    }

    @Override
    void populate(Map<TemplateVariable, ZoneVariable> roles,
            List<ZoneVariable> variables, Map<String, ZoneVariable> aesthetics,
            SummaryType summaryType, Titles titles) {
        
        // Clearing first removes roles that are absent from the supplied map.
        this.roles.clear();
        this.roles.putAll(roles);
        populate(aesthetics, summaryType);
        populate(titles);
        isRolesValid = true;
    }
}
