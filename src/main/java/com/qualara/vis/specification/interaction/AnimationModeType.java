package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.EnumeratedType;

/**
 * How an animation is driven: played step by step with play, pause and step buttons, or by hand with a range slider only.
 */
public class AnimationModeType extends EnumeratedType {
    public static final AnimationModeType FULL_ANIMATION = new AnimationModeType("fullAnimation"); //$NON-NLS-1$
    public static final AnimationModeType MANIPULATION = new AnimationModeType("manipulation"); //$NON-NLS-1$

    /**
     * Private, so FULL_ANIMATION and MANIPULATION are the only instances of the type.
     */
    private AnimationModeType(String name) {
        super(name);
    }
}
