package com.qualara.search.schema;

/**
 * A value that a field of a hit must hold.
 */
public class FieldFilter implements java.io.Serializable {

    /**
     * Several filters naming one field give the values allowed for it; any one of them suffices.
     */
    private String _fieldName;

    private String _value;

    public String getFieldName() {
        return _fieldName;
    }

    public void setFieldName(String fieldName) {
        _fieldName = fieldName;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }
}
