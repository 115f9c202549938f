/*
 * Declares what one SSP version offers. It gives the network session and its SSP streams, a Chain
 * that sends packets together, one factory method per request packet, and the transliteration of
 * strings to server bytes. Packets made here are added to the Chain, which encodes them, sends
 * them through getNetworkSession and hands each reply back to its packet. The factories for
 * savepoints, LOBs, array execution and XA logon throw InternalError unless a version overrides
 * them, so those requests exist only where that is done.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.auth.MGSSHandle;
import com.qualara.statistics.datafile.openaccess.auth.MGSSToken;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.net.Session;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.sql.SQLException;

/**
 * The protocol of one negotiated SSP version over a session: the request packets it makes and
 * the transliterators it uses. Ssp7, Ssp8 and Ssp9 are chosen by SspFactory; the requests only
 * a later version has fail on an earlier one.
 */
public abstract class Ssp {
	public abstract int getSspVersion();

	public abstract int getServerVersion();

	public abstract void close() throws SQLException;

	/**
	 * Chain sends each request with this session's request and reads the answer with reply, so
	 * both calls must reach the same session.
	 */
	public abstract Session getNetworkSession();

	/**
	 * Chain points this stream at each reply with setInputStream before decoding, so one stream
	 * object serves every reply.
	 */
	public abstract SspInputStream getSspInputStream();

	/**
	 * Chain points this stream at each new NetOutputStream with setOutputStream before encoding
	 * the packets.
	 */
	public abstract SspOutputStream getSspOutputStream();

	public abstract boolean supportsCancel();

	public abstract void cancel() throws SQLException;

	/**
	 * Packets from the factories below are added to this Chain and go out in one message. The
	 * reply may hold fewer answers when a packet fails.
	 */
	public abstract Chain getChain();

	/**
	 * Each sub-verb in adminEntries encodes its part of the request and later decodes its own
	 * result.
	 */
	public abstract CodecAdmin getCodecAdmin(SspContext context, UnSyncVector adminEntries);

	/**
	 * connectId becomes the CodecAssociate statement text, sent after the context reference.
	 */
	public abstract CodecAssociate getCodecAssociate(String connectId, SspContext context);

	/**
	 * Close, close cursor, commit, logoff and rollback are typed as plain CodecChainedPacket. The
	 * default body of that class is just the context reference, or nothing when the context is
	 * null.
	 */
	public abstract CodecChainedPacket getCodecClose(SspContext context);

	public abstract CodecChainedPacket getCodecCloseCursor(SspContext context);

	public abstract CodecChainedPacket getCodecCommit(SspContext context);

	public abstract CodecDefineDescribe getCodecDefineDescribeCursor(VariableDescriptor[] vdl, SspContext context);

	public abstract CodecDefineDescribe getCodecDefineDescribeParam(VariableDescriptor[] vdl, SspContext context);

	public abstract CodecExec getCodecExec(SspContext context, UnSyncVector inputBindValues, UnSyncVector outputBindValues);

	public abstract CodecExecDirect getCodecExecDirect(String sqlString, SspContext context, UnSyncVector inputBindValues, UnSyncVector outputBindValues);

	public abstract CodecExecRsn getCodecExecRsn(SspContext context, int rsn, UnSyncVector inputBindValues, UnSyncVector outputBindValues);

	public abstract CodecExtendedDefine getCodecExtendedDefine(UnSyncVector vdVector, SspContext context);

	/**
	 * nbrRows, cursorVariables and results go to the CodecFetch this version builds.
	 */
	public abstract CodecFetch getCodecFetch(int nbrRows, CursorVariables cursorVariables, UnSyncVector results, SspContext context);

	public abstract CodecFreeVariables getCodecFreeVariables(int rsn, SspContext context);

	public abstract CodecGetDescribe getCodecGetDescribeCursor(VariableDescriptor[] ssi, SspContext context);

	public abstract CodecGetDescribe getCodecGetDescribeParam(VariableDescriptor[] ssi, SspContext context);

	public abstract CodecGetSettings getCodecGetSettings(GetSetting[] settings, SspContext context);

	public abstract CodecChainedPacket getCodecLogoff(SspContext context);

	public abstract CodecLogon getCodecLogon(AttribList list, SspContext context);

	public abstract CodecNextResult getCodecNextResult(SspContext context, UnSyncVector results);

	public abstract CodecNImmediate getCodecNImmediate(UnSyncVector vdVector, SspContext context);

	public abstract CodecOpen getCodecOpen(int type, SspContext context);

	public abstract CodecPartialBind getCodecPartialBind(StreamVariable bindVar, SspContext context);

	public abstract CodecPartialFetch getCodecPartialFetch(StreamVariable var, SspContext context);

	public abstract CodecChainedPacket getCodecRollback(SspContext context);

	/**
	 * Unlike getCodecSetSettings, these settings are typed SetGetSetting, whose getInfo gives the
	 * value kept in the setting.
	 */
	public abstract CodecChainedPacket getCodecSetGetSettings(SetGetSetting[] settings, SspContext context);

	public abstract CodecChainedPacket getCodecSetSettings(SetSetting[] settings, SspContext context);

	public abstract CodecXaXainfo getCodecXaOpen(SspContext context);

	public abstract CodecXaXainfo getCodecXaClose(SspContext context);

	public abstract CodecXaXid getCodecXaStart(SspContext context, SlXid slXid, int xaFlags);

	public abstract CodecXaXid getCodecXaEnd(SspContext context, SlXid slXid, int xaFlags);

	public abstract CodecXaXid getCodecXaPrepare(SspContext context, SlXid slXid);

	public abstract CodecXaXid getCodecXaCommit(SspContext context, SlXid slXid, int xaFlags);

	public abstract CodecXaXid getCodecXaRollback(SspContext context, SlXid slXid);

	public abstract CodecXaXid getCodecXaForget(SspContext context, SlXid slXid);

	public abstract CodecXaRecover getCodecXaRecover(SspContext context, int xaFlags);

	/**
	 * updFlag is written as an int32 right after the context reference, before the handle streams
	 * the token.
	 */
	public abstract CodecAuthenticate getCodecAuthenticate(SspContext context, MGSSHandle handle, MGSSToken token, int updFlag);

	public abstract UtilTransliterator getDefaultTransliterator();

	public abstract UtilTransliterator getAsciiTransliterator();

	public abstract UtilTransliterator getTransliterator(String encoding) throws SQLException;

	public abstract void applyTransliterationWorkarounds() throws SQLException;

	public abstract byte[] transliterate(String source) throws SQLException;

	public abstract void setTransliterationWorkaroundServer(int transliterationWorkaroundServer);

	public abstract void setTransliterationWorkaroundClient(int transliterationWorkaroundClient);

	/**
	 * This is package-private, so only code in this package can replace the default
	 * transliterator.
	 */
	abstract void setDefaultTransliterator(UtilTransliterator newTrans);

	public CodecSavepoint getCodecSetSavepoint(SspContext context, String savepointName) {
		// The message names the concrete class, so the error shows which version lacks the
		// request.
		throw new InternalError(getClass().getName() + " getCodecSetSavepoint");
	}

	public CodecSavepoint getCodecRollbackToSavepoint(SspContext context, String savepointName) {
		throw new InternalError(getClass().getName() + " getCodecRollbackToSavepoint");
	}

	public CodecSavepoint getCodecReleaseSavepoint(SspContext context, String savepointName) {
		throw new InternalError(getClass().getName() + " getCodecReleaseSavepoint");
	}

	/**
	 * The LOB requests below take an SspLob. They throw here too until a version overrides them.
	 */
	public CodecGetLobLength getCodecGetLobLength(SspContext context, SspLob sspLob) {
		throw new InternalError(getClass().getName() + " getCodecGetLobLength");
	}

	public CodecGetLobData getCodecGetLobData(SspContext context, SspLob sspLob, byte[] buffer, int bufferOffSet, long global_fragment_offset, int fragment_size) {
		throw new InternalError(getClass().getName() + " getCodecGetLobData");
	}

	public CodecGetLobPosition getCodecGetLobPosition(SspContext context, SspLob sspLob, byte[] search_value, long start_offset_in_source) {
		throw new InternalError(getClass().getName() + " getCodecGetLobPosition");
	}

	/**
	 * nImmediate goes to the array execution packet with the input and output bind values.
	 */
	public CodecExecArray getCodecExecArray(SspContext context, int nImmediate, UnSyncVector inputBindValues, UnSyncVector outputBindValues) {
		throw new InternalError(getClass().getName() + " getCodecExecArray");
	}

	/**
	 * Only a version that overrides this can log on for XA. Here the call fails like the other
	 * optional factories.
	 */
	public CodecLogonForXa getCodecLogonForXa(AttribList list, SspContext context) {
		throw new InternalError(getClass().getName() + " getCodecLogonForXa");
	}

	public CodecSetLobData getCodecSetLobData(SspContext context, SspLob sspLob, byte[] buffer, int bufferOffset, long global_fragment_offset, int fragment_size) {
		throw new InternalError(getClass().getName() + " getCodecSetLobData");
	}

	public CodecLobTruncate getCodecLobTruncate(SspContext context, SspLob sspLob, long new_size) {
		throw new InternalError(getClass().getName() + " getCodecLobTruncate");
	}
}
