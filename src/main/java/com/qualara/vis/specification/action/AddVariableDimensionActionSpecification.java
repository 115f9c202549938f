package com.qualara.vis.specification.action;

/**
 * 
 *         Action specification for addition of dimensions associated with variables.
 */
public class AddVariableDimensionActionSpecification extends ActionSpecification {
    /**
     * Same attribute keys as AddVariableActionSpecification except that there is no source name.
     */
    private static final String VARIABLE_NAME = "variableName";

    private static final String SOURCE_TYPE = "sourceType";

    private static final String SOURCE_LOCATION = "sourceLocation";

    private static final String SOURCE_FIELD_NAME = "sourceFieldName";

    private static final String UNIT_TYPE = "unit";

    public void setVariableName(String variableName) {
        setAttribute(VARIABLE_NAME, variableName);
    }

    public String getVariableName() {
        return getAttributeAsString(VARIABLE_NAME);
    }

    /**
     * The unit is restricted to the UnitType constants.
     */
    public void setUnit(UnitType unit) {
        setAttribute(UNIT_TYPE, unit);
    }

    public UnitType getUnit() {
        return getAttributeAsEnumerated(UNIT_TYPE, UnitType.class);
    }

    /**
     * Null is allowed and means the variable has no data source.
     */
    public void setSourceType(DataSourceType sourceType) {
        setAttribute(SOURCE_TYPE, sourceType);
    }

    /**
   * Return the datasource associated with the variable specified by this action specification. If {@code null}, no
   * datasource.
   * 
   * @return the datasource associated with the variable specified by this action specification. If {@code null}, no
   *         datasource.
   */
    public DataSourceType getSourceType() {
        return getAttributeAsEnumerated(SOURCE_TYPE, DataSourceType.class);
    }

    /**
     * Location and field name are free text interpreted according to the source type.
     */
    public void setSourceLocation(String location) {
        setAttribute(SOURCE_LOCATION, location);
    }

    public String getSourceLocation() {
        return getAttributeAsString(SOURCE_LOCATION);
    }

    /**
     * The field name selects a column within the source given by the location.
     */
    public void setSourceFieldName(String fieldName) {
        setAttribute(SOURCE_FIELD_NAME, fieldName);
    }

    public String getSourceFieldName() {
        return getAttributeAsString(SOURCE_FIELD_NAME);
    }

}
