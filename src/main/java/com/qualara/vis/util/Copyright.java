package com.qualara.vis.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The copyright notice of a class.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Copyright {
    /**
     * With CLASS retention the notice is kept in the class file, but it cannot be read by
     * reflection at run time.
     */
    String value();
}
