package com.qualara.search.schema.pager;

/**
 * A cell value: its text as shown and, by its column's type, its raw value.
 */
public class Value implements java.io.Serializable {

    private String _display;

    /**
     * Null until set. The display text and the raw value are set separately, and nothing here
     * keeps them consistent.
     */
    private ValueChoice _valueChoice;

    public String getDisplay() {
        return _display;
    }

    public void setDisplay(String display) {
        _display = display;
    }

    public ValueChoice getValueChoice() {
        return _valueChoice;
    }

    public void setValueChoice(ValueChoice valueChoice) {
        _valueChoice = valueChoice;
    }
}
