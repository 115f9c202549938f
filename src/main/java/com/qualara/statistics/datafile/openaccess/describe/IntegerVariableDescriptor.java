package com.qualara.statistics.datafile.openaccess.describe;

import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;

/**
 * A describe entry whose value is an integer (Int32).
 */
public class IntegerVariableDescriptor extends VariableDescriptor {
	public IntegerVariableDescriptor(int id) {
		// The id is the entry's position in its template.
		this.id = id;
	}

	@Override
	public void readObjectFrom(SspInputStream sis) throws IOException {
		// The Int32 value is boxed; getInfo returns an Integer.
		object = Integer.valueOf(sis.readSSPInt32());
	}
}
