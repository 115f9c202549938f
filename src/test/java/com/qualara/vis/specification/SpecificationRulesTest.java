/*
 * Tests the rules that reading and writing specification XML rest on. Documents are parsed through
 * the VisualizationSpecification constructor. One test reuses the round-trip document with a
 * single reference changed, and another builds a tree in code, writes it and reads it back. The
 * checks cover undeclared references, unknown element names, generated ids staying above ids
 * already read, specifications that are referred to but never placed being adopted by the top
 * specification, and Attribute conversions between text and typed values.
 */
package com.qualara.vis.specification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.MissingDataType;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The rules that reading and writing rest on: id references, generated ids and attribute types.
 */
public class SpecificationRulesTest {

    private static VisualizationSpecification read(String xml) throws Exception {
        return new VisualizationSpecification(new StringReader(xml));
    }

    @Test
    public void aReferenceToAnUndeclaredIdFails() throws Exception {
        String xml = VizmlRoundTripTest.VIZML.replace("<y variable=\"count\"/>", "<y variable=\"nosuch\"/>");
        // This makes sure the replace took effect, so the failure expected below comes from the
        // undeclared id and not from an unchanged document.
        assertTrue(xml.contains("nosuch"));
        try {
            read(xml);
            fail();
        }
        catch (UndeclaredReferenceException e) {
            // The message must quote the missing id.
            assertTrue(e.getMessage(), e.getMessage().contains("'nosuch'"));
        }
    }

    @Test
    public void anUnknownElementNameFails() throws Exception {
        try {
            read("<visualization><nosuchThing/></visualization>");
            fail();
        }
        catch (com.qualara.vis.exception.UnknownTypeException e) {
            assertTrue(e.getMessage().contains("nosuchThing"));
        }
    }

    @Test
    public void generatedIdsDoNotCollideWithReadOnes() throws Exception {
        // Reading style_900000 must push the id counter past 900000, so a style created afterwards
        // gets a larger trailing number.
        VisualizationSpecification spec = read("<visualization><style id=\"style_900000\"/></visualization>");
        String id = new StyleSpecification().getId();
        assertTrue(id, AbstractSpecification.extractTrailingNumber(id) > 900000);
    }

    /**
     * A specification referred to by object but in no tree is added to the top, so the written
     * document resolves it.
     */
    @Test
    public void referencedSpecificationsAreAddedToTheTop() throws Exception {
        // The variable and the source are reached only through the point's x and its position;
        // neither is added to spec directly.
        VisualizationSpecification spec = new VisualizationSpecification();
        EmbeddedSourceSpecification source = new EmbeddedSourceSpecification(new String[] {"a"},
                new Object[] {new double[] {1, 2}});
        SourceVariableSpecification variable = new SourceVariableSpecification("a", source);
        PointSpecification point = new PointSpecification();
        point.setX(variable);
        PositionSpecification position = new PositionSpecification(variable);
        point.addPosition(position);
        GraphSpecification graph = new GraphSpecification();
        graph.addElement(point);
        spec.addFrame(graph);

        // After addFrame, both the variable and its source have the top specification as parent,
        // because the graph referred to them without holding them.
        assertSame(spec, variable.getParent());
        assertSame(spec, source.getParent());
        // getReferencesTo lists the specifications that point at an id: only the variable points
        // at the source, while the point (through x) and the position both point at the variable,
        // in that order.
        assertArrayEquals(new Specification[] {variable}, spec.getReferencesTo(source.getId()));
        assertArrayEquals(new Specification[] {point, position}, position.getReferencesTo(variable.getId()));

        StringWriter out = new StringWriter();
        spec.writeXml(out);
        VisualizationSpecification read = read(out.toString());
        // The document written from the built tree must read back into an equivalent tree, which
        // needs the adopted variable and source to be written.
        assertTrue(spec.equivalent(read));
        // a changed reference target makes the trees differ
        ((SourceVariableSpecification) read.getSpecification(variable.getId())).setSourceName("b");
        // A different source name on the read variable must break equivalence, so the comparison
        // looks into the specifications that references point to.
        assertFalse(spec.equivalent(read));
    }

    @Test
    public void attributesConvertBetweenTextAndTypes() throws Exception {
        assertEquals(Double.valueOf(0.25), new Attribute("0.25").asDouble());
        // asInt accepts the leading space.
        assertEquals(Integer.valueOf(3), new Attribute(" 3").asInt());
        assertEquals(Boolean.TRUE, new Attribute("true").asBoolean());
        // A number text gives a DOUBLE data value and any other text a STRING.
        assertEquals(DataValueType.DOUBLE, new Attribute("5").asDataValue().getType());
        assertEquals(DataValueType.STRING, new Attribute("Clerical").asDataValue().getType());
        // A percent length is taken of the size passed in, so 50% of 200 pixels is 100, while 12px
        // stays 12.
        assertEquals(100f, new Attribute("50%").asLength().getValueInPixels(200f), 0f);
        assertEquals(12f, new Attribute("12px").asLength().getValueInPixels(200f), 0f);
        java.util.Date date = new Attribute("2006-03-30").asDate();
        // A date written with asString must parse back to the same date, and text that is not a
        // date gives null.
        assertEquals(date, new Attribute(new Attribute(date).asString()).asDate());
        assertEquals(null, new Attribute("Clerical").asDate());

        // an enumerated attribute is read from its name in the XML
        VisualizationSpecification spec = read("<visualization><embeddedSource id=\"s\" missing=\"listwise\">"
                + "<names>a</names><types>int</types><row>1</row></embeddedSource></visualization>");
        // The text listwise must resolve to the LISTWISE constant itself, while an unknown name
        // makes EnumeratedType.get throw SpecificationException.
        assertSame(MissingDataType.LISTWISE, spec.getDataSpecifications()[0].getMissingDataType());
        try {
            EnumeratedType.get("sideways", MissingDataType.class);
            fail();
        }
        catch (SpecificationException e) {
            // expected
        }
    }
}
