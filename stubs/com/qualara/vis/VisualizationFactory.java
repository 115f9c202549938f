/*
 * One shared instance wraps each specification in a new VisualizationImplementation.
 */
package com.qualara.vis;

import com.qualara.vis.implementation.VisualizationImplementation;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * Stand-in for the engine's factory: makes the placeholder visualization of a specification.
 */
public final class VisualizationFactory {
    private static final VisualizationFactory INSTANCE = new VisualizationFactory();

    private VisualizationFactory() {
    }

    public static VisualizationFactory getInstance() {
        return INSTANCE;
    }

    public Visualization makeVisualization(VisualizationSpecification specification) {
        return new VisualizationImplementation(specification);
    }
}
