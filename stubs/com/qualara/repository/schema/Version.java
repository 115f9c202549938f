/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class Version implements java.io.Serializable {
    private String marker;
    private String[] label;
    private Boolean latest;

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /** The labels; null when not given (an update then leaves the labels as they are). */
    public String[] getLabel() {
        return label;
    }

    public String getLabel(int index) {
        return label[index];
    }

    public void setLabel(String[] label) {
        this.label = label;
    }

    /** Whether the server said if this is the latest version. */
    public boolean hasLatest() {
        return latest != null;
    }

    public boolean isLatest() {
        return latest != null && latest.booleanValue();
    }

    public void setLatest(boolean latest) {
        this.latest = Boolean.valueOf(latest);
    }
}
