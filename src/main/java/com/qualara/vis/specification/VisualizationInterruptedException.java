package com.qualara.vis.specification;

/**
 * Building a visualization from its specification was interrupted before it finished.
 */
public class VisualizationInterruptedException extends RuntimeException {
    /**
     * Unchecked, so build code can throw it without declaring it.
     */
    public VisualizationInterruptedException(String message) {
        super(message);
    }
}
