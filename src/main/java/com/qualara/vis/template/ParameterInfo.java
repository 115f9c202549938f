/*
 * Converts a parameter, given either as a type name and a string value or as a
 * SpecificationAction, into the object a caller needs. getValue picks a conversion by the type
 * name. For specification types it calls findSpecification, which finds a descendant of the given
 * VisualizationSpecification by class and position.
 */
package com.qualara.vis.template;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.EnumeratedType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Enumeration;

public class ParameterInfo {

	private String type;
	private String value;
	private VisualizationSpecification visSpec;
	private SpecificationAction action;
	
	public ParameterInfo(String type, String value, VisualizationSpecification visSpec) {
		this.type  = type;
		this.value = value;
		this.visSpec = visSpec;
	}
	
	public ParameterInfo(String type, SpecificationAction action) {
		this.type = type;
		this.action = action;
	}
	
	public String getType() {
		return this.type;
	}
	
	/**
	 * Returns the action if one was given, otherwise the value converted
	 * to the parameter's type.
	 * 
	 * @return the converted value or the action
	 * @throws ClassNotFoundException
	 */
	public Object getValue() throws ClassNotFoundException {

		// An action, set by the second constructor, takes priority over any type conversion; that
		// constructor leaves value and visSpec null.
		if (this.action != null) {
			return this.action;
		}

		// Only the two String types are compared ignoring case; every other type name must match
		// exactly.
		if (this.type.equalsIgnoreCase("java.lang.String")) {
			return new String(this.value);
		}

		if (this.type.equalsIgnoreCase("java.lang.String[]")) {
			// Values are separated by semicolons, so "a;b" yields {"a", "b"}.
			String[] values = this.value.split(";");
			return values;
		}

		if (this.type.equals("java.lang.Boolean")) {
		    // new Boolean gives true only for "true" in any case; any other text, including null,
		    // gives false.
		    return new Boolean(this.value);
		}
		
		if (this.type.equals("int")) {
			return new Integer(this.value);
		}

		if (this.type.equals("double")) {
			return new Double(this.value);
		}

		if (this.type.equals("boolean")) {
			return new Boolean(this.value);
		}

		if (this.type.equals("java.lang.Boolean[]")) {
			String[] valueStrings = this.value.split(";");
			Boolean[] booleans = new Boolean[valueStrings.length];
			for(int i = 0; i < booleans.length; i++) {
				booleans[i] = new Boolean(valueStrings[i]);
			}
			return booleans;
		}
	
		if(this.type.equals("com.qualara.vis.specification.DataValue")) {
			return new DataValue(value);
		}
	
		if(this.type.equals("com.qualara.vis.specification.Length")) {
			return new Length(value);
		}
		
		if (this.type.equals("com.qualara.vis.specification.Specification")) {
			return findSpecification(value, visSpec);
		}
		
		// Any type name ending in "Type" is treated as an enumeration, first through
		// EnumeratedType. If that throws, it is treated as a Java enum whose constant name must
		// equal the value. A value that matches no element falls through to the exception below.
		if(this.type.endsWith("Type")) {
			try {
				Enumeration en = EnumeratedType.getEnumeration(Class.forName(this.type));
				while(en.hasMoreElements()) {
					EnumeratedType et = (EnumeratedType)en.nextElement();
					if(et.toString().equals(this.value)) {
						return (EnumeratedType)et;
					}
				}
			} catch(Exception e) {
				Class<?> cls = Class.forName(this.type);
				Object[] objects = cls.getEnumConstants();
				for(int i = 0; i < objects.length; i++){
					Enum en = (Enum) objects[i];
					if(en.name().equals(this.value)) {
						return en;
					}
				}
			}
		}
		
		throw new IllegalArgumentException(
				"Type: "
						+ this.type
						+ " is not supported for creating actions");
		
	}
	
	public static Specification findSpecification(String specString, VisualizationSpecification visSpec) {

		 
        String PACKAGE_NAME = "com.qualara.vis.specification.";
        // The string has the form "ClassName:index", with the class taken from the specification
        // package. For example, "Length:1" selects the second Length descendant of visSpec. A
        // string without a colon cannot be parsed.
        String[] parts = specString.split( ":" );
        if ( parts.length <= 1 ) {
            throw new IllegalArgumentException( "Specification: " + specString + " cannot be parsed." );
        }
        Specification result = null;
        try {
            int index = Integer.parseInt( parts[1] );
            Class specType = Class.forName( PACKAGE_NAME + parts[0] );
            Specification[] result1 = visSpec.findDescendantsOfType( specType );
            if ( index >= result1.length ) {
                throw new IllegalArgumentException( "Cannot find index " + index + " for Specification " +
                        specString );
            }
            result = result1[index];
        }
        catch ( ClassNotFoundException e ) {
            // Unknown class names and non-numeric indexes are both reported as
            // IllegalArgumentException, so callers handle a single exception type.
            throw new IllegalArgumentException( "Invalid specification: " + specString );
        }
        catch ( NumberFormatException e ) {
            throw new IllegalArgumentException( "Index for specification to find not supplied in:  "
                    + specString );
        }

		return result;
	}

}
