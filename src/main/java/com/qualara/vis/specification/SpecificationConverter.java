package com.qualara.vis.specification;

/**
 * Changes to a specification that its own public surface does not offer.
 */
public final class SpecificationConverter {
    private SpecificationConverter() {
    }

    /**
     * Gives the specification a chosen id, e.g. the name a template uses for a variable.
     */
    public static void setId(AbstractSpecification specification, String id) {
        // Reaches a setter that code outside the specification classes cannot call directly.
        specification.setId(id);
    }
}
