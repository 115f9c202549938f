package com.qualara.search.schema.types;

/**
 * How the words of a query item match: all of them, or any one.
 */
public enum MatchByType {
    /**
     * toString is not overridden, so the text form is the constant's own name.
     */
    ALLTERMS,
    ANYTERM
}
