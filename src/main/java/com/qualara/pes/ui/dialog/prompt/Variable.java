/*
 * Wraps a report prompt variable with a typed current value and a list of change listeners for a
 * prompt dialog. The constructor takes the first default value, or else the first selection value,
 * and convertValue turns that string into a Java type chosen by the variable's data-type name.
 * getFormattedValue writes date and time values back with the same patterns. setValue notifies
 * every registered listener, and getCascadeListener returns a listener that clears this value and
 * reloads its selection values through the DynamicPromptUpdater. Most other getters read straight
 * through to the PromptProperties.
 */
package com.qualara.pes.ui.dialog.prompt;

import com.qualara.reporting.ws.schema.PromptProperties;
import com.qualara.reporting.ws.schema.ReportVariable;
import com.qualara.reporting.ws.schema.ValueDescription;
import com.qualara.reporting.ws.schema.VariableName;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Variable {
    /**
     * The patterns below parse values in convertValue and format them in getFormattedValue, so a
     * DATE, TIME or TIMESTAMP value written out can be parsed back the same way.
     */
    private static final String ISO_YYYY_MM_DD = "yyyy-MM-dd";
    private static final String ISO_HH_MM_SS = "HH:mm:ss";
    /**
     * The quoted space puts a literal space between the date part and the time part.
     */
    private static final String ISO_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd' 'HH:mm:ss";
    private ReportVariable reportVariable;
    private DynamicPromptUpdater dynamicPromptUpdater;
    /**
     * Holds whatever convertValue produced (possibly null); setValue stores any Object as given,
     * with no conversion.
     */
    private Object value;
    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private List<ModelChangeListener> modelChangeListeners = new LinkedList<ModelChangeListener>();

    public Variable(ReportVariable reportVariable, DynamicPromptUpdater dynamicPromptUpdater) {
        this.reportVariable = reportVariable;
        this.dynamicPromptUpdater = dynamicPromptUpdater;
        // Reads the report variable's own selection values rather than calling getSelectionValues,
        // so building a Variable never asks the DynamicPromptUpdater for prompts.
        ValueDescription selectionValues[] = this.reportVariable.getSelectionValues();
        ValueDescription defaultValues[] = this.reportVariable.getPromptProperties().getDefaultValues();
        // The initial value comes from the first default value when there is one, else from the
        // first selection value, else stays null.
        String valueString = (defaultValues != null && defaultValues.length > 0) ? defaultValues[0].getValue()
                : null;
        // A default entry whose value string is null also falls through to the first selection
        // value.
        valueString = ((valueString != null) || (selectionValues == null) || (selectionValues.length <= 0)) ? valueString
                : selectionValues[0].getValue();
        // A value that cannot be converted leaves the initial value null.
        this.value = convertValue(valueString);
    }

    public PromptProperties getPromptProperties() {
        return reportVariable.getPromptProperties();
    }

    public VariableName getVariableName() {
        return reportVariable.getVariableName();
    }

    public String getFormatPattern() {
        return getPromptProperties().getFormatPattern();
    }

    public ValueDescription[] getSelectionValues() {
        ValueDescription[] descriptions = reportVariable.getSelectionValues();
        // When the report variable holds no selection values, the updater is asked on every call,
        // because its answer is not stored here.
        if (descriptions == null) {
            try {
                descriptions = dynamicPromptUpdater.getDynamicPrompts(this);
            } catch (Exception e) {
            	// Any failure from the updater is reported to the caller as null, the same as
            	// having no values.
            	return null;
            }
        }
        return descriptions;
    }

    public String getVariableDataType() {
        return reportVariable.getVariableDataType();
    }

    public Object getValue() {
    	return value;
    }

    public void setValue(Object value) {
        this.value = value;
        // Fires even when the new value equals the old one, so cascade listeners on other
        // variables react to every call.
        fireModelChanged(ModelChangeEvent.VALUE_CHANGE);
    }

    /*
    The default value can be passed as a String regardless of the data type.
    This method converts the String to the appropriate type.
     */
    private Object convertValue(String defaultValueString) {
        Object defaultValue;
        if (defaultValueString == null) {
            return null;
        }
        // Example: INTEGER with "12" gives Integer 12, while "12.5" throws NumberFormatException
        // and yields null. BIG_INTEGER is held as a Long, and NUMERIC as a Double.
        String dataType = reportVariable.getVariableDataType();
        try {
            if ("DECIMAL".equals(dataType)) {
                defaultValue = new BigDecimal(defaultValueString);
            } else if ("DOUBLE".equals(dataType)) {
                defaultValue = Double.parseDouble(defaultValueString);
            } else if ("FLOAT".equals(dataType)) {
                defaultValue = Float.parseFloat(defaultValueString);
            } else if ("NUMERIC".equals(dataType)) {
                defaultValue = Double.parseDouble(defaultValueString);
            } else if ("BIG_INTEGER".equals(dataType)) {
                defaultValue = Long.parseLong(defaultValueString);
            } else if ("INTEGER".equals(dataType)) {
                defaultValue = Integer.parseInt(defaultValueString);
            } else if ("SMALL_INTEGER".equals(dataType)) {
                defaultValue = Short.parseShort(defaultValueString);
            } else if ("TINY_INTEGER".equals(dataType)) {
                defaultValue = Byte.parseByte(defaultValueString);
            } else if ("DATE".equals(dataType)) {
                defaultValue = parseDate(defaultValueString, ISO_YYYY_MM_DD);
            } else if ("TIME".equals(dataType)) {
                defaultValue = parseDate(defaultValueString, ISO_HH_MM_SS);
            } else if ("TIMESTAMP".equals(dataType)) {
                defaultValue = parseDate(defaultValueString, ISO_YYYY_MM_DD_HH_MM_SS);
            } else if ("BOOLEAN".equals(dataType)) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; every other
                // string gives false, with no error.
                defaultValue = Boolean.parseBoolean(defaultValueString);
            } else if ("FIXED_LENGTH_STRING".equals(dataType)) {
                defaultValue = defaultValueString;
            } else if ("VARIABLE_LENGTH_STRING".equals(dataType)) {
                defaultValue = defaultValueString;
            } else {
                // Unknown data-type names keep the raw string, just like the two string types.
                defaultValue = defaultValueString;
            }
        } catch (NumberFormatException nfe) {
            defaultValue = null;
        }
        return defaultValue;
    }

    /**
     * Because of the catch below, a string that does not fit the pattern gives the current time,
     * not null. DateFormat.parse reads from the start of the text and may ignore trailing
     * characters.
     */
    private Date parseDate(String defaultValues, String isoDatePattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(isoDatePattern);
        Date date;
        try {
        	date =  dateFormat.parse(defaultValues);
        } catch (ParseException pe) {
            date = new Date();
        }
        return date;
    }


    public String getHelpText() {
        return getPromptProperties().getHelpText();
    }

    public String getLabelText() {
        PromptProperties promptProperties = getPromptProperties();
        String varName = getVariableName().getName();
        String labelText = promptProperties.getText();
        // A null or empty prompt text falls back to the variable name.
        if (labelText != null && labelText.length() > 0) {
            return labelText;
        }
        return varName;
    }

    public boolean isRequired() {
        PromptProperties promptProperties = getPromptProperties();
        // Only an explicit TRUE for nullCapable makes the variable optional; a missing value
        // counts as required.
        return promptProperties.getNullCapable() == null || !promptProperties.getNullCapable();
    }

    public void addModelChangeListener (ModelChangeListener modelChangeListener) {
    	modelChangeListeners.add(modelChangeListener);
    }

    private void fireModelChanged(ModelChangeEvent modelChangeEvent) {
    	for (ModelChangeListener modelChangeListener : modelChangeListeners) {
    		modelChangeListener.modelChanged(modelChangeEvent);
    	}
    }

    public String getDefaultValue() {
        PromptProperties promptProperties = getPromptProperties();
        ValueDescription[] defaultValues = promptProperties.getDefaultValues();
        if (defaultValues != null && defaultValues.length > 0) {
            // Returns the raw string, not the converted value, falling back to the first selection
            // value.
            return defaultValues[0].getValue();
        } else {
            return getSelectionValues()[0].getValue();
        }
    }

    public boolean isEditable() {
        PromptProperties promptProperties = getPromptProperties();
        Boolean isEditable = promptProperties.getAcceptAnswersOnlyFromList();
        // Editable only when acceptAnswersOnlyFromList is explicitly FALSE; a missing value means
        // not editable.
        return isEditable != null && !isEditable;
    }

    public boolean prerequisitesMet() {
        return true;
    }

    public String getType() {
        PromptProperties promptProperties = getPromptProperties();
        return promptProperties.getValueType();
    }

    public boolean getHasSelectionValues() {
        PromptProperties promptProperties = getPromptProperties();
        return promptProperties.getHasSelectionValues();
    }

    public String getPromptType() {
    	return getPromptProperties().getPromptType();
    }

    public boolean okToProceed() {
    	// True when the variable is optional or a value is set.
    	return (!isRequired() || getValue() != null);
    }

    public String getFormattedValue() {
    	if (value == null) {
    		return null;
    	} else {
    	    String dataType = reportVariable.getVariableDataType();
    	    // SimpleDateFormat.format(Object) accepts a Date or a Number and throws
    	    // IllegalArgumentException for anything else.
    	    if ("DATE".equals(dataType)) {
    		    return  new SimpleDateFormat(ISO_YYYY_MM_DD).format(value);
    	    } else if ("TIME".equals(dataType)) {
    		    return  new SimpleDateFormat(ISO_HH_MM_SS).format(value);
    	    } else if ("TIMESTAMP".equals(dataType)) {
    		    return  new SimpleDateFormat(ISO_YYYY_MM_DD_HH_MM_SS).format(value);
    	    } else {
    		    // Numbers, booleans and strings use toString; for example, a BigDecimal keeps its
    		    // scale.
    		    return value.toString();
    	    }
    	}
    }

    public String getValueType() {
        return getPromptProperties().getValueType();
    }

    public ModelChangeListener getCascadeListener() {
        return new ModelChangeListener() {
        	// Reacts to every event type, so an upstream VALUE_CHANGE and a later CASCADE can each
        	// trigger it.
        	public void modelChanged(ModelChangeEvent modelChangeEvent) {
        		// Clearing first fires VALUE_CHANGE to this variable's own listeners, which passes
        		// the reset down a chain of cascading prompts.
        		setValue(null);
        		try {
        	        // If the updater throws, the value stays null, the selection values stay
        	        // unchanged, and CASCADE is not fired.
        	        reportVariable.setSelectionValues(dynamicPromptUpdater.getCascadingPrompts(Variable.this));
        	        fireModelChanged(ModelChangeEvent.CASCADE);
        		} catch (Exception e) {
        			// Nothing to do but eat the exception.
        		}
        	}
        };
    }

}
