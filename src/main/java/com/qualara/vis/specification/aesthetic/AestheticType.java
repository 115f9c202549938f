/*
 * Defines the aesthetic kinds as a fixed set of named constants, each built once when the class
 * loads and handing its lowercase name to the EnumeratedType base.
 */
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The kinds of aesthetic that a variable can be mapped to.
 */
public class AestheticType extends EnumeratedType {
    public static final AestheticType COLOR = new AestheticType("color");
    public static final AestheticType DASH = new AestheticType("dash");
    public static final AestheticType IMAGE = new AestheticType("image");
    public static final AestheticType PATTERN = new AestheticType("pattern");
    public static final AestheticType ROTATION = new AestheticType("rotation");
    public static final AestheticType SHAPE = new AestheticType("shape");
    public static final AestheticType SIZE = new AestheticType("size");
    public static final AestheticType STYLE = new AestheticType("style");
    public static final AestheticType TRANSPARENCY = new AestheticType("transparency");
    public static final AestheticType VISIBILITY = new AestheticType("visibility");

    /**
     * Private, so the ten constants above are the only aesthetic kinds; a new kind needs a new
     * constant here.
     */
    private AestheticType(String name) {
        super(name);
    }
}
