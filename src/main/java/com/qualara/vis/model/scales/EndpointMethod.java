package com.qualara.vis.model.scales;

/**
 * How the end of a scale's range is placed: at a nice round value beyond the data, or exactly
 * at the data.
 */
public enum EndpointMethod {
    /**
     * NICE places the end at a round value beyond the data; EXACT places it at the data itself.
     */
    NICE, EXACT
}
