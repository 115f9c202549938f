/*
 * Base for server-side contexts that own an Ssp and a Chain of outgoing packets. setInfo and
 * getInfo each build a settings packet through the Ssp, append it to the chain and send it at
 * once, with any diagnostics collected in the caller's list. Subclasses provide deactivate and
 * manage the isActive flag.
 */
package com.qualara.statistics.datafile.openaccess.ctxt;

import com.qualara.statistics.datafile.openaccess.ssp.Chain;
import com.qualara.statistics.datafile.openaccess.ssp.CodecChainedPacket;
import com.qualara.statistics.datafile.openaccess.ssp.CodecGetSettings;
import com.qualara.statistics.datafile.openaccess.ssp.Diagnostic;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.GetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.SetSetting;
import com.qualara.statistics.datafile.openaccess.ssp.Ssp;
import com.qualara.statistics.datafile.openaccess.ssp.SspContext;

import java.sql.SQLException;

public abstract class Context extends SspContext
{
	/**
	 * Both ssp and chain must be set by a subclass before setInfo or getInfo is called, otherwise
	 * those calls dereference null.
	 */
	protected Ssp ssp;
	protected Chain chain;

	protected boolean isActive;
										 
	public abstract void deactivate(DiagnosticList dl)
		throws SQLException;

	public final Ssp getSsp()
	{
		return ssp;
	}
	
	public boolean isActive()
	{
		return isActive;
	}

	/**
	 * reference is inherited from SspContext.
	 */
	public int getReference()
	{
		return reference;
	}

	public final void setInfo(SetSetting[] sets, DiagnosticList dl)
		throws SQLException
	{
		CodecChainedPacket soReq = ssp.getCodecSetSettings(sets, this);
		chain.add(soReq);
		chain.send(dl);
	}

	/**
	 * The request is sent immediately rather than batched. PidList reads each GetSetting's getInfo
	 * right after this call, so results are expected on the passed objects once it returns.
	 */
	public final void getInfo(GetSetting[] gets, DiagnosticList dl)
		throws SQLException
	{
		CodecGetSettings goReq = ssp.getCodecGetSettings(gets, this);
		chain.add(goReq);
		chain.send(dl);
	}

	/**
	 * This method always throws, so nothing after a call to it in the same path runs.
	 */
	protected final void clientCoreError(int errorCode) throws SQLException
	{
		throw Diagnostic.ClientCoreError(errorCode);
	}
}
