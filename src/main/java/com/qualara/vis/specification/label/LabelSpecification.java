/*
 * Keeps a label's text as its "text" attribute, while the XML form carries the text as the
 * element's content. Reading lets the base class read the element first and then turns the content
 * into the attribute; writing turns the attribute back into content before the base class adds the
 * children.
 */
package com.qualara.vis.specification.label;

import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.SpecificationFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A text shown in a frame, written as the element's content.
 */
public class LabelSpecification extends AbstractSpecification {
    private static final String TEXT = "text"; //$NON-NLS-1$

    public LabelSpecification() {
        super();
    }

    /**
     * Sets the text as an attribute once the no-argument constructor has run.
     */
    public LabelSpecification(String text) {
        this();
        setAttribute(TEXT, text);
    }

    public String getText() {
        return getAttributeAsString(TEXT);
    }

    @Override
    public void makeFromXml(Element element, SpecificationFactory specs) throws VisualizationSpecificationException {
        super.makeFromXml(element, specs);
        convertContentToAttribute(element, TEXT);
    }

    @Override
    protected void addChildren(Element el, Document d) {
        convertAttributeToContent(el, d, TEXT);
        super.addChildren(el, d);
    }
}
