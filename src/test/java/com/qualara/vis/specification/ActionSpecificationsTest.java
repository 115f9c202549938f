/*
 * Checks that action specifications are found from their XML element names. The general
 * specification factory passes the name of an action element to the action factory, which builds
 * the compound action by reflection. makeFromXml then reads the child actions and their
 * attributes. Names the action factory does not know, including a valid name that is not an
 * action, must end in UnknownTypeException.
 */
package com.qualara.vis.specification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.qualara.vis.exception.UnknownTypeException;
import com.qualara.vis.specification.action.ActionSpecification;
import com.qualara.vis.specification.action.ActionSpecifications;
import com.qualara.vis.specification.action.AddElementActionSpecification;
import com.qualara.vis.specification.action.CompoundActionSpecification;
import com.qualara.vis.specification.action.SetGraphTitleActionSpecification;
import com.qualara.vis.specification.element.ElementType;
import com.qualara.vis.util.XmlSerialization;

import java.io.StringReader;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Action specifications are made by reflection from the names of their XML elements.
 */
public class ActionSpecificationsTest {

    private static Element parse(String xml) throws Exception {
        // Parses the text into a DOM and returns the root element; the factories take its node
        // name and the element itself.
        return new XmlSerialization().parse(new StringReader(xml)).getDocumentElement();
    }

    @Test
    public void actionsNamedInXmlAreMadeByReflection() throws Exception {
        Element el = parse("<compoundAction><addElementAction element=\"point\" graph=\"2\"/>"
                + "<setGraphTitleAction text=\"Salaries\" type=\"footnote\"/></compoundAction>");
        // the specification factory hands action names on to the action factory
        AbstractSpecification made = Specifications.getInstance().make(el.getNodeName(), el);
        // make only gives the specification for the name; the child actions and their attributes
        // are read by this call.
        made.makeFromXml(el);

        ActionSpecification[] actions = ((CompoundActionSpecification) made).getActions();
        AddElementActionSpecification add = (AddElementActionSpecification) actions[0];
        // read before the constant is touched, so the lookup itself must load the type
        ElementType element = add.getElement();
        // element="point" must resolve to the POINT constant itself, not to an equal copy.
        assertSame(ElementType.POINT, element);
        // The graph attribute text "2" becomes an Integer.
        assertEquals(Integer.valueOf(2), add.getGraphIndex());
        SetGraphTitleActionSpecification title = (SetGraphTitleActionSpecification) actions[1];
        assertEquals("Salaries", title.getText());
        assertSame(LabelPurposeType.FOOTNOTE, title.getTitleFootnoteType());
    }

    @Test
    public void unknownActionNamesFail() throws Exception {
        // graph is a known specification name but not an action, so the action factory must refuse
        // it as well; a null element is enough because the name alone is expected to fail.
        for (String name : new String[] {"flyAwayAction", "graph"}) {
            try {
                ActionSpecifications.getInstance().make(name, null);
                fail(name);
            }
            catch (UnknownTypeException e) {
                // expected
            }
        }
    }
}
