package com.qualara.vis.specification.aesthetic;

/**
 * The pattern aesthetic: the fill pattern of an element's marks follows the data.
 */
public class PatternAestheticSpecification extends AestheticSpecification {
    /**
     * Adds nothing to its base; the class itself marks the aesthetic.
     */
    public PatternAestheticSpecification() {
        super();
    }
}
