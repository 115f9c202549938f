package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ColorNaming;

import java.awt.Color;

/**
 * A style: drawing properties (color, font, stroke, ...) as attributes. A style may hold
 * further styles, which take its properties as defaults; visual specifications refer to
 * styles by id. The fill of a mark is its color, or, with a pattern index, that pattern drawn in
 * the color over the secondary color.
 */
public class StyleSpecification extends AbstractSpecification {
    private static final String COLOR = "color"; //$NON-NLS-1$
    /**
     * This is stored as "color2" and is the background of a pattern fill.
     */
    private static final String SECONDARY_COLOR = "color2"; //$NON-NLS-1$
    private static final String PATTERN = "pattern"; //$NON-NLS-1$

    public StyleSpecification() {
        super();
    }

    public StyleSpecification[] getStyles() {
        // Only direct child styles are returned. Each takes this style's properties as its
        // defaults.
        return getChildrenAsArray(StyleSpecification.class);
    }

    /**
     * @return the color, or null when the style sets none
     */
    public Color getColor() {
        return getColor(COLOR);
    }

    public void setColor(Color color) {
        // The color is always written opaque.
        setColor(color, false);
    }

    /**
     * @param withAlpha true to keep a fully transparent color as "transparent", false to write
     *        every color opaque
     */
    public void setColor(Color color, boolean withAlpha) {
        setColor(COLOR, color, withAlpha);
    }

    public Color getSecondaryColor() {
        return getColor(SECONDARY_COLOR);
    }

    public void setSecondaryColor(Color color) {
        setSecondaryColor(color, false);
    }

    public void setSecondaryColor(Color color, boolean withAlpha) {
        setColor(SECONDARY_COLOR, color, withAlpha);
    }

    /**
     * @return the index of the fill pattern (processors.PatternFiller), or null for none
     */
    public Integer getPatternIndex() {
        // This is null when unset, and the fill is then the plain color.
        return getAttributeAsInt(PATTERN);
    }

    public void setPatternIndex(Integer index) {
        setAttribute(PATTERN, index);
    }

    private Color getColor(String name) {
        String value = getAttributeAsString(name);
        // An unset attribute gives null rather than a default color.
        return value == null ? null : ColorNaming.toColor(value);
    }

    private void setColor(String name, Color color, boolean withAlpha) {
        // OR-ing 0xFF000000 forces alpha to 255. For example, 0x40FF8000 is written as 0xFFFF8000.
        // A null color is passed on as null.
        setAttribute(name, color == null ? null : ColorNaming.toString(withAlpha ? color : new Color(color.getRGB() | 0xFF000000)));
    }
}
