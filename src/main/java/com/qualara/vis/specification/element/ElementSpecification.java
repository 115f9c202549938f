package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the graphic elements (point, line, interval, ...) of a graph. An element is placed
 * either by the variables of its x, y and z dimensions, or by position children, which take
 * precedence. The dimensions are references of the element and are written as child elements,
 * e.g. &lt;x variable="v1"/&gt;.
 */
public abstract class ElementSpecification extends AbstractVisualSpecification {
    /**
     * The list order gives getX, getY and getZ their index; these references are held as
     * attributes but written as child elements.
     */
    private static final List<String> DIMENSIONS = Arrays.asList("x", "y", "z");
    private static final String VARIABLE = "variable";

    protected ElementSpecification() {
        super(DIMENSIONS);
    }

    public VariableSpecification getX() {
        return (VariableSpecification) getAttributeAsSpecification(DIMENSIONS.get(0));
    }

    public void setX(VariableSpecification variable) {
        setAttribute(DIMENSIONS.get(0), variable);
    }

    public VariableSpecification getY() {
        return (VariableSpecification) getAttributeAsSpecification(DIMENSIONS.get(1));
    }

    public void setY(VariableSpecification variable) {
        setAttribute(DIMENSIONS.get(1), variable);
    }

    public VariableSpecification getZ() {
        return (VariableSpecification) getAttributeAsSpecification(DIMENSIONS.get(2));
    }

    public void addPosition(PositionSpecification position) {
        add(position);
    }

    public PositionSpecification[] getPositions() {
        return getChildrenAsArray(PositionSpecification.class);
    }

    @Override
    protected boolean handleChild(Element child) {
        if (DIMENSIONS.contains(child.getNodeName())) {
            // The child's variable id becomes this element's x, y or z attribute; DOM getAttribute
            // gives an empty string when it is absent.
            setAttribute(child.getNodeName(), child.getAttribute(VARIABLE));
            return true;
        }
        return super.handleChild(child);
    }

    @Override
    protected void addAttributes(Element el) {
        // The base writes every attribute; x, y and z are removed again because addChildren writes
        // them as children.
        super.addAttributes(el);
        for (String dimension : DIMENSIONS) {
            el.removeAttribute(dimension);
        }
    }

    @Override
    protected void addChildren(Element el, Document d) {
        for (String dimension : DIMENSIONS) {
            // Unset dimensions get no child; those that are set come before the element's other
            // children.
            String id = getAttributeAsString(dimension);
            if (id != null) {
                Element child = d.createElement(dimension);
                child.setAttribute(VARIABLE, id);
                el.appendChild(child);
            }
        }
        super.addChildren(el, d);
    }
}
