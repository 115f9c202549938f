package com.qualara.vis.graphboard.laf;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

/**
 * The designer's Plastic colour theme.
 */
public class PlasticUITheme extends ExperienceBlue {
    public String getName() {
        // Only the name differs; the colours are ExperienceBlue's unchanged.
        return "Graphboard"; //$NON-NLS-1$
    }
}
