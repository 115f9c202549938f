package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

/**
 * Specifies the rules for reducing a dataset.
 */
public class DataReductionSpecification extends AbstractSpecification {
    private static final String MAX_ROWS = "maxRows";
    private static final String WEIGHT_VAR_NAME = "weightVariableName";

    public DataReductionSpecification() {
        this(null, null);
    }

    /**
     * Either argument may be null; both are passed straight to setAttribute.
     */
    public DataReductionSpecification(Integer maxRows, String weightVarName) {
        setMaxRows(maxRows);
        setWeightVariableName(weightVarName);
    }

    /**
     * Sets the maximum number of rows a data table can contain.
     * @param maxRows The maximum number of rows.
     */
    public void setMaxRows(Integer maxRows) {
        setAttribute(MAX_ROWS, maxRows);
    }

    /**
     * Sets the name of the weight variable.
     * @param weightVariableName The name of the weight variable.
     */
    public void setWeightVariableName(String weightVariableName) {
        setAttribute(WEIGHT_VAR_NAME, weightVariableName);
    }

    /**
     * @return The maximum number of rows allowed in the data table.
     */
    public Integer getMaxRows() {
        // Returned as Integer, so callers must allow for null when no limit was set.
        return getAttributeAsInt(MAX_ROWS);
    }

    /**
     * @return The name of the weight variable.
     */
    public String getWeightVariableName() {
        return getAttributeAsString(WEIGHT_VAR_NAME);
    }
}
