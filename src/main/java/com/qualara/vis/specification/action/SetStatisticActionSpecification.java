/*
 * Describes applying a statistic to one element of a graph. It stores a smoother method type, the
 * element type, and the element's index, using the same index check and keys as the aesthetic
 * actions.
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.specification.element.ElementType;
import com.qualara.vis.specification.statistic.SmoothMethodType;

/**
 * 
 *         <p>
 *         Specification used to indicate a that an statistic has been added
 *         </p>
 * 
 * 
 */
public class SetStatisticActionSpecification extends GraphContextualActionSpecification {

    private static final String SMOOTH_KEY = "smooth";
    private static final String ELEMENT_TYPE_KEY = "element";
    private static final String ELEMENT_INDEX_KEY = "index";

    public SetStatisticActionSpecification() {
        super("Used to set an statistic on an element.",
              "http://www.qualara.com/visualization/specification/deployment.html#setStatisiticSpecification");
    }

    /**
   * Sets the smoother type to be used to describe this smoother
   * 
   * @param type the smoother type to set.
   */
    public void setSmoother(SmoothMethodType type) {
        // The smoother is stored under the "smooth" key and read back by getSmoother as a
        // SmoothMethodType.
        setAttribute(SMOOTH_KEY, type);
    }

    public void setElement(ElementType type, int index) throws BadParameterException {
        // An index below 1 throws BadParameterException before anything is stored. For example, -2
        // reports "-2", and 1 is the smallest value accepted.
        if (index < 1) { throw new BadParameterException("index below 1 is not allowed. index", String.valueOf(index)); }
        setAttribute(ELEMENT_INDEX_KEY, index);
        // The type is stored without a null check, so only the index is validated.
        setAttribute(ELEMENT_TYPE_KEY, type);
    }

    public Integer getElementIndex() {
        return getAttributeAsInt(ELEMENT_INDEX_KEY);
    }

    public SmoothMethodType getSmoother() {
        return getAttributeAsEnumerated(SMOOTH_KEY, SmoothMethodType.class);
    }

    public ElementType getElement() {
        return getAttributeAsEnumerated(ELEMENT_TYPE_KEY, ElementType.class);
    }

}
