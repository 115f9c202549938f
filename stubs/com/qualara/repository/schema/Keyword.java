/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class Keyword implements java.io.Serializable {
    private String value;

    public Keyword() {
    }

    public Keyword(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
