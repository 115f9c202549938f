package com.qualara.vis.specification;

import com.qualara.vis.util.NamedColor;

import java.awt.Color;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the colors that a specification names: "#RRGGBB", "transparent" or a plain color name.
 */
public final class ColorNaming {
    private static final Map<String, Color> NAMES = new HashMap<String, Color>();
    static {
        // Alpha 0, so toString writes this back as "transparent".
        NAMES.put("transparent", new Color(0, 0, 0, 0)); //$NON-NLS-1$
        NAMES.put("black", Color.BLACK); //$NON-NLS-1$
        NAMES.put("white", Color.WHITE); //$NON-NLS-1$
        NAMES.put("gray", Color.GRAY); //$NON-NLS-1$
        // Both spellings read as the same color. toString writes neither, only the hex name.
        NAMES.put("grey", Color.GRAY); //$NON-NLS-1$
        NAMES.put("red", Color.RED); //$NON-NLS-1$
        NAMES.put("green", Color.GREEN); //$NON-NLS-1$
        NAMES.put("blue", Color.BLUE); //$NON-NLS-1$
        NAMES.put("yellow", Color.YELLOW); //$NON-NLS-1$
        NAMES.put("orange", Color.ORANGE); //$NON-NLS-1$
        NAMES.put("pink", Color.PINK); //$NON-NLS-1$
        NAMES.put("cyan", Color.CYAN); //$NON-NLS-1$
        NAMES.put("magenta", Color.MAGENTA); //$NON-NLS-1$
    }

    private ColorNaming() {
    }

    /**
     * @return the color, or null for a name it does not know
     */
    public static Color toColor(String name) {
        // Names match in any case and with spaces around them. The name must not be null.
        String n = name.trim().toLowerCase(Locale.US);
        if (n.startsWith("#")) { //$NON-NLS-1$
            try {
                // Color(int) ignores bits above RRGGBB, so the result is always opaque. Short
                // forms still parse, e.g. "#ff" is blue.
                return new Color(Integer.parseInt(n.substring(1), 16));
            }
            catch (NumberFormatException e) {
                return null;
            }
        }
        // Null for any other name.
        return NAMES.get(n);
    }

    /**
     * @return "transparent" for a fully transparent color, else its "#RRGGBB" name
     */
    public static String toString(Color color) {
        return color.getAlpha() == 0 ? "transparent" : NamedColor.getHexName(color); //$NON-NLS-1$
    }
}
