package com.qualara.vis.util;

/**
 * A closed range of numbers; {@link #EMPTY} holds none. Ranges do not change: union gives a new
 * one.
 */
public final class Range {
    public static final Range EMPTY = new Range(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);

    private final double min;
    private final double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @return the range that also holds the value; a NaN value leaves it as it is
     */
    public Range union(double value) {
        if (Double.isNaN(value) || (value >= min && value <= max))
            return this;
        return new Range(Math.min(min, value), Math.max(max, value));
    }

    public boolean isEmpty() {
        return min > max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public String toString() {
        return isEmpty() ? "[]" : "[" + min + ", " + max + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
}
