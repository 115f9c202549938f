/*
 * Checks that PatternChoiceModel.main writes, to the path it is given, an image equal pixel for
 * pixel to the pattern image shipped as a resource. The sheet is made of 16-pixel tiles laid out
 * in 8 columns and 4 rows, and the colors helper collects the distinct colours of one tile. A
 * second test builds the pattern window's buttons on the event thread and counts the distinct
 * action commands in the grid.
 */
package com.qualara.vis.graphboard.paletteChoice.patternChoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.graphboard.DesignerFixture;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pattern sheet that PatternChoiceModel's main writes, and the pattern window's grid.
 */
public class PatternChoiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainWritesTheSheetThatIsShipped() throws Exception {
        File file = new File(folder.getRoot(), "sheet.png");
        // The first argument is the output path.
        PatternChoiceModel.main(new String[] {file.getPath()});
        BufferedImage written = ImageIO.read(file);
        BufferedImage shipped = ImageIO.read(getClass().getResource("/com/qualara/vis/graphboard/paletteChoice/resource/patternImage.png"));
        // 8 tiles of 16 pixels across gives 128, and 4 down gives 64.
        assertEquals(8 * 16, written.getWidth());
        assertEquals(4 * 16, written.getHeight());
        for (int x = 0; x < written.getWidth(); x++) {
            for (int y = 0; y < written.getHeight(); y++) {
                // The message names the first pixel that differs.
                assertEquals(x + "," + y, shipped.getRGB(x, y), written.getRGB(x, y));
            }
        }
        // pattern 0 is a plain fill in the first color, pattern 9 (second row) a hatching of both
        assertEquals(Set.of(Color.YELLOW.getRGB()), colors(written, 0, 0));
        // The tile at (16, 16) is row 1, column 1 of an 8-column sheet: index 8 + 1 = 9.
        assertEquals(Set.of(Color.YELLOW.getRGB(), Color.BLUE.getRGB()), colors(written, 16, 16));
    }

    @Test
    public void gridShowsEveryPatternInRowsOfColumns() throws Exception {
        JButton[][] buttons = DesignerFixture.onEdt(new Callable<JButton[][]>() {
            public JButton[][] call() {
                // Built on the event thread because this creates Swing components.
                return new PatternChoiceWindow(null).makeButtons(null);
            }
        });
        // 31 patterns in 8 columns: three full rows and one of 7
        assertEquals(4, buttons.length);
        Set<String> patterns = new HashSet<String>();
        // Null entries are grid cells with no pattern.
        for (JButton[] row : buttons) {
            for (JButton button : row) {
                if (button != null)
                    patterns.add(button.getActionCommand());
            }
        }
        // A set counts only distinct commands, so a duplicated pattern would bring the count below
        // 31.
        assertEquals(31, patterns.size());
        // 3 × 8 + 7 = 31, so the last cell of the fourth row stays empty.
        assertNull(buttons[3][7]);
        // With commands counted from "0", 31 patterns end at "30".
        assertTrue(patterns.contains("30"));
    }

    private static Set<Integer> colors(BufferedImage image, int x0, int y0) {
        Set<Integer> colors = new HashSet<Integer>();
        // The 16 by 16 tile whose top-left corner is (x0, y0).
        for (int x = x0; x < x0 + 16; x++) {
            for (int y = y0; y < y0 + 16; y++) {
                colors.add(image.getRGB(x, y));
            }
        }
        return colors;
    }
}
