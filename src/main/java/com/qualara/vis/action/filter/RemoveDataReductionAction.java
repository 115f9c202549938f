package com.qualara.vis.action.filter;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataReductionSpecification;

/**
 * Removes the data reductions from a specification, so that all of its data is used.
 */
public class RemoveDataReductionAction implements SpecificationAction {
    public void modify(VisualizationSpecification spec) {
        // Each reduction is removed from its own parent, wherever it sits in the tree, not only at
        // the top level.
        for (DataReductionSpecification reduction : spec.findDescendantsOfType(DataReductionSpecification.class)) {
            reduction.getParent().remove(reduction);
        }
    }
}
