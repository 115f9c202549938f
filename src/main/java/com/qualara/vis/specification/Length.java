package com.qualara.vis.specification;

import java.util.Locale;

/**
 * A length as VizML writes it: a number with a unit, e.g. "500px", "0.5pt", "2.5%". A percentage
 * is a share of a reference length; points, inches and centimetres are converted at 72 points
 * to the inch, one pixel being one point.
 */
public class Length {
    private final String text;
    private final double value;
    private final String unit;

    public Length(String text) {
        this.text = text;
        String t = text.trim().toLowerCase(Locale.US);
        int end = t.length();
        // Trailing non-digits are the unit, e.g. "2.5%" gives 2.5 and "%". Text with no digits
        // leaves an empty number, and parsing throws.
        while (end > 0 && !Character.isDigit(t.charAt(end - 1)) && t.charAt(end - 1) != '.')
            end--;
        this.value = Double.parseDouble(t.substring(0, end));
        this.unit = t.substring(end).trim();
    }

    /**
     * @param reference the length that 100% stands for
     */
    public float getValueInPixels(float reference) {
        double factor;
        // Any unit not listed below counts one to one. E.g. "2cm" is 2 × 72 / 2.54 ≈ 56.7 pixels.
        if (unit.equals("%")) //$NON-NLS-1$
            factor = reference / 100.0;
        else if (unit.equals("in")) //$NON-NLS-1$
            factor = 72;
        else if (unit.equals("cm")) //$NON-NLS-1$
            factor = 72 / 2.54;
        else if (unit.equals("mm")) //$NON-NLS-1$
            factor = 72 / 25.4;
        else
            factor = 1; // px, pt or no unit
        return (float) (value * factor);
    }

    @Override
    public String toString() {
        return text;
    }
}
