package com.qualara.vis.graphboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Parses argument arrays into VizDesignerOptions and checks the getters: value options take the
 * next argument, flags set booleans, and the one argument without a dash becomes the data file. An
 * empty array leaves every value unset and does not ask for help. -help, an unknown option, a
 * value option with nothing after it, or a second file each set isNeedHelp, even when a valid file
 * is also present.
 */
public class VizDesignerOptionsTest {

    @Test
    public void fileValuesAndFlagsAreRead() {
        VizDesignerOptions options = new VizDesignerOptions(new String[] {"-stylesheet", "s.xml", "-raw", "-properties", "p.properties",
                "-locale", "de", "-pan", "-scroll", "chart.viz"});
        assertFalse(options.isNeedHelp());
        assertEquals("chart.viz", options.getDataFile());
        assertEquals("s.xml", options.getStyleSheetFile());
        assertEquals("p.properties", options.getProperties());
        assertEquals("de", options.getLocale());
        assertTrue(options.isRawMode());
        assertTrue(options.isPanning());
        assertTrue(options.isScrollPane());

        VizDesignerOptions none = new VizDesignerOptions(new String[0]);
        assertFalse(none.isNeedHelp());
        assertNull(none.getDataFile());
        assertFalse(none.isRawMode() || none.isPanning() || none.isScrollPane());
    }

    @Test
    public void helpUnknownOptionMissingValueAndSecondFileAskForHelp() {
        assertTrue(new VizDesignerOptions(new String[] {"-help"}).isNeedHelp());
        assertTrue(new VizDesignerOptions(new String[] {"-help", "chart.viz"}).isNeedHelp());
        assertTrue(new VizDesignerOptions(new String[] {"-zoom", "chart.viz"}).isNeedHelp());
        assertTrue(new VizDesignerOptions(new String[] {"chart.viz", "-stylesheet"}).isNeedHelp());
        assertTrue(new VizDesignerOptions(new String[] {"a.viz", "b.viz"}).isNeedHelp());
    }
}
