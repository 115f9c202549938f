package com.qualara.vis.graphboard.errors;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Fetches the designer's error texts from their bundle for the default locale.
 */
public class ErrorInternationalization
{
	private static final String LOCAL_UI_BUNDLE = "com.qualara.vis.graphboard.errors.resource.ErrorUiBundle"; //$NON-NLS-1$

	private ErrorInternationalization()
	{
	}

	/**
	 * Returns the text as stored; a missing key throws MissingResourceException.
	 */
	public static String getLocalizedMessage(String key)
	{
		// The bundle is looked up on every call with the current default locale. A missing key
		// throws MissingResourceException.
		return ResourceBundle.getBundle(LOCAL_UI_BUNDLE).getString(key);
	}

	/**
	 * Returns the text as a MessageFormat pattern with {0} filled by the value.
	 */
	public static String getLocalizedMessage(String key, String value)
	{
		// Only {0} is filled; a single quote in the stored text must be doubled, as MessageFormat
		// requires.
		return new MessageFormat(getLocalizedMessage(key)).format(new Object[] { value });
	}
}
