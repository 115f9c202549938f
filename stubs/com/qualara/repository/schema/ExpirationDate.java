/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class ExpirationDate implements java.io.Serializable {
    private java.util.Date value;

    public ExpirationDate() {
    }

    public ExpirationDate(java.util.Date value) {
        this.value = value;
    }

    public java.util.Date getValue() {
        return value;
    }

    public void setValue(java.util.Date value) {
        this.value = value;
    }
}
