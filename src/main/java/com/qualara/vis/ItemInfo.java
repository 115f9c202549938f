package com.qualara.vis;

import java.util.HashMap;

/**
 * What is known of a picked item, by key. Under {@link #META_KEY} it holds a map from an event
 * name (e.g. "onClick") to the links given for the item.
 */
public class ItemInfo extends HashMap<Object, Object> {
    /**
     * One fixed key, so code that writes the link map and code that reads it agree.
     */
    public static final String META_KEY = "meta"; //$NON-NLS-1$
}
