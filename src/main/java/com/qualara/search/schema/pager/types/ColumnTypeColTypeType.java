package com.qualara.search.schema.pager.types;

/**
 * The type of a result column's values; toString gives the name the service uses.
 */
public enum ColumnTypeColTypeType {
    STRING("string"),
    STAMP("stamp"),
    NUMBER("number");

    private final String value;

    private ColumnTypeColTypeType(String value) {
        this.value = value;
    }

    /**
     * Gives the lower-case text, not the constant's name; name() still returns STRING, STAMP or
     * NUMBER.
     */
    public String toString() {
        return value;
    }
}
