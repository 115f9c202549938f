package com.qualara.vis.specification.action;

/**
 * 
 *         <p>
 *         Specification used to signify that the visualization expects a variable, ie, that the visualization does not
 *         currently have enough valid dimensions
 *         </p>
 * 
 * 
 */
public class AddDimensionActionSpecification extends GraphContextualActionSpecification {
    /**
     * Hides the inherited constant of the same value; the stored attribute key is the same either
     * way.
     */
    private static final String VARIABLE_NAME = "variableName";

    /**
   * Basic constructor
   */
    public AddDimensionActionSpecification() {
        // The description and schema location passed here are not stored by the superclass
        // constructor.
        super("Used to signify that a variable dimension should be added to the visualization",
              "http://www.qualara.com/visualization/specification/variable.html");
    }

    /**
   * Sets the name of the variable to be added
   * 
   * @param variableName The name of the variable
   */
    public void setVariableName(String variableName) {
        // The name is stored as a plain attribute; no check is made that the variable exists.
        setAttribute(VARIABLE_NAME, variableName);
    }

    /**
   * Gets the variableName of the variable that needs to be added
   * 
   * @return The name of the variable that needs to be added
   */
    public String getVariableName() {
        return getAttributeAsString(VARIABLE_NAME);
    }

}
