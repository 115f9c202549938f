package com.qualara.vis.model.scales;

import com.qualara.vis.util.Range;

/**
 * Nice round steps for a range of numbers.
 */
public final class NiceRange {
    private NiceRange() {
    }

    /**
     * @param fine true for a step that divides the range into about ten parts, false for about
     *        five
     * @return a step of 1, 2 or 5 times a power of ten; 1 for an empty or one-value range
     */
    public static double getNicestDelta(Range range, boolean fine) {
        double span = range.getMax() - range.getMin();
        // An empty, zero, negative or infinite span would make the logarithm below useless, so a
        // step of 1 is returned instead.
        if (range.isEmpty() || span <= 0 || Double.isInfinite(span))
            return 1;
        double raw = span / (fine ? 10 : 5);
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double mantissa = raw / power;
        // E.g. span 37, coarse: raw 7.4, power 1, mantissa 7.4, so the step is 10.
        double nice = mantissa <= 1 ? 1 : mantissa <= 2 ? 2 : mantissa <= 5 ? 5 : 10;
        return nice * power;
    }
}
