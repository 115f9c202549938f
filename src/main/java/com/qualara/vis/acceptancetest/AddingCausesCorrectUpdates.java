/*
 * Parses a bar-chart visualization specification from an inline XML string, then changes it in
 * code: it registers a new source variable, attaches a style aesthetic that uses it to the bar
 * element, and gives that aesthetic a one-colour style cycle. The cycle is set only after the
 * aesthetic is already on the element. The single assertion therefore checks that this late change
 * is still counted by the visualization's list of style cycles.
 */
package com.qualara.vis.acceptancetest;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import junit.framework.TestCase;

/**
 * JUnit 3 test case: the runner finds and calls each public method whose name starts with "test",
 * so no annotations are needed.
 */
public class AddingCausesCorrectUpdates extends TestCase
{
	/**
	 * Inline specification that the test parses. The ids "element_bar_1" and "source0" are looked
	 * up below. The source's third column, "variable4_exceptions_col", is listed in the names but
	 * no sourceVariable element is bound to it; it is filled only in the first row. The "Style
	 * Cycles" section is empty, so the one cycle that the assertion expects is the one the test
	 * attaches.
	 */
	private final String xml = 
		"<?xml version=\"1.0\"?>\n" +
		"\n" +
		"<visualization date=\"2006-03-30\" description=\"Bar of count by jobcat\" lang=\"en-US\" style=\"frame_graph_1s\" type=\"150000\" version=\"1.4\" xmlns=\"http://xml.qualara.com/visualization\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.2.xsd\">\n" +
		"  <!--  Extension  -->\n" +
		"  <!--  Size  -->\n" +
		"  <location method=\"fixed\" part=\"right\" value=\"500px\"/>\n" +
		"  <location method=\"fixed\" part=\"bottom\" value=\"500px\"/>\n" +
		"  <location method=\"fixed\" part=\"left\" value=\"0px\"/>\n" +
		"  <location method=\"fixed\" part=\"top\" value=\"0px\"/>\n" +
		"  <!--  Data  -->\n" +
		"  <embeddedSource id=\"source0\">\n" +
		"    <names>$COUNT;V4;variable4_exceptions_col</names>\n" +
		"    <types>string;string;string</types>\n" +
		"    <row>363;1;0</row>\n" +
		"    <row>27;2;</row>\n" +
		"    <row>84;3;</row>\n" +
		"  </embeddedSource>\n" +
		"  <sourceVariable id=\"variable4\" categorical=\"true\" creator=\"external_datasource\" key=\"false\" label=\"Employment Category\" shortLabel=\"Employment Category\" source=\"source0\" sourceName=\"V4\" weight=\"false\">\n" +
		"    <format>\n" +
		"      <relabel from=\"1\" to=\"Clerical\"/>\n" +
		"      <relabel from=\"2\" to=\"Custodial\"/>\n" +
		"      <relabel from=\"3\" to=\"Manager\"/>\n" +
		"    </format>\n" +
		"  </sourceVariable>\n" +
		"  <sourceVariable id=\"variable5\" categorical=\"false\" creator=\"internal_aggregate\" key=\"false\" label=\"Count\" shortLabel=\"Count\" source=\"source0\" sourceName=\"$COUNT\" weight=\"false\"></sourceVariable>\n" +
		"  <intervalDomain id=\"domain7\" date=\"false\">\n" +
		"    <range exact=\"false\" max=\"0\" min=\"0\"/>\n" +
		"  </intervalDomain>\n" +
		"  <!--  Structure  -->\n" +
		"  <graph cellStyle=\"facetLabel_data_1s\" style=\"frame_data_1s\">\n" +
		"    <!--  Size  -->\n" +
		"    <location method=\"fixed\" part=\"left\" value=\"2%\"/>\n" +
		"    <location method=\"fixed\" part=\"right\" value=\"98%\"/>\n" +
		"    <location method=\"fixed\" part=\"top\" value=\"2.5%\"/>\n" +
		"    <location method=\"fixed\" part=\"bottom\" value=\"97.5%\"/>\n" +
		"    <coordinates>\n" +
		"      <dimension lowerMargin=\"5%\" upperMargin=\"5%\">\n" +
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axis_axisx_1s\">\n" +
		"          <label style=\"style_507\" textFrameStyle=\"style_505\">\n" +
		"            <text>Employment Category</text>\n" +
		"          </label>\n" +
		"          <majorTicks base=\"0\" labelAngle=\"0\" markStyle=\"majorTicks_axis_axisx_1markStyle\" stagger=\"false\" style=\"style_512\" tickFrameStyle=\"style_510\"/>\n" +
		"        </axis>\n" +
		"      </dimension>\n" +
		"      <dimension domain=\"domain7\" unionDomain=\"true\" upperMargin=\"5%\">\n" +
		"        <axis combineAxisLabels=\"true\" repeat=\"never\" style=\"axis_axisy_1s\">\n" +
		"          <label style=\"style_520\" textFrameStyle=\"style_518\">\n" +
		"            <text>Count</text>\n" +
		"          </label>\n" +
		"          <majorTicks base=\"0\" labelAngle=\"0\" markStyle=\"majorTicks_axis_axisy_1markStyle\" stagger=\"false\" style=\"style_525\" tickFrameStyle=\"style_523\"/>\n" +
		"        </axis>\n" +
		"      </dimension>\n" +
		"    </coordinates>\n" +
		"    <facetLayout topDown=\"false\"/>\n" +
		"    <interval id=\"element_bar_1\" dot=\"false\" labelCollisionHandling=\"none\" name=\"element_bar_1\" showCollidingLabels=\"true\" style=\"element_bar_1s\">\n" +
		"      <x variable=\"variable4\"/>\n" +
		"      <y variable=\"variable5\"/>\n" +
		"    </interval>\n" +
		"  </graph>\n" +
		"  <!--  Styles  -->\n" +
		"  <style font-family=\"Arial\" font-size=\"8pt;6pt\" stroke-linecap=\"butt\" text-fit=\"true\">\n" +
		"    <style id=\"frame_graph_1s\" color=\"white\" color2=\"transparent\"/>\n" +
		"    <style id=\"frame_data_1s\" color=\"transparent\" color2=\"transparent\"/>\n" +
		"    <style id=\"facetLabel_data_1s\" color=\"#F0F0F0\" color2=\"black\"/>\n" +
		"    <style id=\"element_bar_1s\" color=\"#D3CE97\" color2=\"black\" depth=\"75%\" pattern=\"0\" width=\"75%\"/>\n" +
		"    <style id=\"axis_axisx_1s\" color=\"black\" stroke-width=\"0.5pt\"/>\n" +
		"    <style id=\"majorTicks_axis_axisx_1markStyle\" color=\"black\" stroke-width=\"1pt\"/>\n" +
		"    <style id=\"axis_axisy_1s\" color=\"black\" stroke-width=\"0.5pt\"/>\n" +
		"    <style id=\"majorTicks_axis_axisy_1markStyle\" color=\"black\" stroke-width=\"1pt\"/>\n" +
		"    <style id=\"style_505\" visible=\"false\"/>\n" +
		"    <style id=\"style_507\" color=\"black\" color2=\"transparent\" font-size=\"11pt;7pt\" font-weight=\"bold\" margin=\"2px\" padding=\"1px\"/>\n" +
		"    <style id=\"style_510\" visible=\"false\"/>\n" +
		"    <style id=\"style_512\" color=\"black\" font-size=\"8pt;6pt\"/>\n" +
		"    <style id=\"style_518\" visible=\"false\"/>\n" +
		"    <style id=\"style_520\" color=\"black\" color2=\"transparent\" font-size=\"11pt;7pt\" font-weight=\"bold\" margin=\"2px\" padding=\"1px\"/>\n" +
		"    <style id=\"style_523\" visible=\"false\"/>\n" +
		"    <style id=\"style_525\" color=\"black\" font-size=\"8pt;6pt\"/>\n" +
		"  </style>\n" +
		"  <!--  Style Cycles  -->\n" +
		"</visualization>";

	/**
	 * Any parse or I/O failure propagates out of the method, and JUnit reports the test as an
	 * error rather than a failure.
	 */
	public void testSettings() throws IOException, VisualizationException
	{
		// The StringReader gives the constructor the XML with no file access.
		VisualizationSpecification visualization = 
			new VisualizationSpecification(new StringReader(xml));
		// Lookups go by XML id. The casts assume that each id maps to that exact specification
		// type; otherwise a ClassCastException ends the test as an error.
		ElementSpecification element = 
			(ElementSpecification) visualization.getSpecification("element_bar_1");
		EmbeddedSourceSpecification source = 
			(EmbeddedSourceSpecification) visualization.getSpecification("source0");
		// Binds the otherwise unused third column of the embedded source, so that the new
		// aesthetic has a variable that no existing element already uses.
		SourceVariableSpecification sourceVariable = 
			new SourceVariableSpecification("variable4_exceptions_col",
			                                source,
			                                true);
		// The variable is added to the visualization before any aesthetic refers to it.
		visualization.addVariable(sourceVariable);
		// Builds a cycle holding one style whose only set property is yellow colour.
		CycleSpecification cycle = new CycleSpecification();
		StyleSpecification style = new StyleSpecification();
		style.setColor(Color.yellow);
		cycle.addStyle(style);
		// The aesthetic is created from the new variable but has no style cycle yet.
		StyleAestheticSpecification aesthetic = 
			new StyleAestheticSpecification(sourceVariable);
		// Added to the element while it has no style cycle. This ordering is what the test relies
		// on: the cycle below reaches the visualization only through an object that was already
		// attached.
		element.addAesthetic(aesthetic);
		// The cycle reaches the aesthetic through a style cycle wrapper, not directly.
		StyleCycleSpecification styleCycle = new StyleCycleSpecification();
		styleCycle.addCycleChild(cycle);
		// The last change, made after every object is already in the visualization's tree.
		aesthetic.setStyleCycle(styleCycle);
		// The visualization started with zero cycles, so a count of one means the cycle set last
		// was picked up. A count of zero would mean that setting the cycle after attachment was
		// not seen by the visualization.
		assertEquals(1, visualization.getStyleCycleSpecifications().length);
	}
}
