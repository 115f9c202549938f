/*
 * Reads one VizML document, writes it, reads the written text again and checks that the two trees
 * are equivalent in both directions. It also checks that a clone's references stay inside the
 * clone, and that references, attributes and escaped embedded data survive the trip.
 * SpecificationRulesTest reuses the VIZML text and replaces its y reference, so changing that
 * element here changes that test too.
 */
package com.qualara.vis.specification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Reads a VizML document, writes it back and reads that again.
 */
public class VizmlRoundTripTest {
    /**
     * The document exercises references by id (the variables to the source, the interval to the
     * variables and a style), styles nested in an outer style, a derived variable with a value
     * map, and a row value holding a backslash-escaped semicolon.
     */
    static final String VIZML = "<?xml version=\"1.0\"?>\n"
            + "<visualization lang=\"en-US\" style=\"frame_1s\" version=\"2.2\""
            + " xmlns=\"http://xml.qualara.com/visualization\">\n"
            + "  <embeddedSource id=\"source0\">\n"
            + "    <names>$COUNT;jobcat;note</names>\n"
            + "    <types>double;string;string</types>\n"
            + "    <row>363;1;a\\;b</row>\n"
            + "    <row>27;2;</row>\n"
            + "  </embeddedSource>\n"
            + "  <sourceVariable id=\"jobcat\" categorical=\"true\" label=\"Employment Category\""
            + " source=\"source0\" sourceName=\"jobcat\"/>\n"
            + "  <sourceVariable id=\"count\" categorical=\"false\" source=\"source0\" sourceName=\"$COUNT\"/>\n"
            + "  <derivedVariable id=\"grade\" value=\"jobcat\" source=\"source0\">\n"
            + "    <valueMapEntry from=\"1\" to=\"Clerical\"/>\n"
            + "  </derivedVariable>\n"
            + "  <graph cellStyle=\"cell_1s\">\n"
            + "    <interval id=\"bar\" style=\"bar_1s\">\n"
            + "      <x variable=\"jobcat\"/>\n"
            + "      <y variable=\"count\"/>\n"
            + "    </interval>\n"
            + "  </graph>\n"
            + "  <style font-family=\"Arial\" font-size=\"8pt\">\n"
            + "    <style id=\"frame_1s\" color=\"white\"/>\n"
            + "    <style id=\"cell_1s\" color=\"#F0F0F0\"/>\n"
            + "    <style id=\"bar_1s\" color=\"#D3CE97\" width=\"75%\"/>\n"
            + "  </style>\n"
            + "</visualization>";

    @Test
    public void readWriteReadGivesAnEquivalentTree() throws Exception {
        // second is read from the text that first wrote, so any attribute lost in writing shows up
        // as a difference.
        VisualizationSpecification first = new VisualizationSpecification(new StringReader(VIZML));
        StringWriter out = new StringWriter();
        first.writeXml(out);
        String written = out.toString();
        VisualizationSpecification second = new VisualizationSpecification(new StringReader(written));

        // The written text is the failure message, so a failing run shows exactly what was
        // produced.
        assertTrue(written, first.equivalent(second));
        // Checking both directions catches a comparison that only looks from one side.
        assertTrue(second.equivalent(first));
        // a copy's references name the copy's own specifications
        VisualizationSpecification copy = (VisualizationSpecification) first.clone();
        assertTrue(copy.equivalent(first));
        // The clone's interval x must be the clone's own jobcat object, not first's, so clone
        // rebinds references and does not share them.
        assertSame(copy.getSpecification("jobcat"),
                copy.findDescendantsOfType(IntervalSpecification.class)[0].getX());
        // the derived variable's value map is written once
        assertEquals(written, written.indexOf("<valueMapEntry"), written.lastIndexOf("<valueMapEntry"));

        IntervalSpecification bar = (IntervalSpecification) second.getSpecification("bar");
        SourceVariableSpecification jobcat = (SourceVariableSpecification) bar.getX();
        // After reading, each reference is the very object that getSpecification returns for its
        // id: the x and y variables, the variable's source, and the interval's style.
        assertSame(second.getSpecification("jobcat"), jobcat);
        assertSame(second.getSpecification("count"), bar.getY());
        assertSame(second.getSpecification("source0"), jobcat.getSource());
        assertSame(second.getSpecification("bar_1s"), bar.getMainStyle());
        assertEquals(Boolean.TRUE, jobcat.getCategorical());
        assertEquals("Employment Category", jobcat.getLabel());
        // The three variables are the two source variables and the derived one; the graph is the
        // only frame.
        assertEquals(3, second.getVariableSpecifications().length);
        assertEquals(1, second.getFrameSpecifications().length);

        EmbeddedSourceSpecification source = (EmbeddedSourceSpecification) second.getDataSpecifications()[0];
        // Data column 2 is the note column, held as a String array; its first value, written
        // escaped as a\;b, must come back as a;b after writing and reading.
        assertEquals("a;b", ((String[]) source.getData()[2])[0]);
    }
}
