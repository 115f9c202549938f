package com.qualara.vis.specification;

import com.qualara.vis.util.StringUtilities;

import java.text.NumberFormat;
import java.util.Date;

/**
 * The value of one attribute of a specification. It keeps the value as it was given (the XML
 * text, a number, a flag, a date, a length, a data value or a referenced specification) and
 * converts it on request. A reference is written as the id of the specification.
 */
public class Attribute implements Cloneable {
    /**
     * One of String, Double, Integer, Boolean, DataValue, Date, Length or Specification, as chosen
     * by the constructor. The conversions below read from it.
     */
    private final Object value;

    public Attribute(String value) {
        this.value = value;
    }

    public Attribute(double value) {
        this.value = Double.valueOf(value);
    }

    public Attribute(int value) {
        this.value = Integer.valueOf(value);
    }

    public Attribute(boolean value) {
        this.value = Boolean.valueOf(value);
    }

    public Attribute(DataValue value) {
        this.value = value;
    }

    public Attribute(Date value) {
        this.value = value;
    }

    public Attribute(Length value) {
        this.value = value;
    }

    public Attribute(Specification value) {
        this.value = value;
    }

    public String asString() {
        return asString(null);
    }

    /**
     * @param format writes a double value; null gives Double's own text
     */
    public String asString(NumberFormat format) {
        if (value instanceof Specification)
            return ((Specification) value).getId();
        // A date is written through DataValue, so as yyyy-MM-dd'T'HH:mm:ss.
        if (value instanceof Date)
            return new DataValue((Date) value).toString();
        // Only a Double uses the format; an Integer is always written by its own toString.
        if (value instanceof Double && format != null)
            return format.format(((Double) value).doubleValue());
        return value.toString();
    }

    public Boolean asBoolean() {
        // Any text but "true", in any case, gives false rather than an error.
        return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(asString().trim());
    }

    public Double asDouble() {
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue())
                : Double.valueOf(StringUtilities.parseDouble(asString()));
    }

    public Integer asInt() {
        // A Double is truncated toward zero. Text must be a whole number, or this throws
        // NumberFormatException.
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue())
                : Integer.valueOf(asString().trim());
    }

    /**
     * Reads a date written as a date and time (yyyy-MM-dd'T'HH:mm:ss) or as a plain date.
     * @return the date, or null when the text is neither
     */
    public Date asDate() {
        return value instanceof Date ? (Date) value : new DataValue(asString(), DataValueType.DATE).toDate();
    }

    public DataValue asDataValue() {
        return value instanceof DataValue ? (DataValue) value : new DataValue(asString());
    }

    public Length asLength() {
        return value instanceof Length ? (Length) value : new Length(asString());
    }

    public Specification asSpecification() {
        // Throws ClassCastException unless isSpecification is true.
        return (Specification) value;
    }

    public boolean isSpecification() {
        return value instanceof Specification;
    }

    /**
     * The values are not changed in place, so the copy shares them.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Not reached, as the class is Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
