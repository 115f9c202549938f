package com.qualara.vis.exception;

/**
 * An unchecked error in the structure of a specification tree, such as an id that names no
 * specification.
 */
public class SpecificationException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown while walking the tree without being declared.
     */
    public SpecificationException(String message) {
        super(message);
    }
}
