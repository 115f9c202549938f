package com.qualara.vis.exception;

/**
 * A variable was unable to be derived based on the key and the description
 */
public class DerivedVariableException extends VisualizationSpecificationException {
    private final String variable;
    private final String definition;

    /**
     * @param variable
     *            variable key to use
     * @param definition
     *            actual definition of the variable
     * @param cause
     *            cause
     */
    public DerivedVariableException(String variable, String definition, Throwable cause) {
        super(cause);
        this.variable = variable;
        this.definition = definition;
    }

    /**
     * The message passed here is kept by the superclass but is not returned, because getMessage
     * below is overridden.
     */
    public DerivedVariableException(String variable, String definition, String message) {
        super(message);
        this.variable = variable;
        this.definition = definition;
    }

    /**
     * @param variable
     *            variable key to use
     * @param definition
     *            actual definition of the variable
     */
    public DerivedVariableException(String variable, String definition) {
        // No cause or message is set; only variable and definition reach the reported text.
        this.variable = variable;
        this.definition = definition;
    }

    /**
     * @return variable key
     */
    public String getVariable() {
        return variable;
    }

    /**
     * @return variable description
     */
    public String getDefinition() {
        return definition;
    }

    @Override
    public String getMessage() {
        // The message always has this form whichever constructor was used, for example "Error in
        // derived variable 'x' defined as: a+b".
        return "Error in derived variable '" + variable + "' defined as: " + definition;
    }
}
