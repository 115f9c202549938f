package com.qualara.vis.exception;

/**
 * Thrown when two incompatible variables are used together without an explicit
 * join
 * 
 */

public class IncompatibleVariablesException extends VisualizationSpecificationException {
    private final String variable1, source1, variable2, source2;

    /**
     * Creates an instance with source and variable information
     * 
     * @param variable1
     *            given variable name in one graph
     * @param source1
     *            source of this variable
     * @param variable2
     *            given variable name in the second graph
     * @param source2
     *            source of this variable
     */
    public IncompatibleVariablesException(String variable1, String source1, String variable2, String source2) {
        // Sources and variable names are stored unchecked; null values print as "null" in the
        // message.
        this.variable1 = variable1;
        this.source1 = source1;
        this.variable2 = variable2;
        this.source2 = source2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Each variable is paired with its own source, for example "Cannot use algebra operation
        // on x from s1 and y from s2 without an explicit join".
        return "Cannot use algebra operation on " + variable1 + " from " + source1 + " and " + variable2 + " from "
                        + source2 + " without an explicit join";
    }

    /**
     * @return source of the first variable
     */
    public String getSource1() {
        return source1;
    }

    /**
     * @return source of the second variable
     */
    public String getSource2() {
        return source2;
    }

    /**
     * @return name of the first variable
     */
    public String getVariable1() {
        return variable1;
    }

    /**
     * @return name of the second variable
     */
    public String getVariable2() {
        return variable2;
    }

}
