package com.qualara.vis.exception;

/**
 * Bad value in user specification
 * 
 */
public class BadParameterException extends VisualizationSpecificationException {
    /**
     * Name of the parameter
     */
    private final String name;
    /**
     * Bad value
     */
    private final String value;
    /**
     * Element owning the parameter
     */
    private final String owner;

    /**
     * Create
     * 
     * @param name
     *            parameter name
     * @param value
     *            value
     */
    public BadParameterException(String name, String value) {
        // Delegates with a null owner and, through the next constructor, a null cause.
        this(name, value, null);
    }

    /**
     * Create
     * 
     * @param name
     *            parameter name
     * @param value
     *            value
     * @param cause
     *            cause
     * @param owner
     *            "owner" of the parameter
     */
    public BadParameterException(String name, String value, String owner, Throwable cause) {
        // The cause may be null; the three-argument constructor passes null.
        super(cause);
        this.name = name;
        this.value = value;
        this.owner = owner;
    }

    /**
     * Create
     * 
     * @param name
     *            parameter name
     * @param value
     *            value
     * @param owner
     *            "owner" of the parameter
     */
    public BadParameterException(String name, String value, String owner) {
        this(name, value, owner, null);
    }

    @Override
    public String getMessage() {
        // A null value is reported as a missing required parameter rather than as a bad value.
        String result = value == null ? "Required parameter '" + name + "' was null"
                        : "Bad value '" + value + "' for parameter '" + name + "'";
        // The owner suffix is added only when an owner was supplied, so the two-argument form
        // omits it.
        if (owner == null) {
            return result;
        }
        return result + " in '" + owner + "'";
    }

    /**
     * @return Name of the parameter
     */
    public String getName() {
        return name;
    }

    /**
     * @return owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * @return bad value
     */
    public String getValue() {
        return value;
    }
}
