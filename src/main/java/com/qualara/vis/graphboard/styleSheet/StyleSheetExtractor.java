/*
 * Strips the styles from a chart. Each visual specification whose main style is not used by an
 * aesthetic gets a new, empty style. The new style is attached by having the target read an XML
 * element that names the new style's id. Then every style left with no references is removed. The
 * DOM document is only used to create those elements.
 */
package com.qualara.vis.graphboard.styleSheet;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Takes the styles out of a chart, so that a style sheet can style it afresh.
 */
public class StyleSheetExtractor
{
	/**
	 * Only static methods; no instances.
	 */
	private StyleSheetExtractor()
	{
	}

	/**
	 * Gives each styled specification a new, empty main style, and removes the styles then unused;
	 * styles that aesthetics refer to stay.
	 */
	public static void stripStylesLeavingStyleAesthetics(VisualizationSpecification vs) throws VisualizationException
	{
		Document document;
		try
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			// The default factory setup failing is not something the caller can handle, so it is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
		for (AbstractVisualSpecification target : vs.findDescendantsOfType(AbstractVisualSpecification.class))
		{
			StyleSpecification style = target.getMainStyle();
			// Targets with no main style are skipped, and so are targets whose style an aesthetic
			// refers to; the latter keep their styles.
			if (style == null || isAestheticStyle(vs, style))
				continue;
			StyleSpecification empty = new StyleSpecification();
			// The empty style is added to the chart before its id is put into the reference.
			vs.autoAdd(empty);
			Element reference = document.createElement(target.getIdType());
			reference.setAttribute("style", empty.getId()); //$NON-NLS-1$
			// The target reads the style reference from an element named by its own id type.
			target.makeFromXml(reference);
		}
		// This runs only after all targets are re-pointed, so a style shared by several targets is
		// removed only once none of them refers to it.
		for (StyleSpecification style : vs.getStyleSpecifications())
		{
			if (vs.getReferencesTo(style.getId()).length == 0)
				vs.remove(style);
		}
	}

	private static boolean isAestheticStyle(VisualizationSpecification vs, StyleSpecification style)
	{
		// One referrer that is an AestheticSpecification is enough to keep the style.
		for (Specification referrer : vs.getReferencesTo(style.getId()))
		{
			if (referrer instanceof AestheticSpecification)
				return true;
		}
		return false;
	}
}
