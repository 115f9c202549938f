package com.qualara.search.client;

import org.apache.commons.lang.Validate;

/**
 * Contains information about each column header in a web service response.
 *
 */
public abstract class AbstractColumn implements Column {

    private String display;
    private String fieldName;
    private SearchFieldType type;

    /**
     * Display and field name must be non-empty and type non-null, otherwise Validate throws
     * IllegalArgumentException.
     */
    protected AbstractColumn(String display, String fieldName,
                             SearchFieldType type) {
        Validate.notEmpty(display);
        Validate.notEmpty(fieldName);
        Validate.notNull(type);
        this.display = display;
        this.fieldName = fieldName;
        this.type = type;
    }

    /**
     * 
     * @return the display of the Column, this is exactly what shows in the header.
     */
    public String getDisplay() {
        return display;
    }

    /**
     * 
     * @return the {@link RepositoryField} matching the fieldName of the Column,
     *         or null if the fieldName does not match any {@link RepositoryField}.
     */
    public RepositoryField getField() {
        // Resolved on every call, so a field name outside the RepositoryField table yields null.
        return RepositoryField.getRepositoryField(getFieldName());
    }
    
    /**
     * 
     * @return the fieldName of the Column. Use in conjuction with {@link ColumnRow} for
     *         retrieving {@link DataCell}s from a {@link DataRow}.
     */
    public String getFieldName() {
        return fieldName;
    }

    public SearchFieldType getType() {
        return type;
    }

    /** just prints out getDisplay(); */
    @Override
    public String toString() {
        return getDisplay();
    }
}
