package com.qualara.vis.util;

import java.util.Comparator;

/**
 * Orders texts alphabetically, case aside first and then by case.
 */
public final class StringComparator implements Comparator<String> {
    public static final StringComparator ASCENDING = new StringComparator();

    private StringComparator() {
    }

    public int compare(String a, String b) {
        int result = a.compareToIgnoreCase(b);
        return result != 0 ? result : a.compareTo(b);
    }
}
