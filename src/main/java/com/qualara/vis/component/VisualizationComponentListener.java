package com.qualara.vis.component;

import com.qualara.vis.specification.SpecificationChangeEvent;

import java.util.EventListener;

/**
 * Hears of changes to the specification that a visualization component shows.
 */
public interface VisualizationComponentListener extends EventListener {
    /**
     * Called for a change within the shown specification, as opposed to specificationWasReplaced,
     * where the whole visualization changes.
     */
    void specificationChanged(SpecificationChangeEvent event);

    /**
     * The component now shows another visualization.
     */
    void specificationWasReplaced();
}
