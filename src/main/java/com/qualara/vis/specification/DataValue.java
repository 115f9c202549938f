package com.qualara.vis.specification;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A single value given in a specification (a bound, a base, a category): a number, a text or a
 * date, with its type. A date is written as yyyy-MM-dd'T'HH:mm:ss and read in that form or as
 * yyyy-MM-dd.
 */
public class DataValue {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"; //$NON-NLS-1$
    private static final String DATE_PATTERN = "yyyy-MM-dd"; //$NON-NLS-1$

    private final Object value;
    private final DataValueType type;

    /**
     * Reads the value from its XML text: a number if the text is one, otherwise a text.
     */
    public DataValue(String text) {
        // Text that Double.parseDouble accepts, spaces around it included, becomes DOUBLE, e.g. "
        // 3.5 ", "NaN". The value itself stays text.
        this(text, isNumber(text) ? DataValueType.DOUBLE : DataValueType.STRING);
    }

    /**
     * The text of a value of the given type; it is converted when asked for as a number or date.
     */
    public DataValue(String text, DataValueType type) {
        this((Object) text, type);
    }

    public DataValue(double value) {
        this(value, DataValueType.DOUBLE);
    }

    public DataValue(double value, DataValueType type) {
        this(Double.valueOf(value), type);
    }

    public DataValue(int value) {
        // Held as a Double, so toString gives "3.0" for 3.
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
     * @return the number, a date in milliseconds, or the text read as one of these
     * @throws NumberFormatException for a text that is no number
     */
    public double toDouble() {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        // Only a value of type DATE gives milliseconds. Date-like text of another type must still
        // parse as a number.
        Date date = toDate();
        if (type == DataValueType.DATE && date != null)
            return date.getTime();
        return Double.parseDouble(((String) value).trim());
    }

    /**
     * @return the date, a number taken as milliseconds, the text read as a date, or null when
     *         the value is none of these
     */
    public Date toDate() {
        // Null for a text value made with null.
        if (value == null || value instanceof Date)
            return (Date) value;
        if (value instanceof Number)
            return new Date(((Number) value).longValue());
        String text = ((String) value).trim();
        for (String pattern : new String[] {DATE_TIME_PATTERN, DATE_PATTERN}) {
            ParsePosition pos = new ParsePosition(0);
            // A new format each time, as SimpleDateFormat keeps state while parsing. It reads in
            // the default time zone.
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text, pos);
            // Only a match of the whole text counts, so "2020-01-01T10" is no date at all, not a
            // plain date.
            if (date != null && pos.getIndex() == text.length())
                return date;
        }
        return null;
    }

    @Override
    public String toString() {
        if (value instanceof Date)
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format((Date) value);
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the type and the written text match. E.g. DataValue("1") and DataValue(1.0)
        // differ, as "1" is not "1.0".
        return obj instanceof DataValue && ((DataValue) obj).type == type
                && String.valueOf(((DataValue) obj).value).equals(String.valueOf(value));
    }

    @Override
    public int hashCode() {
        // Hashes the text only, which agrees with equals, since equal values have equal text.
        return String.valueOf(value).hashCode();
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
}
