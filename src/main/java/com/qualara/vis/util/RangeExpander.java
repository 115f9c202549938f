package com.qualara.vis.util;

import com.qualara.vis.model.scales.EndpointMethod;
import com.qualara.vis.model.scales.NiceRange;

/**
 * Widens a range at each end as its endpoint method says: NICE moves the end out to a multiple
 * of the range's nice step, EXACT leaves it.
 */
public class RangeExpander {
    private final EndpointMethod lower;
    private final EndpointMethod upper;

    public RangeExpander(EndpointMethod lower, EndpointMethod upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public Range expand(Range range) {
        if (range.isEmpty())
            return range;
        double step = NiceRange.getNicestDelta(range, false);
        double min = lower == EndpointMethod.NICE ? Math.floor(range.getMin() / step) * step : range.getMin();
        double max = upper == EndpointMethod.NICE ? Math.ceil(range.getMax() / step) * step : range.getMax();
        return new Range(min, max);
    }
}
