package com.qualara.vis.specification;

/**
 * The kind of a DataValue: a number, a text, a date, or a duration in seconds or days.
 */
public class DataValueType extends EnumeratedType {
    /**
     * The names are what VizML holds. Each constant registers itself with EnumeratedType when this
     * class is initialised.
     */
    public static final DataValueType DOUBLE = new DataValueType("double"); //$NON-NLS-1$
    public static final DataValueType STRING = new DataValueType("string"); //$NON-NLS-1$
    public static final DataValueType DATE = new DataValueType("date"); //$NON-NLS-1$
    public static final DataValueType SECONDS = new DataValueType("seconds"); //$NON-NLS-1$
    public static final DataValueType DAYS = new DataValueType("days"); //$NON-NLS-1$

    /**
     * Private, so these five are the only values.
     */
    private DataValueType(String name) {
        super(name);
    }
}
