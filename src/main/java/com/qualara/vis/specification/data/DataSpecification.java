package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

import java.util.Collection;

/**
 * Common superclass for all concrete data source specification classes.
 */
public abstract class DataSpecification extends AbstractSpecification {
    protected static final String MISSING = "missing";
    protected static final String FILTER_TO_MISSING = "filterToMissing";

    /**
     * Passes the given collection of child specifications to the superclass.
     */
    protected DataSpecification(Collection specifications) {
        super(specifications);
    }

    protected DataSpecification() {
        super();
    }

    /**
     * Removes any existing aggregation child first so at most one is kept; replacing rather than
     * adding a second.
     */
    public void setAggregationChild(AggregateSpecification child) {
        remove(getAggregationChild());
        add(child);
    }
    
    private AggregateSpecification getAggregationChild() {
        return (AggregateSpecification) getChild(AggregateSpecification.class);
    }
    /**
     * Same replace-then-add rule as for the aggregation child, keeping a single data reduction
     * child.
     */
    public void setDataReductionChild(DataReductionSpecification child) {
        remove(getDataReductionChild());
        add(child);
    }
    public DataReductionSpecification getDataReductionChild() {
        return (DataReductionSpecification) getChild(DataReductionSpecification.class);
    }
    /**
     * Filters are not replaced; each call adds another filter child.
     */
    public void addFilter(FilterSpecification spec) {
        add(spec);
    }
    public FilterSpecification[] getFilters() {
        return (FilterSpecification[]) getChildrenAsArray(FilterSpecification.class);
    }

    /**
     * Returns the currently set MissingDataType for the data source.  If none 
     * has been set explicitly, default to pairwise.
     * 
     * @return The current MissingDataType
     */
    public MissingDataType getMissingDataType() {
        String missing = getAttributeAsString(MISSING);
        // An unset attribute means pairwise, so callers never receive null from this method.
        if (missing == null) {
            return MissingDataType.PAIRWISE;
        }
        return MissingDataType.getMissingDataType(missing);
    }
    /**
     * The MissingDataType for the data source.
     * @param missing The MissingDataType to set.
     */
    public void setMissingDataType(MissingDataType missing) {
        setAttribute(MISSING, missing);
    }

    /**
     * @return The value for filterToMissing.
     */
    public Boolean getFilterToMissing() {
        return getAttributeAsBoolean(FILTER_TO_MISSING);
    }

    /**
     * Sets the filterToMissing flag.
     * @param filterToMissing The value for filterToMissing.
     */
    public void setFilterToMissing(Boolean filterToMissing) {
        setAttribute(FILTER_TO_MISSING, filterToMissing);
    }
    

}
