package com.qualara.vis.specification.action;

import com.qualara.vis.specification.element.ElementType;

/**
 * 
 *         <p>
 *         Specification used to indicate a that an element has been removed
 *         </p>
 * 
 * 
 */
public class RemoveElementActionSpecification extends GraphContextualActionSpecification {

    private static final String ELEMENT_TYPE = "element";

    /**
     * Stored under "elementIndex", unlike the "index" key used by the aesthetic and statistic
     * actions.
     */
    private static final String INDEX = "elementIndex";

    private static final String CREATE_DEFAULT = "createDefault";

    public RemoveElementActionSpecification() {
        super("Used to signify that an element should be removed from the visualization",
              "http://www.qualara.com/visualization/specification/deployment.html#removeElement");
    }

    /**
   * Sets the index of the element to be removed from the graph. This index is the index of the element in the list of
   * elements of the same type
   * 
   * @param index the index of the element to be removed from the graph.
   */
    public void setIndex(Integer index) {
        // The index counts only elements of the same type, so it is meaningful together with
        // setElement; unlike the set/remove aesthetic actions, it is not checked for values below
        // 1.
        setAttribute(INDEX, index);
    }

    public Integer getIndex() {
        return getAttributeAsInt(INDEX);
    }

    public void setElement(ElementType element) {
        setAttribute(ELEMENT_TYPE, element);
    }

    public ElementType getElement() {
        return getAttributeAsEnumerated(ELEMENT_TYPE, ElementType.class);
    }

    /**
     * Returns null if unset, which leaves the default behaviour to the consumer.
     */
    public Boolean getCreateDefault() {
        return getAttributeAsBoolean(CREATE_DEFAULT);
    }

    /**
   * Defines in the remove element action should trigger the creation of a default element (ie, a {@code true} value) of
   * not ({@code false} value) when the last element in a graph is removed.
   * 
   * @param defaultAdd a {@literal true}/{@literal false} value to indicate if the default element is to be added
   */
    public void setCreateDefault(Boolean defaultAdd) {
        setAttribute(CREATE_DEFAULT, defaultAdd);
    }

}
