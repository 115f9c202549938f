/*
 * Eight fixed summary values built on the base enumerated type; get turns a name, as a
 * specification writes it, back into one of these constants.
 */
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The summaries that a summary statistic computes for each group of cases.
 */
public class SummaryType extends EnumeratedType {
    public static final SummaryType COUNT = new SummaryType("count");
    public static final SummaryType PERCENT = new SummaryType("percent");
    public static final SummaryType SUM = new SummaryType("sum");
    public static final SummaryType MEAN = new SummaryType("mean");
    public static final SummaryType MEDIAN = new SummaryType("median");
    public static final SummaryType MODE = new SummaryType("mode");
    public static final SummaryType MINIMUM = new SummaryType("minimum");
    public static final SummaryType MAXIMUM = new SummaryType("maximum");

    private SummaryType(String name) {
        super(name);
    }

    /**
     * @throws com.qualara.vis.exception.SpecificationException for an unknown name
     */
    public static SummaryType get(String name) {
        // Passes SummaryType.class so that the inherited lookup works on this type and the result
        // comes back typed as SummaryType without a cast.
        return get(name, SummaryType.class);
    }
}
