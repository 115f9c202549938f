/*
 * Records an add-element action as two attributes on top of the graph index from the base class.
 * One is the element type, stored as an enumerated value and read back as ElementType. The other
 * is a free-form position string.
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.specification.element.ElementType;

/**
 * 
 *         <p>
 *         Specification used to indicate a that an element has been added
 *         </p>
 * 
 * 
 */
public class AddElementActionSpecification extends GraphContextualActionSpecification {
    private static final String ELEMENT_TYPE_KEY = "element";

    private static final String ELEMENT_POSITION_KEY = "elementPosition";

    public AddElementActionSpecification() {
        super("Used to signify that an element should be added to the visualization",
              "http://www.qualara.com/visualization/specification/deployment.html#addElement");
    }

    public void setElement(ElementType element) {
        setAttribute(ELEMENT_TYPE_KEY, element);
    }

    public ElementType getElement() {
        // Converts the stored attribute back to the matching ElementType constant by passing the
        // class token.
        return getAttributeAsEnumerated(ELEMENT_TYPE_KEY, ElementType.class);
    }

    /**
     * The position is stored as given, with no check on its form.
     */
    public void setElementPosition(String position) {
        setAttribute(ELEMENT_POSITION_KEY, position);
    }

    public String getElementPosition() {
        return getAttributeAsString(ELEMENT_POSITION_KEY);
    }

}
