package com.qualara.vis.specification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A single value given in a specification (a bound, a base, a category): a number, a text or a
 * date, with its type. In XML a number is written as a plain number and a date as
 * yyyy-MM-dd'T'HH:mm:ss.
 */
public class DataValue {
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"; //$NON-NLS-1$

    private final Object value;
    private final DataValueType type;

    /**
     * Reads the value from its XML text: a number if the text is one, otherwise a text.
     */
    public DataValue(String text) {
        this(text, isNumber(text) ? DataValueType.DOUBLE : DataValueType.STRING);
    }

    /**
     * A text that must be read as the given type; a date or number that cannot be read fails.
     */
    public DataValue(String text, DataValueType type) {
        this(parse(text, type), type);
    }

    public DataValue(double value) {
        this(value, DataValueType.DOUBLE);
    }

    public DataValue(double value, DataValueType type) {
        this(Double.valueOf(value), type);
    }

    public DataValue(int value) {
        this((double) value);
    }

    public DataValue(Date value) {
        this(value, DataValueType.DATE);
    }

    private DataValue(Object value, DataValueType type) {
        this.value = value;
        this.type = type;
    }

    public DataValueType getType() {
        return type;
    }

    /**
     * @return the number, the date in milliseconds, or the text read as a number
     */
    public double toDouble() {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Date)
            return ((Date) value).getTime();
        return Double.parseDouble(((String) value).trim());
    }

    /**
     * @return the date, a number taken as milliseconds, or the text read as a date
     */
    public Date toDate() {
        if (value instanceof Date)
            return (Date) value;
        if (value instanceof Number)
            return new Date(((Number) value).longValue());
        return (Date) parse((String) value, DataValueType.DATE);
    }

    @Override
    public String toString() {
        if (value instanceof Date)
            return newDateFormat().format((Date) value);
        return value.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataValue && ((DataValue) obj).type == type
                && ((DataValue) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    private static Object parse(String text, DataValueType type) {
        if (type == DataValueType.STRING)
            return text;
        if (type == DataValueType.DATE) {
            try {
                return newDateFormat().parse(text.trim());
            }
            catch (ParseException e) {
                throw new IllegalArgumentException("'" + text + "' is no date", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return Double.valueOf(text.trim());
    }

    private static SimpleDateFormat newDateFormat() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US);
    }
}
