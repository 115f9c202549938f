package com.qualara.search.client;

import com.qualara.search.schema.pager.Value;

import org.apache.commons.lang.Validate;

/**
 * Contains the raw value and the display value of a particular data cell
 * 
 *
 */
class DataValueImpl extends AbstractDataValue {

	DataValueImpl(Value value) {
		Validate.notNull(value);
		setDisplay(value.getDisplay());
		// Raw value preference is string, then timestamp, then number; the first non-null wins.
		if (value.getValueChoice() != null) {
			setRawValue(value.getValueChoice().getRawString());
			if (getRawValue() == null) {
				setRawValue(value.getValueChoice().getRawStamp());
			}
			if (getRawValue() == null) {
				setRawValue(value.getValueChoice().getRawNumber());
			}
		} else {
			// With no typed choice the display string doubles as the raw value.
			setRawValue(getDisplay());
		}
	}
}
