package com.qualara.vis.specification;

import java.util.Collection;

/**
 * A framed area of the visualization, such as a graph.
 */
public abstract class FrameSpecification extends AbstractVisualSpecification {
    /**
     * Subclasses pass their part-style attributes. The main "style" is added by the superclass.
     */
    protected FrameSpecification(Collection<String> referenceAttributes) {
        super(referenceAttributes);
    }
}
