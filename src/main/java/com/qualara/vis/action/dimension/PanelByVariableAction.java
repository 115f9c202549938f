/*
 * Panels every graph in the specification by a variable, by editing each graph's faceting
 * expression. A graph with no faceting gets a new one that holds only a reference to the variable.
 * A graph whose expression is a cross gets the reference added as another operand. Any other
 * expression becomes a new cross with the reference added after it.
 */
package com.qualara.vis.action.dimension;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

/**
 * Splits every graph into panels by the categories of a variable. A graph that is paneled
 * already is paneled by the cross of its panels and the variable.
 */
public class PanelByVariableAction implements SpecificationAction {
    private final String variableId;

    /**
     * @param variableId the id of the variable in the specification to panel by
     */
    public PanelByVariableAction(String variableId) {
        // The id is resolved only when modify runs, so the variable must exist in the
        // specification passed then.
        this.variableId = variableId;
    }

    public void modify(VisualizationSpecification spec) {
        Specification found = spec.getSpecification(variableId);
        // The instanceof test also rejects null, so an unknown id and an id of another kind of
        // specification both throw before any graph is changed.
        if (!(found instanceof VariableSpecification))
            throw new SpecificationException("No variable '" + variableId + "' to panel by"); //$NON-NLS-1$ //$NON-NLS-2$
        VariableSpecification variable = (VariableSpecification) found;
        for (GraphSpecification graph : spec.findDescendantsOfType(GraphSpecification.class)) {
            // A new reference is made for each graph, so no two facetings share one node.
            VariableReferenceSpecification reference = new VariableReferenceSpecification(variable);
            FacetingSpecification faceting = graph.getFacetingChild();
            if (faceting == null) {
                faceting = new FacetingSpecification();
                faceting.setExpressionChild(reference);
                graph.addFaceting(faceting);
                // Skips the cross handling; a lone reference is enough for a graph that had no
                // panels.
                continue;
            }
            Specification expression = faceting.getExpressionChild();
            // No check for duplicates is made, so running the action twice with the same id adds
            // the reference twice, e.g. cross(A, v, v).
            if (expression instanceof CrossSpecification) {
                ((CrossSpecification) expression).addOperand(reference);
            }
            else {
                CrossSpecification cross = new CrossSpecification();
                // A faceting with no expression gets a cross whose only operand is the reference.
                if (expression != null)
                    cross.addOperand((AbstractSpecification) expression);
                cross.addOperand(reference);
                // With expression A and variable v, the faceting now holds cross(A, v) in place of
                // A.
                faceting.setExpressionChild(cross);
            }
        }
    }
}
