package com.qualara.licensing.errors;

import java.util.ResourceBundle;

/**
 * Stand-in for the licensing library's message bundle: the texts for its error codes, in
 * com/qualara/licensing/errors/LicensingUiBundle.properties.
 */
public class ErrorInternationalization {
    public static final ResourceBundle UiBundle = ResourceBundle.getBundle("com.qualara.licensing.errors.LicensingUiBundle");

    private ErrorInternationalization() {
    }
}
