package com.qualara.vis.graphboard.template.templateExtractor;

import java.util.HashMap;
import java.util.Map;

/**
 * The choices the template extractor remembers for the chart open; a newly opened chart starts
 * from the defaults again.
 */
public class TemplateExtractorPreferences
{
	/**
	 * Static, so every extractor shares it until resetPreferences clears it. It is guarded by the
	 * class lock.
	 */
	private static final Map<String, Boolean> choices = new HashMap<String, Boolean>();

	private TemplateExtractorPreferences()
	{
	}

	public static synchronized boolean getBoolean(String key, boolean defaultValue)
	{
		Boolean value = choices.get(key);
		// A key never set gives the default.
		return value != null ? value.booleanValue() : defaultValue;
	}

	/**
	 * Forgets the choices, for a new chart.
	 */
	public static synchronized void resetPreferences()
	{
		choices.clear();
	}
}
