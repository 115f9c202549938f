/*
 * Caches setting values fetched from the server by numeric id, sending a request through the
 * owning Context only when an id is not yet in the table.
 */
package com.qualara.statistics.datafile.openaccess.ctxt;

import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.GetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.IntegerGetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.StringGetSetting;

import java.sql.SQLException;
import java.util.Hashtable;

public class PidList extends Hashtable
{
	Context ctxt;

	public PidList(int hashTableSize, Context ctxt)
	{
		super(hashTableSize);
		this.ctxt = ctxt;
	}

	/**
	 * The first call for pid 5 finds nothing, sends one IntegerGetSetting through ctxt.getInfo,
	 * and stores the result under key 5. Later calls return the stored value without sending
	 * anything.
	 */
	public Integer getPidInteger(int pid, DiagnosticList dl) throws SQLException
	{
		Integer keyPid = new Integer(pid);
		Integer retVal = (Integer)get(keyPid);
		if (retVal == null)
		{
			IntegerGetSetting getPid = new IntegerGetSetting(pid);
			GetSetting[] gets = {getPid};
			ctxt.getInfo(gets, dl);
			retVal = (Integer)getPid.getInfo();
			put(keyPid, retVal);
		}
		return retVal;
	}

	// warning: null pointer
	public int getPidInt(int pid, DiagnosticList dl) throws SQLException
	{
		return getPidInteger(pid, dl).intValue();
	}

	public String getPidString(int pid, DiagnosticList dl) throws SQLException
	{
		Integer keyPid = new Integer(pid);
		// Integer and String results share one table keyed by pid, so each pid should be read
		// through only one of the two getters, or the cast fails.
		String retVal = (String)get(keyPid);
		if (retVal == null)
		{
			StringGetSetting getPid = new StringGetSetting(pid);
			GetSetting[] gets = {getPid};
			ctxt.getInfo(gets, dl);
			retVal = (String)getPid.getInfo();
			put(keyPid, retVal);
		}
		return retVal;
	}

	/**
	 * After a removal, the next lookup for that pid fetches the value from the server again.
	 */
	public void removePid(Integer keyPid)
	{
		remove(keyPid);
	}
}
