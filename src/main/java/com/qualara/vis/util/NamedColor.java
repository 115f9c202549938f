package com.qualara.vis.util;

import java.awt.Color;

/**
 * Names colors as the specifications write them.
 */
public final class NamedColor {
    private NamedColor() {
    }

    /**
     * @return the color as "#RRGGBB" (upper-case hex digits; alpha is left out)
     */
    public static String getHexName(Color color) {
        // The mask drops alpha. For example, 0xFFFF8000 gives "#FF8000", and %06X pads blue to
        // "#0000FF".
        return String.format("#%06X", color.getRGB() & 0xFFFFFF); //$NON-NLS-1$
    }
}
