/*
 * Checks that ColorChoicePaletteLoader reads a colour array from the properties under a given key
 * prefix, and that a prefix with no array gives an empty array. It then loads the designer's
 * standard properties and checks the size and first colour of ColorChoiceModel's palette.
 */
package com.qualara.vis.graphboard.paletteChoice.colorChoice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qualara.vis.graphboard.util.GraphboardPreferences;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The colour array as the properties give it.
 */
public class ColorChoicePaletteLoaderTest {

    @Test
    public void colorArrayIsReadFromTheProperties() throws Exception {
        // The value mixes upper- and lower-case hex, spaces around an entry and colour names; the
        // expected array shows each is read, with transparent as black at alpha 0.
        GraphboardPreferences.loadProperties(new ByteArrayInputStream(
                "loaderTest-colorArray=#FF0000, #00ff00 ,transparent,white\n".getBytes(StandardCharsets.ISO_8859_1)));
        Color[] colors = new ColorChoicePaletteLoader("loaderTest-").getColors();
        assertArrayEquals(new Color[] {Color.RED, Color.GREEN, new Color(0, 0, 0, 0), Color.WHITE}, colors);

        // the designer's own palette
        GraphboardPreferences.loadStandardProperties("vizdesigner");
        ColorChoiceModel model = new ColorChoiceModel();
        assertEquals(16, model.getColors().length);
        assertEquals(Color.BLACK, model.getColors()[0]);
    }

    @Test
    public void noColorArrayGivesNoColors() {
        // A prefix with no property gives an empty array, not null.
        assertEquals(0, new ColorChoicePaletteLoader("unset-").getColors().length);
    }
}
