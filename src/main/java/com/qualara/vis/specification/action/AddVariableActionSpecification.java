/*
 * Describes a variable to add and where its data comes from: its name, unit, source kind, source
 * location, field within the source, and source name. Each setter stores one attribute under its
 * own key, and each getter reads it back. The unit and source kind are converted to UnitType and
 * DataSourceType. This action has no graph index, and it uses the implicit public no-argument
 * constructor that ActionSpecifications.make needs.
 */
package com.qualara.vis.specification.action;

public class AddVariableActionSpecification extends ActionSpecification {
    /**
     * This key hides the inherited VARIABLE_NAME constant, which has the same value.
     */
    private static final String VARIABLE_NAME = "variableName";

    private static final String SOURCE_TYPE = "sourceType";

    private static final String SOURCE_LOCATION = "sourceLocation";

    private static final String SOURCE_FIELD_NAME = "sourceFieldName";

    private static final String SOURCE_NAME = "sourceName";

    /**
     * The attribute is named "unit", so XML must use that name and not "unitType".
     */
    private static final String UNIT_TYPE = "unit";

    public void setVariableName(String variableName) {
        setAttribute(VARIABLE_NAME, variableName);
    }

    public String getVariableName() {
        return getAttributeAsString(VARIABLE_NAME);
    }

    public void setUnit(UnitType unit) {
        setAttribute(UNIT_TYPE, unit);
    }

    public UnitType getUnit() {
        return getAttributeAsEnumerated(UNIT_TYPE, UnitType.class);
    }

    /**
     * The stored value is a DataSourceType constant, such as CSV or USER_SOURCE.
     */
    public void setSourceType(DataSourceType sourceType) {
        setAttribute(SOURCE_TYPE, sourceType);
    }

    public DataSourceType getSourceType() {
        return getAttributeAsEnumerated(SOURCE_TYPE, DataSourceType.class);
    }

    public void setSourceLocation(String location) {
        setAttribute(SOURCE_LOCATION, location);
    }

    public String getSourceLocation() {
        return getAttributeAsString(SOURCE_LOCATION);
    }

    public void setSourceFieldName(String fieldName) {
        setAttribute(SOURCE_FIELD_NAME, fieldName);
    }

    public String getSourceFieldName() {
        return getAttributeAsString(SOURCE_FIELD_NAME);
    }

    public void setSourceName(String name) {
        setAttribute(SOURCE_NAME, name);
    }

    public String getSourceName() {
        return getAttributeAsString(SOURCE_NAME);
    }
}
