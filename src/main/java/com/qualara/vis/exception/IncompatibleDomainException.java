package com.qualara.vis.exception;

/**
 * Exception raised when a domain (category vs. number) mismatch occurs
 * 
 */
public class IncompatibleDomainException extends VisualizationSpecificationException {
    /**
     * Number type
     */
    public static final Type NUMBER = new Type("number");
    /**
     * Date type
     */
    public static final Type DATE = new Type("date");
    /**
     * Category type
     */
    public static final Type CATEGORY = new Type("category");
    /**
     * Name of the relevant first item
     */
    private final String domain1Name;
    /**
     * Name of the relevant second item
     */
    private final String domain2Name;
    /**
     * Type of the first item
     */
    private final Type domain1Type;
    /**
     * Type of the second item
     */
    private final Type domain2Type;

    /**
     * Create
     * 
     * @param domain1Type
     *            type of the first item
     * @param domain2Type
     *            type of the second item
     */
    public IncompatibleDomainException(Type domain1Type, Type domain2Type) {
        this.domain1Name = null;
        this.domain2Name = null;
        this.domain1Type = domain1Type;
        this.domain2Type = domain2Type;
    }

    /**
     * Create
     * 
     * @param domain1Name
     *            name of the relevant first item
     * @param domain2Name
     *            name of the relevant second item
     * @param domain1Type
     *            type of the first item
     * @param domain2Type
     *            type of the second item
     */
    public IncompatibleDomainException(String domain1Name, String domain2Name, Type domain1Type, Type domain2Type) {
        this.domain1Name = domain1Name;
        this.domain2Name = domain2Name;
        this.domain1Type = domain1Type;
        this.domain2Type = domain2Type;
    }

    /**
     * Create
     * 
     * @param domain1Name
     *            name of the relevant first item
     * @param domain2Name
     *            name of the relevant second item
     * @param domain1Category
     *            if the first item is a category
     * @param domain2Category
     *            if the second item is a category
     */
    public IncompatibleDomainException(String domain1Name, String domain2Name, boolean domain1Category, boolean domain2Category) {
        this.domain1Name = domain1Name;
        this.domain2Name = domain2Name;
        // The boolean form can express only category or number; use the Type form when a date is
        // involved.
        this.domain1Type = domain1Category ? CATEGORY : NUMBER;
        this.domain2Type = domain2Category ? CATEGORY : NUMBER;
    }

    /**
     * @return name of the relevant first item
     */
    public String getDomain1Name() {
        return domain1Name;
    }

    /**
     * @return type of the first item
     */
    public Type getDomain1Type() {
        return domain1Type;
    }

    /**
     * @return name of the relevant second item
     */
    public String getDomain2Name() {
        return domain2Name;
    }

    /**
     * @return type of the second item
     */
    public Type getDomain2Type() {
        return domain2Type;
    }

    @Override
    public String getMessage() {
        // Only the first name is checked; when it is null, both names are left out of the message.
        if (domain1Name == null) return "Cannot combine " + domain1Type + " and " + domain2Type + " types";
        // Example: "Cannot combine number and category types for items 'a' and 'b'".
        return "Cannot combine " + domain1Type + " and " + domain2Type + " types for items '" + domain1Name + "' and '"
                        + domain2Name + "'";
    }

    /**
     * The private constructor limits instances to the constants NUMBER, DATE and CATEGORY, so
     * identity comparison between them holds.
     */
    static public class Type {
        private String type;

        private Type(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
