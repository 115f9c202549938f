/*
 * Gives the two tick choices, automatic and none, as named constants; the private constructor
 * allows no third choice.
 */
package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.EnumeratedType;

/**
 * Whether an animation's slider shows tick marks.
 */
public class AnimationTickMethod extends EnumeratedType {
    public static final AnimationTickMethod AUTOMATIC = new AnimationTickMethod("automatic"); //$NON-NLS-1$
    public static final AnimationTickMethod NONE = new AnimationTickMethod("none"); //$NON-NLS-1$

    private AnimationTickMethod(String name) {
        super(name);
    }
}
