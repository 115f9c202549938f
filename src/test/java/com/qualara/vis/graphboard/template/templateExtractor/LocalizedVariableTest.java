/*
 * Checks which strings LocalizedVariable accepts as variable names and what name it suggests for a
 * source variable. The first test calls isAllowedName with and without the reserved panel names
 * excluded. The second builds a small specification from inline VizML in which one variable is x
 * of one element and y of another, so the suggested name has to combine both roles.
 */
package com.qualara.vis.graphboard.template.templateExtractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.support.xml.Language;

import java.io.StringReader;

import org.junit.Test;

/**
 * The names a template's variables may have, and the names suggested for them.
 */
public class LocalizedVariableTest {
    @Test
    public void allowedNamesAreIdentifiersWithoutTheReservedPanelNames() {
        // A second argument of true excludes the reserved panel names, which the last two checks
        // show.
        assertTrue(LocalizedVariable.isAllowedName("height", true));
        // blanks around are dropped and blanks inside become underscores
        assertTrue(LocalizedVariable.isAllowedName(" body height ", true));
        // Empty text, a leading digit, an operator and a comma are each rejected.
        assertFalse(LocalizedVariable.isAllowedName("", true));
        assertFalse(LocalizedVariable.isAllowedName("2nd", true));
        assertFalse(LocalizedVariable.isAllowedName("a+b", true));
        assertFalse(LocalizedVariable.isAllowedName("x,y", true));
        // the panel names are reserved for variables only
        assertFalse(LocalizedVariable.isAllowedName("panelAcross", true));
        // With false the reserved names are allowed, so the same string passes.
        assertTrue(LocalizedVariable.isAllowedName("panelAcross", false));
    }

    @Test
    public void aVariableOfSeveralRolesIsSuggestedAnAllowedName() throws Exception {
        // Variable va is x of the point element and y of the line element, and vb is the reverse,
        // so each variable has two roles.
        VisualizationSpecification spec = new VisualizationSpecification(new StringReader(
                "<visualization><embeddedSource id=\"s\"><names>a;b</names><types>double;double</types><row>1;2</row></embeddedSource>"
                + "<sourceVariable id=\"va\" source=\"s\" sourceName=\"a\"/><sourceVariable id=\"vb\" source=\"s\" sourceName=\"b\"/>"
                + "<graph><point><x variable=\"va\"/><y variable=\"vb\"/></point><line><x variable=\"vb\"/><y variable=\"va\"/></line></graph>"
                + "</visualization>"));
        Language english = Language.getLanguage("en");
        // The variable is looked up by id and cast, because getSpecification returns a general
        // specification.
        LocalizedVariable a = new LocalizedVariable((SourceVariableSpecification) spec.getSpecification("va"), english);
        // x of the first element, y of the second
        assertEquals("x_y1", a.getSuggestedName(english));
        // The suggested name must also pass the variable's own validity check for the same
        // language.
        assertTrue(a.isValidName(english));
    }
}
