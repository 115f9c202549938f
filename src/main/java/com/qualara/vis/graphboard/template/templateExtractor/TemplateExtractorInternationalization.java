package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.vis.support.xml.Language;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the template extractor, in the default language or a given one.
 */
public class TemplateExtractorInternationalization
{
	private static final String BUNDLE = "com.qualara.vis.graphboard.template.templateExtractor.resource.TemplateExtractorUiBundle"; //$NON-NLS-1$

	private TemplateExtractorInternationalization()
	{
	}

	public static String getLocalizedMessage(String key)
	{
		// An unknown key throws MissingResourceException here, unlike the form that takes a
		// language.
		return ResourceBundle.getBundle(BUNDLE).getString(key);
	}

	/**
	 * @return the text in the language; a key without text (such as a kind of specification
	 *         that has no name here) stands for itself
	 */
	public static String getLocalizedMessage(String key, Language language)
	{
		try
		{
			return ResourceBundle.getBundle(BUNDLE, language.getLocale()).getString(key);
		}
		catch (MissingResourceException e)
		{
			// A missing bundle or key gives the key itself back.
			return key;
		}
	}
}
