/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class Domain implements java.io.Serializable {
    private Title title;

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }
}
