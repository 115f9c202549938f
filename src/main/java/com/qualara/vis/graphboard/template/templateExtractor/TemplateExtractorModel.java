package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.vis.graphboard.template.util.TemplateExtractorHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.template.TemplateVariable;

import java.awt.image.BufferedImage;

/**
 * What the template extractor dialog collects: the template's name and description, its
 * variables (the slots), which styles it keeps and its picture.
 */
public class TemplateExtractorModel implements TemplateExtractorHelper.InfoProvider
{
	/** the styles a template keeps: none, those edited in the chart, or all with the style sheets */
	public enum StyleSheet
	{
		NONE, EDITED, ALL
	}

	/**
	 * Name, description and variables are fixed at construction. The style choice and picture may
	 * change afterwards.
	 */
	private final LocalizedString name;
	private final LocalizedString description;
	private final LocalizedVariable[] variables;
	private StyleSheet styleSheet;
	private BufferedImage image;

	public TemplateExtractorModel(VisualizationSpecification visSpec, LocalizedString name, LocalizedString description,
			LocalizedVariable[] variables, StyleSheet styleSheet, String baseStyleSheet, String workingStyleSheet, BufferedImage image)
	{
		this.name = name;
		this.description = description;
		this.variables = variables;
		this.styleSheet = styleSheet;
		this.image = image;
	}

	public LocalizedString getName()
	{
		return name;
	}

	public LocalizedString getDescription()
	{
		return description;
	}

	public TemplateVariable[] getTemplateVariables()
	{
		// A new array on each call, in the order the variables were given. extractTemplate pairs
		// slots by this order across two calls.
		TemplateVariable[] result = new TemplateVariable[variables.length];
		for (int i = 0; i < variables.length; i++)
			result[i] = variables[i].getTemplateVariable();
		return result;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
	}

	public StyleSheet getStyleSheet()
	{
		return styleSheet;
	}

	public void setStyleSheet(StyleSheet styleSheet)
	{
		this.styleSheet = styleSheet;
	}
}
