// Stand-in for the field filter of the maker's shared field-chooser library (not available).
package com.qualara.commoncode.fieldchooser.util;

/**
 * Decides which fields of a field set a chooser offers.
 */
public interface FieldFilter {
    boolean accept(Object field);
}
