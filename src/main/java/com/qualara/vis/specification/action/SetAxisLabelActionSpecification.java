package com.qualara.vis.specification.action;

public class SetAxisLabelActionSpecification extends GraphContextualActionSpecification {
    private static final String LABEL = "label";
    /**
     * The axis is stored under "axisNumber" but is kept as a string and not parsed.
     */
    private static final String AXIS = "axisNumber";

    /**
     * No-argument constructor that the reflective factory depends on.
     */
    public SetAxisLabelActionSpecification() {
        super("Used to set a label on an axis",
              "http://www.qualara.com/visualization/specification/deployment.html#setAxisLabelAction");
    }

    /**
   * @param label The String to be used as a label
   * @param axis The axis that the label is to be applied to
   */
    public SetAxisLabelActionSpecification(String label, String axis) {
        // Calls the base constructor before setting attributes, so the label and axis can be set.
        this();
        setLabel(label);
        setAxis(axis);
    }

    /**
   * Sets the label to be displayed on the specified axis
   * 
   * @param label The String to be displayed
   */
    public void setLabel(String label) {
        setAttribute(LABEL, label);
    }

    public String getLabel() {
        return getAttributeAsString(LABEL);
    }

    /**
   * Sets the axis to which the specified label should be associated.
   * 
   * @param axis The axis to be labeled
   */
    public void setAxis(String axis) {
        setAttribute(AXIS, axis);
    }

    public String getAxis() {
        return getAttributeAsString(AXIS);
    }

    /**
     * Always null; no dimension is stored for this action.
     */
    public String getDimension() {
        return null;
    }

}
