package com.qualara.search.schema.pager;

import com.qualara.search.schema.pager.types.ColumnTypeColTypeType;

/**
 * A column of a result page: its heading, the field it shows and the type of its values.
 */
public abstract class ColumnType implements java.io.Serializable {

    /**
     * Column and ChildColumn add nothing to this class; the subclass alone says whether a column
     * is for result rows or child rows.
     */
    private String _display;

    private String _fieldName;

    /**
     * The type of the column's values, which decides how to read them.
     */
    private ColumnTypeColTypeType _colType;

    public String getDisplay() {
        return _display;
    }

    public void setDisplay(String display) {
        _display = display;
    }

    public String getFieldName() {
        return _fieldName;
    }

    public void setFieldName(String fieldName) {
        _fieldName = fieldName;
    }

    public ColumnTypeColTypeType getColType() {
        return _colType;
    }

    public void setColType(ColumnTypeColTypeType colType) {
        _colType = colType;
    }
}
