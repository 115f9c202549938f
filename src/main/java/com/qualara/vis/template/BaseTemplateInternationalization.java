/*
 * Maps lowercase chart template names to resource keys and looks those keys up in a localized UI
 * resource bundle. A caller lowercases a template name, finds its key in the templates map and
 * passes the key to getLocalizedMessage, which reads the bundle for the default locale or for a
 * given locale.
 */
package com.qualara.vis.template;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class BaseTemplateInternationalization {
	
	/**
	 * Keys are lowercase, so lookups must lowercase the name first; a name not listed here has no
	 * localized form. The map is public and mutable, and every caller shares it.
	 */
	public static Map<String, String> templates = new HashMap<>();

	static {
		
		templates.put("scatterplot", "scatterPlot");
		templates.put("binned scatterplot", "binnedScatter");
		templates.put("hex binned scatterplot", "hexBinnedScatter"); 
		templates.put("3-d scatterplot", "scatterPlot3D"); 
		templates.put("bubble plot", "bubblePlot"); 
		
		templates.put("pie", "pie"); 
		templates.put("3-d pie", "pie3D"); 
		templates.put("pie of counts", "pieOfCounts"); 
		
		templates.put("histogram", "histogram"); 
		templates.put("histogram with normal distribution", "histogramWithNormalDistribution"); 
		templates.put("3-d histogram", "histogram3D"); 
		
		templates.put("line", "line"); 
		templates.put("3-d density", "density3D"); 
		templates.put("path", "path"); 
		templates.put("ribbon", "ribbonChart"); 
		templates.put("area", "area"); 
		templates.put("3-d area", "area3D"); 
		
		templates.put("bar", "bar"); 
		templates.put("high low chart", "highLowChart"); 
		templates.put("high low close chart", "highLowCloseChart"); 
		templates.put("3-d bar", "bar3D"); 
		templates.put("bar of counts", "barOfCounts"); 

		templates.put("us map", "usMap"); 
		templates.put("world map", "worldMap"); 
		templates.put("heat map", "heatMap"); 
		
		templates.put("boxplot", "boxPlot"); 
		templates.put("clustered boxplot", "clusteredBoxPlot"); 
		
		templates.put("scatterplot matrix (splom)", "splom"); 
		templates.put("dot plot", "dotPlot"); 
		templates.put("2-d dot plot", "dotPlot2D"); 
		templates.put("parallel", "parallelCoordinates"); 
		
		templates.put("table", "table"); 
		templates.put("table of counts", "tableOfCounts"); 
		templates.put("surface", "surface"); 
	}
	
	private static final String LOCAL_UI_BUNDLE = "com.qualara.vis.template.resource.BaseTemplateUiBundle";

	/**
	 * Uses the JVM default locale. A null key returns null, while a key missing from the bundle
	 * makes getString throw MissingResourceException.
	 */
	public static String getLocalizedMessage(String key) {
		if (key == null) {
			return null;
		}
		return getLocalizedBundle().getString(key);
	}
	
	/**
	 * Works like the one-argument form but resolves the bundle for the given locale, falling back
	 * by the usual ResourceBundle rules.
	 */
	public static String getLocalizedMessage(String key, Locale locale) {
		if (key == null) {
			return null;
		}
		return ResourceBundle.getBundle(LOCAL_UI_BUNDLE, locale).getString(key);
	}

	private static ResourceBundle getLocalizedBundle() {
		return ResourceBundle.getBundle(LOCAL_UI_BUNDLE);
	}

}
