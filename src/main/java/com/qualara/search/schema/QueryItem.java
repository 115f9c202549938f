package com.qualara.search.schema;

import com.qualara.search.schema.types.MatchByType;

/**
 * Words to look for in one field, matched all together or any one of them.
 */
public class QueryItem implements java.io.Serializable {

    private String _value;

    /**
     * The field the words are sought in.
     */
    private String _field;

    /**
     * Whether all the words must match or any one of them.
     */
    private MatchByType _matchBy;

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        _value = value;
    }

    public String getField() {
        return _field;
    }

    public void setField(String field) {
        _field = field;
    }

    public MatchByType getMatchBy() {
        return _matchBy;
    }

    public void setMatchBy(MatchByType matchBy) {
        _matchBy = matchBy;
    }
}
