package com.qualara.vis.graphboard.actions;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Fetches the texts of the designer's actions from their bundle for the default locale.
 */
public class ActionInternationalization {
    private static final String LOCAL_UI_BUNDLE = "com.qualara.vis.graphboard.actions.resource.ActionUiBundle"; //$NON-NLS-1$

    private ActionInternationalization() {
    }

    /**
     * Returns the text as stored; a missing key throws MissingResourceException.
     */
    public static String getLocalizedMessage(String key) {
        // The bundle is looked up on every call, so the locale that is the default at that moment
        // decides which text is returned.
        return ResourceBundle.getBundle(LOCAL_UI_BUNDLE).getString(key);
    }

    /**
     * Returns the text as a MessageFormat pattern filled with the values.
     */
    public static String getLocalizedMessage(String key, Object[] values) {
        // The text is a MessageFormat pattern, so a literal single quote in it must be written
        // twice.
        return new MessageFormat(getLocalizedMessage(key)).format(values);
    }
}
