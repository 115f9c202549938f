package com.qualara.vis.specification.action;

/**
 * 
 *         <p>
 *         Specification used to signify that the visualization has lost a dimension, and as a result, certain elements
 *         are no longer appropriate
 *         </p>
 * 
 * 
 */
public class RemoveDimensionActionSpecification extends GraphContextualActionSpecification {
    private static final String DIMENSION = "dimension";

    private static final String ISSWITCHEDYANDZ = "switchedYandZ";

    /**
     * Both arguments are passed straight to the setters, and either may be null.
     */
    public RemoveDimensionActionSpecification(Integer dim, Boolean isSwitchedOnAndZ) {
        // Runs the no-argument constructor first so the base class is initialized before the
        // attributes are set.
        this();
        setDimension(dim);
        setIsSwitchedYandZ(isSwitchedOnAndZ);
    }

    /**
   * Basic constructor
   */
    public RemoveDimensionActionSpecification() {
        super("Used to signify that a dimension has been removed from the visualization",
              "http://www.qualara.com/visualization/specification/dimension.html");
    }

    /**
   * Sets the dimension number
   * 
   * @param dim The dimension number
   */
    public void setDimension(Integer dim) {
        // The dimension number is stored unchecked; null and any value are accepted.
        setAttribute(DIMENSION, dim);
    }

    /**
   * Gets the dimension
   * 
   * @return The dimension number
   */
    public Integer getDimension() {
        return getAttributeAsInt(DIMENSION);
    }

    /**
   * Sets a boolean indicating whether Z and Y were switched
   * 
   * @param isSwitchedYandZ True iff Y and Z were switched
   */
    public void setIsSwitchedYandZ(Boolean isSwitchedYandZ) {
        // Records whether removing the dimension swapped the Y and Z dimensions.
        setAttribute(ISSWITCHEDYANDZ, isSwitchedYandZ);
    }

    /**
   * Returns true iff the Z and Y dimension were switched
   */
    public Boolean getIsSwitchedYandZ() {
        // Returns null when the flag was never set.
        return getAttributeAsBoolean(ISSWITCHEDYANDZ);
    }

}
