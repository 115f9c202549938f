package com.qualara.vis.specification.action;

import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.AbstractSpecification;

import java.util.Collection;

import org.w3c.dom.Element;

/**
 * 
 *         <p>
 *         Abstract base class for Action Specifications. Action specifications are used to indicate user interactions to
 *         the deployment engine
 *         </p>
 * 
 * 
 */

public abstract class ActionSpecification extends AbstractSpecification {
    /**
     * Attribute key shared by subclasses; several subclasses declare their own private constant of
     * the same name, which hides this one.
     */
    protected static final String VARIABLE_NAME = "variableName";

    /**
   * @param specs The specifications for the specification model
   */
    protected ActionSpecification(Collection specs) {
        super(specs);
    }

    /**
   * Default constructor
   */
    protected ActionSpecification() {
        super();
    }

    /**
   * @see com.qualara.vis.specification.AbstractSpecification#makeFromXml(org.w3c.dom.Element)
   */
    @Override
    public void makeFromXml(Element element) throws VisualizationSpecificationException {
        // Parsing always goes through the action factory, so nested child elements are built as
        // action specifications by their element names.
        makeFromXml(element, ActionSpecifications.getInstance());
    }

}
