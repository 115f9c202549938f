package com.qualara.vis.specification;

import com.qualara.vis.exception.VisualizationSpecificationException;

import org.w3c.dom.Element;

/**
 * Makes the empty specification for an XML element name; the caller then reads the element
 * into it.
 */
public interface SpecificationFactory {
    /**
     * The element lets a factory look beyond the name. The result still has to be filled from it.
     */
    AbstractSpecification make(String name, Element element) throws VisualizationSpecificationException;
}
