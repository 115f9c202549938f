/*
 * Six fixed smoothing-method values, each a constant of the base enumerated type carrying the name
 * that a specification writes.
 */
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The methods by which a smoother fits its line.
 */
public class SmoothMethodType extends EnumeratedType {
    public static final SmoothMethodType LINEAR = new SmoothMethodType("linear");
    public static final SmoothMethodType QUADRATIC = new SmoothMethodType("quadratic");
    public static final SmoothMethodType CUBIC = new SmoothMethodType("cubic");
    public static final SmoothMethodType LOESS = new SmoothMethodType("loess");
    public static final SmoothMethodType MEAN = new SmoothMethodType("mean");
    public static final SmoothMethodType MEDIAN = new SmoothMethodType("median");

    /**
     * Private, so no code outside this class can add a method beyond the six above.
     */
    private SmoothMethodType(String name) {
        super(name);
    }
}
