/*
 * Reads one describe value as an SSP string; id is the entry's index in the describe template that
 * builds it.
 */
package com.qualara.statistics.datafile.openaccess.describe;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;

/**
 * A describe entry whose value is a string.
 */
public class StringVariableDescriptor extends VariableDescriptor {
	public StringVariableDescriptor(int id) {
		this.id = id;
	}

	@Override
	public void readObjectFrom(SspInputStream sis) throws IOException, UtilException {
		object = sis.readSSPString();
	}
}
