package com.qualara.vis.graphboard.template.util;

/**
 * The plain look of template pictures: the style sheet a template's chart is drawn with when it
 * keeps no styles of its own.
 */
public class TemplateIconsBuilder
{
	/**
	 * Every mark type (intervals, points, lines, areas) gets the same colour, drawn on a white
	 * background and graph.
	 */
	private static final String STYLE_SHEET = "<visualization color=\"#FFFFFF\"/>" //$NON-NLS-1$
			+ "<graph color=\"#FFFFFF\"/>" //$NON-NLS-1$
			+ "<interval color=\"#5A7DB4\"/><point color=\"#5A7DB4\"/><line color=\"#5A7DB4\"/><area color=\"#5A7DB4\"/>"; //$NON-NLS-1$

	private TemplateIconsBuilder()
	{
	}

	public static String getStyleSheet()
	{
		return STYLE_SHEET;
	}
}
