/*
 * Groups several actions as child specifications. getActions returns the children of type
 * ActionSpecification as an array.
 */
package com.qualara.vis.specification.action;

public class CompoundActionSpecification extends ActionSpecification {
    public void addAction(ActionSpecification spec) {
        add(spec);
    }

    public ActionSpecification[] getActions() {
        return (ActionSpecification[]) getChildrenAsArray(ActionSpecification.class);
    }

}
