package com.qualara.vis.graphboard.jdbc;

import java.util.ResourceBundle;

/**
 * The texts of the database dialog.
 */
public class JDBCInternationalization {
    /**
     * Loaded once, when the class initialises, for the default locale at that time.
     */
    public static final ResourceBundle UiBundle = ResourceBundle.getBundle("com.qualara.vis.graphboard.jdbc.resource.JDBCUiBundle"); //$NON-NLS-1$

    private JDBCInternationalization() {
    }
}
