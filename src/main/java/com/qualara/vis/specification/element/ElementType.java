/*
 * Fixes the eight element kinds, area to schema, as named constants built once at class load, each
 * passing its name to the EnumeratedType base.
 */
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The kinds of element, named as their XML elements.
 */
public class ElementType extends EnumeratedType {
    public static final ElementType AREA = new ElementType("area");
    public static final ElementType EDGE = new ElementType("edge");
    public static final ElementType INTERVAL = new ElementType("interval");
    public static final ElementType LINE = new ElementType("line");
    public static final ElementType PATH = new ElementType("path");
    public static final ElementType POINT = new ElementType("point");
    public static final ElementType POLYGON = new ElementType("polygon");
    public static final ElementType SCHEMA = new ElementType("schema");

    /**
     * Private, so no kind beyond these eight can be created.
     */
    private ElementType(String name) {
        super(name);
    }
}
