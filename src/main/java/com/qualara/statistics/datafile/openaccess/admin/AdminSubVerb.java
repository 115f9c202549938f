/*
 * Carries one administrative sub-request. encode writes its id, its entity type and two attribute
 * lists. decode reads the reply's return code, skips the returned entity instances and keeps the
 * reply's attribute list. A null list is written as a full 32-bit zero in place of an encoded
 * list.
 */
package com.qualara.statistics.datafile.openaccess.admin;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;

public class AdminSubVerb {

	int id;
	int entityType;
	AttribList pkAttributes;
	AttribList attributes;
	int returnCode;
	int nrEntityInstances;

	public AdminSubVerb(int id, int entityType, AttribList pkAttributes, AttribList attributes) {
		this.id = id;
		this.entityType = entityType;
		this.pkAttributes = pkAttributes;
		this.attributes = attributes;
	}

	public void encode(SspOutputStream out) throws IOException, UtilException {
		out.writeSSPInt32(this.id);
		out.writeSSPUInt32(this.entityType);
		if(this.pkAttributes != null) {
			this.pkAttributes.encode(out);
		} else {
			out.writeSSPFullInt32(0);
		}
		if(this.attributes != null) {
			this.attributes.encode(out);
		} else {
			out.writeSSPFullInt32(0);
		}
	}
	
	public void decode(SspInputStream in) throws IOException, UtilException {
		this.returnCode = in.readSSPUInt32();
		readEntityInstances(in);
		// decode replaces the request's attribute list with the reply's, so getAttributes returns
		// reply data after a decode.
		this.attributes = new AttribList();
		this.attributes.decode(in);
	}
	
	public AttribList getAttributes() {
		return this.attributes;
	}
	
	/**
	 * Reads the entity instances from the stream and discards them.
	 */
	private void readEntityInstances(SspInputStream in) throws IOException, UtilException {
		// Each instance is an int followed by an attribute list, decoded only to advance the
		// stream; a count of zero or less reads nothing.
		this.nrEntityInstances =  in.readSSPFullInt32();
		for(int n = 0; n < this.nrEntityInstances; n++) {
			in.readSSPInt32();
			AttribList entityValues = new AttribList();
			entityValues.decode(in);
		}
	}

}
