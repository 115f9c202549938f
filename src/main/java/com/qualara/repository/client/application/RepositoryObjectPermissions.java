package com.qualara.repository.client.application;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The permissions stored with a file object: a permission mask for each principal, by name.
 */
public class RepositoryObjectPermissions {
    /**
     * Insertion order is kept; setting a principal again replaces its mask without moving it.
     */
    private final Map<String, Integer> masks = new LinkedHashMap<String, Integer>();

    public void setPermissions(String principalName, int mask) {
        masks.put(principalName, Integer.valueOf(mask));
    }

    /** The masks by principal name, in the order they were set. */
    public Map<String, Integer> getPermissions() {
        // The live map, not a copy.
        return masks;
    }
}
