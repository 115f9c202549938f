/*
 * Describes removing an aesthetic from one element of a graph. It stores the aesthetic type, the
 * element type, and the element's index. setElement sets the type and index together, so they stay
 * paired.
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.element.ElementType;

/**
 * 
 *         <p>
 *         Specification used to indicate a that an aesthetic has been removed
 *         </p>
 * 
 * 
 */
public class RemoveAestheticActionSpecification extends GraphContextualActionSpecification {

    private static final String AESTHETIC_TYPE_KEY = "aesthetic";
    private static final String ELEMENT_TYPE_KEY = "element";
    /**
     * The key is "index", which differs from the "elementIndex" key in
     * RemoveElementActionSpecification.
     */
    private static final String ELEMENT_INDEX_KEY = "index";

    public RemoveAestheticActionSpecification() {
        super("Used to remove an aesthetic on an element.",
              "http://www.qualara.com/visualization/specification/deployment.html#removeVariableAesthetic");
    }

    public void setAesthetic(AestheticType type) {
        setAttribute(AESTHETIC_TYPE_KEY, type);
    }

    public void setElement(ElementType type, int index) throws BadParameterException {
        // The check runs before either attribute is written, so a rejected call leaves both
        // unchanged. For example, index 0 throws with the value "0". The int is autoboxed when
        // stored and read back through getAttributeAsInt.
        if (index < 1) { throw new BadParameterException("index below 1 is not allowed. index", String.valueOf(index)); }
        setAttribute(ELEMENT_INDEX_KEY, index);
        setAttribute(ELEMENT_TYPE_KEY, type);
    }

    public Integer getElementIndex() {
        return getAttributeAsInt(ELEMENT_INDEX_KEY);
    }

    public AestheticType getAesthetic() {
        return getAttributeAsEnumerated(AESTHETIC_TYPE_KEY, AestheticType.class);
    }

    public ElementType getElement() {
        return getAttributeAsEnumerated(ELEMENT_TYPE_KEY, ElementType.class);
    }

}
