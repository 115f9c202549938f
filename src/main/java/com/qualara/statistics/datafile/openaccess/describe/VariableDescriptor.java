package com.qualara.statistics.datafile.openaccess.describe;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;

/**
 * One entry of a describe record. The define-describe request sends each entry's attribute id
 * (Int32); the reply then carries one value per entry, read by the subclass of its kind.
 */
public class VariableDescriptor implements Cloneable {
	protected int id;
	protected Object object;

	public Object getInfo() {
		return object;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy: the clone shares the value object until it reads its
		// own.
		return super.clone();
	}

	public void writeObjectOn(SspOutputStream sos) throws IOException {
		// Only the id is written; the entry's kind lives in the subclass and is not sent.
		sos.writeSSPInt32(id);
	}

	/**
	 * Only the subclasses can read a value, so a base descriptor in a template makes the reply
	 * fail.
	 */
	public void readObjectFrom(SspInputStream sis) throws IOException, UtilException {
		throw new IOException(getClass().getName() + " readObjectFrom");
	}
}
