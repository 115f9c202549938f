package com.qualara.repository.client.application;

/**
 * A topic that file objects are filed under, named by its full path ("/a/b").
 */
public class DefaultTopic {
    private final String fullPathName;

    public DefaultTopic(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public String getName() {
        // The last path segment: "/a/b" gives "b". A name without a slash is returned whole.
        return fullPathName.substring(fullPathName.lastIndexOf('/') + 1);
    }

    public String toString() {
        return fullPathName;
    }

    public boolean equals(Object o) {
        // Two topics are equal when their full paths are equal, and hashCode below is based on the
        // same path.
        return o instanceof DefaultTopic && ((DefaultTopic) o).fullPathName.equals(fullPathName);
    }

    public int hashCode() {
        return fullPathName.hashCode();
    }
}
