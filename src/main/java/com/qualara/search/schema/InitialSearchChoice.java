/*
 * Carries an initial search's query as a Structured query; getStructured returns null until
 * setStructured is called.
 */
package com.qualara.search.schema;

/**
 * The query of an initial search.
 */
public class InitialSearchChoice implements java.io.Serializable {

    private Structured _structured;

    public Structured getStructured() {
        return _structured;
    }

    public void setStructured(Structured structured) {
        _structured = structured;
    }
}
