package com.qualara.search.schema;

/**
 * A query written out: ('field' = 'words') terms joined by AND and OR, grouped by parentheses.
 */
public class FreeFormQueryItem implements java.io.Serializable {

    /**
     * Held as written; nothing here parses or checks the query.
     */
    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }
}
