package com.qualara.vis.specification.action;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.element.ElementType;

/**
 * 
 *         <p>
 *         Specification used to indicate a that an aesthetic has been added
 *         </p>
 * 
 * 
 */
public class SetAestheticActionSpecification extends GraphContextualActionSpecification {

    /**
     * The variable is the data shown through the aesthetic; the element type and index choose the
     * element.
     */
    private static final String VARIABLE_KEY = "variable";
    private static final String AESTHETIC_KEY = "aesthetic";
    private static final String ELEMENT_TYPE_KEY = "element";
    private static final String ELEMENT_INDEX_KEY = "index";

    public SetAestheticActionSpecification() {
        super("Used to set an aesthetic on an element.",
              "http://www.qualara.com/visualization/specification/deployment.html#setVariableAesthetic");
    }

    /**
   * Sets the variable to be displayed with this aesthetic
   * 
   * @param variable The variable to be displayed with this aesthetic
   */
    public void setVariable(String variable) {
        setAttribute(VARIABLE_KEY, variable);
    }

    /**
   * Sets the aesthetic type to be used to describe this aesthetic
   * 
   * @param type the aesthetic type to set.
   */
    public void setAestheic(AestheticType type) {
        setAttribute(AESTHETIC_KEY, type);
    }

    /**
     * One-based index: values below 1 throw before either attribute is stored.
     */
    public void setElement(ElementType type, int index) throws BadParameterException {
        if (index < 1) { throw new BadParameterException("index below 1 is not allowed. index", String.valueOf(index)); }
        // Index and type are stored together so they always describe the same element.
        setAttribute(ELEMENT_INDEX_KEY, index);
        setAttribute(ELEMENT_TYPE_KEY, type);
    }

    public Integer getElementIndex() {
        return getAttributeAsInt(ELEMENT_INDEX_KEY);
    }

    /**
     * Returns null when no variable was set.
     */
    public String getVariable() {
        return getAttributeAsString(VARIABLE_KEY);
    }

    public AestheticType getAesthetic() {
        return getAttributeAsEnumerated(AESTHETIC_KEY, AestheticType.class);
    }

    public ElementType getElement() {
        return getAttributeAsEnumerated(ELEMENT_TYPE_KEY, ElementType.class);
    }

}
