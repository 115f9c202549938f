package com.qualara.vis.template;

/**
 * How a template slot that takes several variables places them (the "multi" attribute of a
 * template variable): nested in one blended expression, as one position each, or as one panel
 * facet each.
 */
public enum MultiSlotMethod {
    /**
     * These names are the "multi" attribute values read by valueOf, so renaming one breaks
     * templates.
     */
    nestBlended, position, facet
}
