package com.qualara.vis.action.stylesheet;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Applies a style sheet to a specification. A style sheet is a list of XML elements, one a rule:
 * the element's name is the kind of specification it styles (as named in VizML, e.g. "point" or
 * "graph") and its attributes are style properties, e.g. {@code <point color="#FF0000"/>}. Each
 * rule sets its properties on the main style of every specification of that kind, giving the
 * specification a style where it has none; later rules win, so style sheets can be joined.
 */
public class StyleSheetAction implements SpecificationAction {
    private final String styleSheet;

    public StyleSheetAction(String styleSheet) {
        this.styleSheet = styleSheet;
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        NodeList rules;
        try {
            // One root around the rules lets a bare list of elements parse as a document.
            rules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader("<styleSheet>" + styleSheet + "</styleSheet>"))) //$NON-NLS-1$ //$NON-NLS-2$
                    .getDocumentElement().getChildNodes();
        }
        catch (Exception e) {
            // Any parser setup or parse failure becomes a StyleSheetException with the parser's
            // message; spec is still untouched at that point.
            throw new StyleSheetException(e.getMessage());
        }
        for (int i = 0; i < rules.getLength(); i++) {
            // Whitespace, text and comments between rules are skipped.
            if (rules.item(i).getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element rule = (Element) rules.item(i);
            for (AbstractVisualSpecification target : spec.findDescendantsOfType(AbstractVisualSpecification.class)) {
                // A rule matches by exact kind name, case included.
                if (!target.getIdType().equals(rule.getNodeName()))
                    continue;
                StyleSpecification style = target.getMainStyle();
                // A target without a main style gets a new one added to spec, and an element
                // carrying only its id in "style" makes the target refer to it.
                if (style == null) {
                    style = new StyleSpecification();
                    spec.autoAdd(style);
                    Element reference = rule.getOwnerDocument().createElement(rule.getNodeName());
                    reference.setAttribute("style", style.getId()); //$NON-NLS-1$
                    target.makeFromXml(reference);
                }
                // Applied to each matching target in turn, so every specification of the kind gets
                // the rule's properties.
                style.makeFromXml(rule);
            }
        }
    }
}
