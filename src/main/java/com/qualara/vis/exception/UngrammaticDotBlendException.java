package com.qualara.vis.exception;

/**
 * Blend of incompatible dimension count
 * 
 */
public class UngrammaticDotBlendException extends VisualizationSpecificationException {
    /**
     * Components before the blend
     */
    private final int components1;
    /**
     * Components after the blend
     */
    private final int components2;

    /**
     * @param components1
     *            component count before
     * @param components2
     *            component count after
     */
    public UngrammaticDotBlendException(int components1, int components2) {
        // The counts are reported in the order given, and no check is made that they differ.
        this.components1 = components1;
        this.components2 = components2;
    }

    /**
     * @return Components in the first part of the blend
     */
    public int getComponents1() {
        return components1;
    }

    /**
     * @return Components in the second part of the blend
     */
    public int getComponents2() {
        return components2;
    }

    @Override
    public String getMessage() {
        // Example: counts 2 and 3 give "... One expression had 2 components, the other 3".
        return "Size mismatch for two blended expressions. " + "One expression had " + components1
                        + " components, the other " + components2;
    }

}
