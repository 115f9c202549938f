/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class CreationDate implements java.io.Serializable {
    private java.util.Date value;

    public CreationDate() {
    }

    public CreationDate(java.util.Date value) {
        this.value = value;
    }

    public java.util.Date getValue() {
        return value;
    }

    public void setValue(java.util.Date value) {
        this.value = value;
    }
}
