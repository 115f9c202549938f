package com.qualara.vis.graphboard.template.util;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.MultipleResponseVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.template.TemplateVariable;
import com.qualara.vis.util.XmlSerialization;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns a chart into a template: its variables become the template's slots, its data is left
 * out, and a "template" element (slots, name, description, picture, aesthetics) goes first in the
 * chart's document, as the template reader expects.
 */
public class TemplateExtractorHelper
{
	private static final String NAMESPACE = "http://xml.qualara.com/visualization"; //$NON-NLS-1$
	private static final String SCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$

	/**
	 * What the user gives a template: its name, description, slots and picture.
	 */
	public interface InfoProvider
	{
		LocalizedString getName();

		LocalizedString getDescription();

		/**
		 * @return the slots; each one's id is the id of the chart variable it replaces
		 */
		TemplateVariable[] getTemplateVariables();

		BufferedImage getImage();
	}

	private TemplateExtractorHelper()
	{
	}

	/**
	 * @return the template's document (VizML with the template element first)
	 */
	public static String extractTemplate(VisualizationSpecification vs, InfoProvider info) throws VisualizationException, IOException
	{
		Map<String, String> slotIds = new HashMap<String, String>();
		List<String[]> slots = new ArrayList<String[]>();
		for (TemplateVariable variable : info.getTemplateVariables())
		{
			// The chart variable the slot replaces is removed from the chart.
			vs.remove(vs.getSpecification(variable.getId()));
			// The slot id is the trimmed name with spaces turned to '_'. For example, " Sales
			// Total " becomes "Sales_Total". Two names that map alike give the same id.
			String slot = variable.getName().trim().replace(' ', '_');
			slotIds.put(variable.getId(), slot);
			// Set only for a slot that takes just one kind: "true" or "false". A slot taking both,
			// or neither, gets null and no attribute.
			String categorical = variable.mayBeCategorical() == variable.mayBeContinuous() ? null : Boolean.toString(variable.mayBeCategorical());
			slots.add(new String[] {slot, categorical});
		}
		// The chart's data is removed, so none of it goes into the template.
		for (DataSpecification data : vs.getDataSpecifications())
			vs.remove(data);

		XmlSerialization xml = new XmlSerialization();
		Document document = xml.parse(new StringReader(vs.toXml()));
		Element root = document.getDocumentElement();
		if (!root.hasAttribute("version")) //$NON-NLS-1$
			root.setAttribute("version", VisualizationSpecification.getCurrentVersion()); //$NON-NLS-1$
		// the chart refers to the slots by their ids
		NodeList all = document.getElementsByTagName("*"); //$NON-NLS-1$
		for (int i = 0; i < all.getLength(); i++)
		{
			NamedNodeMap attributes = all.item(i).getAttributes();
			for (int j = 0; j < attributes.getLength(); j++)
			{
				Node attribute = attributes.item(j);
				// Every attribute but id whose whole value equals a replaced variable's id is
				// changed to that slot's id. Any attribute holding such a value changes, not just
				// references.
				if (!attribute.getNodeName().equals("id") && slotIds.containsKey(attribute.getNodeValue())) //$NON-NLS-1$
					attribute.setNodeValue(slotIds.get(attribute.getNodeValue()));
			}
		}
		Element template = document.createElement("template"); //$NON-NLS-1$
		template.setAttribute("name", info.getName().toString()); //$NON-NLS-1$
		template.setAttribute("url", NAMESPACE); //$NON-NLS-1$
		template.setAttribute("inst", SCHEMA_INSTANCE); //$NON-NLS-1$
		// A namespace and its schema file, separated by a space, for example "<namespace>
		// vizml-<version>.xsd".
		template.setAttribute("location", NAMESPACE + " vizml-" + VisualizationSpecification.getCurrentVersion() + ".xsd"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The slots were built in this same order, so slots.get(i) belongs to variables[i].
		TemplateVariable[] variables = info.getTemplateVariables();
		for (int i = 0; i < variables.length; i++)
		{
			Element slot = document.createElement("variable"); //$NON-NLS-1$
			slot.setAttribute("id", slots.get(i)[0]); //$NON-NLS-1$
			if (slots.get(i)[1] != null)
				slot.setAttribute("categorical", slots.get(i)[1]); //$NON-NLS-1$
			variables[i].getLocalizedName().addXmlDocumentElements(document, slot, "name"); //$NON-NLS-1$
			variables[i].getDescription().addXmlDocumentElements(document, slot, "description"); //$NON-NLS-1$
			template.appendChild(slot);
		}
		info.getName().addXmlDocumentElements(document, template, "name"); //$NON-NLS-1$
		info.getDescription().addXmlDocumentElements(document, template, "description"); //$NON-NLS-1$
		// The picture goes in as PNG bytes in Base64 text. With no picture there is no image
		// element.
		if (info.getImage() != null)
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(info.getImage(), "png", png); //$NON-NLS-1$
			Element image = document.createElement("image"); //$NON-NLS-1$
			image.setTextContent(Base64.getEncoder().encodeToString(png.toByteArray()));
			template.appendChild(image);
		}
		// Each aesthetic type appears once, in the order first met, joined by ';'. For example,
		// types a, b, a give "a;b".
		Set<String> aesthetics = new LinkedHashSet<String>();
		for (AestheticSpecification aesthetic : vs.findDescendantsOfType(AestheticSpecification.class))
			aesthetics.add(aesthetic.getIdType());
		if (!aesthetics.isEmpty())
		{
			Element element = document.createElement("aesthetics"); //$NON-NLS-1$
			element.setTextContent(String.join(";", aesthetics)); //$NON-NLS-1$
			template.appendChild(element);
		}
		// Inserted before the first child so the template element comes first. On an empty root,
		// insertBefore with a null reference appends.
		root.insertBefore(template, root.getFirstChild());
		StringWriter out = new StringWriter();
		xml.write(document, out);
		return out.toString();
	}

	/**
	 * @return the name as a file name: the characters that files may not hold become '_'
	 */
	public static String getFormattedFileName(String name)
	{
		// Only these six characters are replaced. For example, "a<b>?" gives "a_b__".
		return name.trim().replaceAll("[<>\"|?*]", "_"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Puts a categorical source variable of the same id, reading the first response, in place of
	 * each multiple-response variable.
	 */
	public static void replaceMrVariableWithCategoricalVariable(VisualizationSpecification vs)
	{
		for (MultipleResponseVariableSpecification mr : vs.findDescendantsOfType(MultipleResponseVariableSpecification.class))
		{
			SourceVariableSpecification[] responses = mr.getResponses();
			// A multiple-response variable with no responses is left in place.
			if (responses.length == 0)
				continue;
			SourceVariableSpecification categorical = new SourceVariableSpecification(responses[0].getSourceName(), responses[0].getSource(), true);
			String id = mr.getId();
			vs.remove(mr);
			vs.addVariable(categorical);
			// The new variable takes the removed one's id, so whatever referred to that id now
			// refers to it.
			SpecificationConverter.setId(categorical, id);
		}
	}

	/**
	 * @return the chart's variables: those the elements are placed by first (x, y, z, then
	 *         positions), then the others
	 */
	public static List<VariableSpecification> getOrderedVariablesForTemplate(VisualizationSpecification vs)
	{
		// The LinkedHashSet keeps each variable at its first position and drops repeats.
		Set<VariableSpecification> ordered = new LinkedHashSet<VariableSpecification>();
		for (ElementSpecification element : vs.findDescendantsOfType(ElementSpecification.class))
		{
			// Missing x, y or z are skipped.
			for (VariableSpecification v : new VariableSpecification[] {element.getX(), element.getY(), element.getZ()})
			{
				if (v != null)
					ordered.add(v);
			}
			for (PositionSpecification position : element.getPositions())
				ordered.add(position.getVariable());
		}
		for (VariableSpecification v : vs.getVariableSpecifications())
			ordered.add(v);
		return new ArrayList<VariableSpecification>(ordered);
	}
}
