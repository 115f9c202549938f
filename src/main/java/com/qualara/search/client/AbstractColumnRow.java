package com.qualara.search.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;

/**
 * This object contains a list of columns as well as a child row of columns.
 * 
 *
 */
public abstract class AbstractColumnRow implements ColumnRow {

    /**
     * Kept in arrival order; indexes here line up with the cell indexes of each data row.
     */
    private List<Column> columns = new ArrayList<Column>();
    /**
     * Caches field name to column index after the first successful lookup; misses are not cached,
     * so a missing name rescans every time.
     */
    private Map<String, Integer> columnNameMap = new HashMap<String, Integer>();
    private ColumnRow childColumnRow;
    private boolean child;

    /** sets the is a child column row boolean */
    protected void setChild(boolean child) {
        this.child = child;
        if (this.child) {
            this.childColumnRow = null;
        }
    }

    /** adds a column */
    protected void addColumn(Column col) {
        Validate.notNull(col);
        columns.add(col);
    }

    /** adds a child column row */
    protected void addChildRow(ColumnRow childRow) {
        // Replaces any earlier child row rather than adding to it.
        this.childColumnRow = childRow;
    }

    /**
     * @return a {@link List} of {@link Column} objects, iterating through this
     *         list will give you the same order you saw in the {@link PagedResults} columns.
     */
    public List<Column> getColumns() {
        return Collections.unmodifiableList(columns);
    }

    /**
     * Facade for {@link #getColumns()}.get(int) <br/>
     * 
     * @param columnIndex
     *            - The index of the column to retrieve, must be a number within
     *            boundaries otherwise an {@link IndexOutOfBoundsException} will
     *            be thrown.
     * @return the {@link Column} specified by the columnIndex
     */
    public Column get(int columnIndex) {
        return columns.get(columnIndex);
    }

    /**
     * Lookup for a Column via its relevant RepositoryFeild enum.
     * 
     * @param repositoryField - if this column belongs in the {@link RepositoryField} enum
     *            lookup this way
     * @return the column that has a {@link Column#getFieldName()} that matches
     *         repositoryField.getFeildName(), returns null if a column was not
     *         found with this value
     */
    public Column get(RepositoryField repositoryField) {
        // Fails with a NullPointerException when repositoryField is null.
        return get(repositoryField.getFieldName());
    }

    /**
     * Returns a column by its fieldName, this will either be a
     * pes field name as defined in {@link RepositoryField#getFieldName()} or will the custom
     * extended property field name that is part of a {@link PagedResults} results columns, the fieldName is passed in
     * from the web service.
     * 
     * @param fieldName
     *            - The field name that is added to the Column when returned from
     *            the web service
     * @return Will return the {@link Column} if a column is found otherwise null.
     */
    public Column get(String fieldName) {
        // A null name throws IllegalArgumentException instead of returning null.
        Validate.notNull(fieldName);
        Column toReturn = null;
        if (!columnNameMap.containsKey(fieldName)) {
            // Search the columns and cache the index of a match
            int length = columns.size();
            List<Column> columnList = getColumns();
            // Linear scan; with duplicate field names the first match wins and is the one cached.
            for (int i = 0; i < length; i++) {
                Column col = columnList.get(i);
                if (fieldName.equals(col.getFieldName())) {
                    columnNameMap.put(fieldName, i);
                    toReturn = col;
                    break;
                }
            }
        } else {
            // If we have the column already, then look it up
            int index = columnNameMap.get(fieldName).intValue();
            // Only indexes of found columns are ever stored, so this guard is never false as the
            // map is filled here.
            if (index != -1) {
                toReturn = get(index);
            }
        }
        return toReturn;
    }

    /**
     * 
     * @return the {@link ColumnRow} for Child {@link Row} objects, this will be
     *         null for a child {@link ColumnRow}.
     */
    public ColumnRow getChildColumnRow() {
        return childColumnRow;
    }

    /**
     * return the index of the provided Column within this {@link ColumnRow}.
     * 
     * @param column
     * @return -1 if the index is not present in the {@link ColumnRow} else 0 -
     *         {@link ColumnRow#size()}-1
     */
    public int indexOf(Column column) {
        // indexOf uses equals, so a column from another row matches only if its class defines
        // equality that way.
        return (column == null ? -1 : columns.indexOf(column));
    }

    /**
     * return the index of the provided {@link RepositoryField} Column within
     * this {@link ColumnRow}.
     * 
     * @param repField
     * @return -1 if the index is not present in the {@link ColumnRow} else 0 -
     *         {@link ColumnRow#size()}-1
     */
    public int indexOf(RepositoryField repField) {
        // A field with no matching column gives a null column and therefore -1.
        return indexOf(get(repField));
    }

    /**
     * Useful when looking for a pes field name, for example
     * $$search/uri. Or a
     * custom metadata property.
     * 
     * @param fieldName
     * @return -1 if the index is not present in the {@link ColumnRow} else 0 -
     *         {@link ColumnRow#size()}-1
     */
    public int indexOf(String fieldName) {
        return indexOf(get(fieldName));
    }

    /**
     * prints a generic description of the {@link ColumnRow}
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Columns [");
        Iterator<Column> iter = getColumns().iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        if (getChildColumnRow() != null) {
            // Recurses once at most, since a child row has no child.
            sb.append(" Child").append(getChildColumnRow().toString());
        }
        return sb.toString();
    }

    /** @return the size of this {@link ColumnRow} */
    public int size() {
        return getColumns().size();
    }
}
