package com.qualara.vis.processors;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * The fill patterns that a style's pattern index names. Pattern 0 is a plain fill; the others
 * are hatchings (horizontal, vertical, two diagonals, square and diagonal crosses), each at five
 * spacings, drawn in the foreground color over the background color.
 */
public final class PatternFiller {
    private static final int KINDS = 6;
    private static final int[] SPACINGS = { 3, 4, 5, 6, 8 };

    private PatternFiller() {
    }

    public static int patternCount() {
        // One plain fill plus every kind at every spacing: 1 + 6 × 5 = 31 patterns, numbered 0 to
        // 30.
        return 1 + KINDS * SPACINGS.length;
    }

    /**
     * @param background the color between the lines, or null to leave it clear
     * @return the foreground itself for pattern 0 or an unknown index, else the hatching
     */
    public static Paint makePaint(int index, Color foreground, Color background) {
        if (index <= 0 || index >= patternCount())
            return foreground;
        // Indexes cycle through the kinds first. E.g. index 7 is kind 0 (horizontal) at spacing 4.
        int kind = (index - 1) % KINDS;
        int size = SPACINGS[(index - 1) / KINDS];
        BufferedImage tile = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The anti-diagonal, from the bottom left to the top right of the tile.
                boolean rising = x + y == size - 1;
                boolean on = kind == 0 ? y == 0 : kind == 1 ? x == 0 : kind == 2 ? x == y : kind == 3 ? rising
                        : kind == 4 ? x == 0 || y == 0 : x == y || rising;
                Color color = on ? foreground : background;
                // With a null background these pixels stay zero, which TYPE_INT_ARGB draws as
                // clear.
                if (color != null)
                    tile.setRGB(x, y, color.getRGB());
            }
        }
        // The tile repeats at its own size, so the spacing is the period of the lines.
        return new TexturePaint(tile, new Rectangle(0, 0, size, size));
    }
}
