package com.qualara.vis.action;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * A rule that changes a specification in place, such as a template's finishing steps.
 */
public interface SpecificationAction {
    /**
     * Changes spec in place; nothing is copied or returned.
     */
    void modify(VisualizationSpecification spec) throws VisualizationException;
}
