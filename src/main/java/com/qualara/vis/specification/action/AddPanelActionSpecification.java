/*
 * Adds a panel on a graph, holding one variable name under the inherited "variableName" key.
 */
package com.qualara.vis.specification.action;

public class AddPanelActionSpecification extends GraphContextualActionSpecification {
    public AddPanelActionSpecification() {
        super("AddPanelActionSpecification", "http://www.qualara.com/visualization/specification/deployment.html#graph");
    }

    public void setVariableName(String name) {
        setAttribute(VARIABLE_NAME, name);
    }

    public String getVariableName() {
        return getAttributeAsString(VARIABLE_NAME);
    }
}
