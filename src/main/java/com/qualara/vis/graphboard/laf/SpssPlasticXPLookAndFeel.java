package com.qualara.vis.graphboard.laf;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

/**
 * The designer's look and feel. It is Plastic XP; the colours come from the theme that
 * GraphboardApp sets before installing it (PlasticUITheme).
 */
public class SpssPlasticXPLookAndFeel extends PlasticXPLookAndFeel {
}
