/*
 * Builds templates from small VizML bodies and checks how they are filled with variables.
 * template() wraps a body in a visualization element and passes it, with any actions, to
 * TemplateImpl; actions() parses action XML into SpecificationAction objects through
 * TemplateFactory. makeSpecification takes a map from slot id to a variable, or to an array of
 * variables for a multi slot. The tests check which variables a slot accepts, where multi-variable
 * slots place their variables, and what the actions add. Templates that hold data, and actions
 * that name a missing class, are refused with their own exceptions.
 */
package com.qualara.vis.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.DataNotCategoricalException;
import com.qualara.vis.exception.DataNotNumericException;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.util.XmlSerialization;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The rules a template is filled by: slots matched by measurement level, the multi-variable slot
 * methods, the template's actions and the plane check, and the templates that are refused.
 */
public class TemplateRulesTest {

    private static TemplateImpl template(String body, SpecificationAction... actions) throws Exception {
        String xml = "<visualization version=\"2.2\">" + body + "</visualization>";
        // Apart from the name Test and the actions, every other constructor argument is null or an
        // empty array.
        return new TemplateImpl(new ByteArrayInputStream(xml.getBytes("UTF-8")), null, "Test", null, null,
                actions, null, new TemplateVariableImpl[0]);
    }

    private static SpecificationAction[] actions(String xml) throws Exception {
        // Action elements are wrapped in a template root, the form TemplateFactory.makeActions
        // reads.
        Element el = new XmlSerialization().parse(new StringReader("<template>" + xml + "</template>")).getDocumentElement();
        return TemplateFactory.makeActions(el);
    }

    @Test
    public void slotsTakeVariablesByMeasurementLevel() throws Exception {
        // The four slots are categorical, interval level, ordinal level, and non-categorical but
        // permissive.
        TemplateImpl t = template("<template><variable id=\"cat\" categorical=\"true\"/>"
                + "<variable id=\"scale\" level=\"interval\"/><variable id=\"rank\" level=\"ordinal\"/>"
                + "<variable id=\"any\" categorical=\"false\" permissive=\"true\"/></template><graph/>");
        TemplateVariable[] v = t.getRequiredVariables();
        // The categorical slot takes categories only and the interval slot continuous data only,
        // while the ordinal slot takes both; the permissive slot reports continuous only, yet
        // accepts the gender variable further down.
        assertArrayEquals(new boolean[] {true, false, true, false},
                new boolean[] {v[0].mayBeCategorical(), v[1].mayBeCategorical(), v[2].mayBeCategorical(), v[3].mayBeCategorical()});
        assertArrayEquals(new boolean[] {false, true, true, true},
                new boolean[] {v[0].mayBeContinuous(), v[1].mayBeContinuous(), v[2].mayBeContinuous(), v[3].mayBeContinuous()});

        // The tests rely on jobcat not being numeric and salary not being categorical, as the two
        // failures below show.
        VariableSpecification[] vars = TemplateTest.variables("jobcat", "salary", "region", "gender");
        try {
            t.makeSpecification(Collections.singletonMap("scale", vars[0]));
            fail();
        }
        catch (DataNotNumericException e) {
            // The exception names the refused column.
            assertEquals("jobcat", e.getColumn());
        }
        try {
            t.makeSpecification(Collections.singletonMap("cat", vars[1]));
            fail();
        }
        catch (DataNotCategoricalException e) {
            // expected
        }
        // an ordinal slot takes categories; a permissive slot takes any variable
        Map<String, Object> needed = new HashMap<String, Object>();
        needed.put("rank", vars[2]);
        needed.put("any", vars[3]);
        VisualizationSpecification spec = t.makeSpecification(needed);
        // The filled specification holds the very variable that was passed in, under the slot id.
        assertSame(vars[3], spec.getSpecification("any"));
    }

    @Test
    public void multiVariableSlotsAndActionsShapeTheSpecification() throws Exception {
        // The action is named by its class and given two boolean parameters, each parsed from its
        // type and value attributes.
        SpecificationAction[] actions = actions("<action class=\"com.qualara.vis.action.guide.AutoTitleAction\">"
                + "<parameter type=\"boolean\" value=\"true\"/><parameter type=\"boolean\" value=\"false\"/></action>");
        TemplateImpl t = template("<template><variable id=\"axes\" multi=\"position\"/>"
                + "<variable id=\"panels\" multi=\"facet\" categorical=\"true\"/></template>"
                + "<graph><coordinates><dimension/></coordinates><point/></graph>", actions);
        VariableSpecification[] vars = TemplateTest.variables("jobcat", "salary", "region", "gender");
        Map<String, Object> needed = new HashMap<String, Object>();
        // A multi slot takes an array, and the order of the array decides the order of use below.
        needed.put("axes", new VariableSpecification[] {vars[0], vars[1]});
        needed.put("panels", new VariableSpecification[] {vars[2], vars[3]});
        VisualizationSpecification spec = t.makeSpecification(needed);

        PositionSpecification[] positions = spec.findDescendantsOfType(PointSpecification.class)[0].getPositions();
        // Each axis variable fills one position of the point, in array order.
        assertSame(vars[0], positions[0].getVariable());
        assertSame(vars[1], positions[1].getVariable());
        GraphSpecification graph = spec.findDescendantsOfType(GraphSpecification.class)[0];
        // a second plane came in, so the coordinates take a second dimension
        assertEquals(2, graph.getCoordinatesSpecifications()[0].getDimensionSpecifications().length);
        // the panel variables are crossed in their order
        Specification[] operands = ((CrossSpecification) graph.getFacetingChild().getExpressionChild()).getOperands();
        assertSame(vars[2], ((VariableReferenceSpecification) operands[0]).getReference());
        assertSame(vars[3], ((VariableReferenceSpecification) operands[1]).getReference());
        // the template's title action names variables by id, and the automatic title keeps it
        LabelFrameSpecification[] titles = spec.findDescendantsOfType(LabelFrameSpecification.class);
        // Exactly one label frame is expected, so the template's title action and the automatic
        // title do not produce two titles.
        assertEquals(1, titles.length);
        // The title puts the second axis variable first: salary by jobcat.
        assertEquals("salary by jobcat", titles[0].getLabelChild().getText());
    }

    @Test
    public void badTemplatesAndActionsAreRefused() throws Exception {
        try {
            // A template body that holds an embedded data source is refused, and the message names
            // DataSpecification.
            template("<template/><embeddedSource id=\"s\"><names>a</names><types>int</types></embeddedSource>");
            fail();
        }
        catch (VisualizationTemplateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("DataSpecification"));
        }
        try {
            // The missing class is detected while the actions are made, before any template uses
            // them, and the message names the class.
            actions("<action class=\"com.qualara.vis.action.NoSuchAction\"/>");
            fail();
        }
        catch (TemplateSpecificationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchAction"));
        }
    }
}
