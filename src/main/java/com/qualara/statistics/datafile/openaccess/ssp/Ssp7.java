/*
 * Implements level 7 of the Ssp protocol over one network Session. The constructor sets up the
 * transliterators and a pair of streams, and most other methods are factories that return a new
 * codec object on each call, passing through the caller's SspContext and arguments.
 * Transliterators are shared through transliteratorCache. In it, "ASCII" maps to the offline
 * transliterator, and the empty key maps to the current default, which setDefaultTransliterator
 * also gives to both streams. applyTransliterationWorkarounds reads the two values stored by the
 * workaround setters, so those setters must run first for it to change anything. Each instance is
 * held in a static vector from construction until close.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.auth.MGSSHandle;
import com.qualara.statistics.datafile.openaccess.auth.MGSSToken;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;
import com.qualara.statistics.datafile.openaccess.net.Session;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class Ssp7 extends Ssp {
	
	/**
	 * Used by close, cancel and supportsCancel, and returned unchanged by getNetworkSession.
	 */
	private Session netSession;
	/**
	 * Only stored and read back by getServerVersion; it is unrelated to getSspVersion, which is
	 * fixed by the class.
	 */
	private int serverVersion;
	private SspInputStream sis;
	private SspOutputStream sos;

	// Encoders
	private UtilTransliterator transliterator;
	/**
	 * The offline transliterator passed to the constructor. It is also cached under "ASCII", and
	 * no method here replaces that entry, including applyTransliterationWorkarounds.
	 */
	private UtilTransliterator asciiTransliterator;

	// Encoder HashMap
	private HashMap/*<String, UtilTransliterator>*/ transliteratorCache;

	// Transliteration workaround enums
	private int transliterationWorkaroundServer;
	/**
	 * Both start at 0. applyTransliterationWorkarounds treats 0 in either field, or two equal
	 * values, as nothing to apply and resets both to 0.
	 */
	private int transliterationWorkaroundClient;

	// Used for preventing garbage collection before the connection is
	// closed
	private static Vector preventGarbageCollection = new Vector();
	
	/**
	 * Builds the default transliterator first and installs it only after the streams exist. For
	 * "ASCII" no new object is made and the offline one becomes the default. Any other id gets a
	 * new transliterator, built without workaround values and cached under that id. If that build
	 * fails, an SQLException with message 7452 plus the cause text is thrown before this instance
	 * is added to the static vector. Example: id "X" leaves the cache with "ASCII", "X" and the
	 * empty key, the last two holding the same object.
	 */
	Ssp7(Session netSession, String transliterationId, int serverVersion, 
			UtilTransliterator offlineTrans) throws SQLException {

        this.netSession = netSession;
        this.serverVersion = serverVersion;
		this.transliteratorCache = new HashMap();
		this.asciiTransliterator = offlineTrans;
		transliteratorCache.put("ASCII", offlineTrans);
		UtilTransliterator ssp7Trans = null;
		if (!("ASCII".equals(transliterationId))) {
			try {
				ssp7Trans = UtilTransliterator
						.GetNewTransliterator(transliterationId);
			} catch (UtilException ue) {
				SQLException sqle = Message.Gen
						.getSqlException(7452);
				Message.Gen.addMessageToSQLException(sqle, ue.getMessage());
				throw sqle;
			}
			transliteratorCache.put(transliterationId, ssp7Trans);
		} else {
			ssp7Trans = offlineTrans;
		}
        // The streams must exist before setDefaultTransliterator runs, because it calls
        // setTransliterator on both of them.
        sis = SspStreamFactory.GetInputStream();
        sos = SspStreamFactory.GetOutputStream();

		setDefaultTransliterator(ssp7Trans);

		/*
		 * This adds a reference to the connection such that the
		 * normal reference count and garbage collection mechanism won't
		 * get rid of it until the connection is explicitly closed.
		 */
		preventGarbageCollection.addElement(this);
    }
	
	/**
	 * Subclasses override this value. getChain passes it to Chain, so a Chain reflects the runtime
	 * class without getChain being overridden.
	 */
	public int getSspVersion(){
		return 7;
	}
    public int getServerVersion() {
        return serverVersion;
    }
    
    /**
     * Removes this instance from the static vector first and swallows anything thrown there, so
     * detach is still attempted. A NetworkException from detach is rethrown as an SQLException. A
     * second call finds nothing to remove and calls detach again.
     */
    public void close() throws SQLException {
		/*
		 * Release the reference that is used for preventing garbage
		 * collection
		 */
		try {
			preventGarbageCollection.removeElement(this);
		} catch (Throwable t) {}
		try {
			netSession.detach();
		} catch (NetworkException ex) {
			throw ex.toSqlException();
		}
    }
    
    public Session getNetworkSession() {
        return netSession;
    }
    
    public SspInputStream getSspInputStream() {
        return sis;
    }

    public SspOutputStream getSspOutputStream() {
        return sos;
    }
    /**
     * Reports the session's cancel option as is; cancel below does not check it.
     */
    public boolean supportsCancel() {
        return netSession.getCancelOption();
    }

    /**
     * A NetworkException from the session is discarded, and the method returns normally either
     * way.
     */
    public void cancel() throws SQLException {
        try {
			netSession.cancel();
		} catch (NetworkException e) {
		    // ignore and just return
		}
    }
    /**
     * Returns a new Chain on every call, tagged with this object's getSspVersion.
     */
    public Chain getChain() {
        return new Chain(this, getSspVersion());
    }

	public CodecAdmin getCodecAdmin(SspContext context, UnSyncVector adminEntries) {
		return new CodecAdmin(context, adminEntries);
	}
    
	public CodecAssociate getCodecAssociate(String connectId, SspContext context) {
		return new CodecAssociate(connectId, context);
	}
    
	/**
	 * This factory and the commit, close-cursor, logoff and rollback ones differ only in the
	 * integer they pass to getCodec. A subclass can override that protected method to change how
	 * all of them are built.
	 */
	public CodecChainedPacket getCodecClose(SspContext context) {
        return getCodec(3, context);
    }
    
	public CodecChainedPacket getCodecCloseCursor(SspContext context) {
        return getCodec(4, context);
    }
    
	public CodecChainedPacket getCodecCommit(SspContext context) {
        return getCodec(5, context);
    }
    
    public CodecDefineDescribe getCodecDefineDescribeCursor(
            VariableDescriptor[] vdl, SspContext context) {
        return new CodecDefineDescribe(6, vdl, context);
    }
	/**
	 * Level 7 has no parameter describe, so this throws InternalError naming the runtime class.
	 * InternalError is an Error, not an SQLException, so catch blocks for SQLException do not see
	 * it. Ssp8 overrides this method with a working codec.
	 */
	public CodecDefineDescribe getCodecDefineDescribeParam(
            VariableDescriptor[] vdl, SspContext context) {
		throw new InternalError(getClass().getName()
				+ " getCodecDefineDescribeParam");
	}

	public CodecExec getCodecExec(SspContext context, UnSyncVector inputBindValues, 
			UnSyncVector outputBindValues) {
        return new CodecExec(context, inputBindValues, outputBindValues);
    }
    
	public CodecExecDirect getCodecExecDirect(String sqlString, SspContext context, 
			UnSyncVector inputBindValues,UnSyncVector outputBindValues) {
        return new CodecExecDirect(sqlString, context, inputBindValues,
				outputBindValues);
    }
    
	public CodecExecRsn getCodecExecRsn(SspContext context, int rsn, 
			UnSyncVector inputBindValues, UnSyncVector outputBindValues) {
        return new CodecExecRsn(context, rsn, inputBindValues, outputBindValues);
    }
    
    public CodecExtendedDefine getCodecExtendedDefine(UnSyncVector vdVector, SspContext context) {
        return new CodecExtendedDefine(vdVector, context);
    }
    
    public CodecFetch getCodecFetch(int nbrRows, CursorVariables cursorVariables, 
			UnSyncVector results, SspContext context) {
        return new CodecFetch(nbrRows, cursorVariables, results, context);
    }
    
	public CodecFreeVariables getCodecFreeVariables(int rsn, SspContext context) {
        return new CodecFreeVariables(rsn, context);
    }
    
    public CodecGetDescribe getCodecGetDescribeCursor(VariableDescriptor[] ssi, SspContext context) {
        return new CodecGetDescribe(10, ssi, context);
    }
	/**
	 * Like getCodecDefineDescribeParam, this throws InternalError at this level and is overridden
	 * in Ssp8.
	 */
	public CodecGetDescribe getCodecGetDescribeParam(
            VariableDescriptor[] ssi, SspContext context) {
		throw new InternalError(getClass().getName()
				+ " getCodecGetDescribeParam");
	}

    public CodecGetSettings getCodecGetSettings(GetSetting[] settings, SspContext context) {
        return new CodecGetSettings(settings, context);
    }
    
	public CodecChainedPacket getCodecLogoff(SspContext context) {
        return getCodec(13, context);
    }
    
    public CodecLogon getCodecLogon(AttribList list, SspContext context) {
        return new CodecLogon(list, context);
    }
    
	public CodecNextResult getCodecNextResult(SspContext context, UnSyncVector results) {
        return new CodecNextResult(context, results);
    }

    /**
     * provide Chain with a means to obtain a CodecNImmediate to be used
     * to define an n-wide result set
     * @param vdVector containing this statement's elements
     * @param context containing this connection's characteristics
     */
	public CodecNImmediate getCodecNImmediate(UnSyncVector vdVector,
            SspContext context) {
        return new CodecNImmediate(vdVector, context);
    }

    /**
     * open a statement (function is quite specific, the Codecs that the
     * statement uses is what defines the functionality)
	 * @param type int
     * @param context the connection context
     */
	public CodecOpen getCodecOpen(int type, SspContext context) {
        return new CodecOpen(type, context);
	}

	public CodecPartialBind getCodecPartialBind(StreamVariable bindVar, 
			SspContext context) {
        return new CodecPartialBind(bindVar, context);
    }
    
    public CodecPartialFetch getCodecPartialFetch(StreamVariable var, 
            SspContext context) {
        return new CodecPartialFetch(var, context);
    }

	public CodecChainedPacket getCodecRollback(SspContext context) {
        return getCodec(20, context);
    }
    
	/**
	 * Builds a CodecSetGetSettings but declares the wider CodecChainedPacket type, so callers see
	 * only that type.
	 */
	public CodecChainedPacket getCodecSetGetSettings(SetGetSetting[] settings,
                                            SspContext context) {
        return new CodecSetGetSettings(settings, context);
    }
    
	public CodecChainedPacket getCodecSetSettings(SetSetting[] settings, SspContext context) {
        return new CodecSetSettings(settings, context);
    }

	/************************************************
	 * * start of XA Codecs & method signatures
	 * *************************************************/

	public CodecXaXainfo getCodecXaOpen(SspContext context) {
		// Open and close build the same CodecXaXainfo type and differ only in the integer passed.
		// The Xid factories below likewise share CodecXaXid.
		return new CodecXaXainfo(21, context);
	}

	public CodecXaXainfo getCodecXaClose(SspContext context) {
		return new CodecXaXainfo(22, context);
	}

	public CodecXaXid getCodecXaStart(SspContext context, SlXid slXid,
			int xaFlags) {
		return new CodecXaXid(23, context, slXid, xaFlags);
	}

	public CodecXaXid getCodecXaEnd(SspContext context, SlXid slXid,
			int xaFlags) {
		return new CodecXaXid(27, context, slXid, xaFlags);
	}

	public CodecXaXid getCodecXaPrepare(SspContext context, SlXid slXid) {
		// Prepare, rollback and forget take no flags from the caller and pass 0 in their place.
		return new CodecXaXid(24, context, slXid, 0);
	}

	public CodecXaXid getCodecXaCommit(SspContext context, SlXid slXid, int xaFlags) {
		return new CodecXaXid(25, context, slXid, xaFlags);
	}

	public CodecXaXid getCodecXaRollback(SspContext context, SlXid slXid) {
		return new CodecXaXid(26, context, slXid, 0);
	}

	public CodecXaXid getCodecXaForget(SspContext context, SlXid slXid) {
		return new CodecXaXid(29, context, slXid, 0);
	}

	public CodecXaRecover getCodecXaRecover(SspContext context, int xaFlags) {
		return new CodecXaRecover(28, context, xaFlags);
	}

	/************************************************
	 * * end of XA Codecs & method signatures
	 * *************************************************/

	public CodecAuthenticate getCodecAuthenticate(
            SspContext context, MGSSHandle handle, MGSSToken token, int updFlag) {
		return new CodecAuthenticate(context,  handle, token, updFlag);
	}
	
	/**
	 * The object returned can change after applyTransliterationWorkarounds runs.
	 */
	public UtilTransliterator getDefaultTransliterator() {
		return transliterator;
	}

	public UtilTransliterator getAsciiTransliterator() {
		return asciiTransliterator;
	}

	/**
	 * Checks the cache first, so "ASCII", the empty key and any encoding built before return the
	 * cached object. Only a miss builds a new transliterator, using the current workaround values,
	 * and caches it under the requested name. If the build fails, an SQLException 7452 with the
	 * cause text is thrown and nothing is cached. Example: two calls with "X" build one object and
	 * return it both times.
	 */
	public UtilTransliterator getTransliterator(String encoding)
			throws SQLException {
		UtilTransliterator trans = (UtilTransliterator) transliteratorCache
				.get(encoding);
		if (trans == null) {
			try {
				trans = UtilTransliterator.GetNewTransliterator(encoding,
						transliterationWorkaroundClient,
						transliterationWorkaroundServer);
			} catch (UtilException ue) {
				SQLException sqle = Message.Gen
						.getSqlException(7452);
				Message.Gen.addMessageToSQLException(sqle, ue.getMessage());
				throw sqle;
			}
			transliteratorCache.put(encoding, trans);
		}
		return trans;
	}

	/**
	 * If either value is 0, or both are equal, it clears both and returns without touching the
	 * cache. Otherwise it rebuilds the cache: "ASCII" keeps its object, the empty key is skipped,
	 * and every other encoding gets a new transliterator built with both workaround values.
	 * Example: client 1, server 2 and a cache of "ASCII", "X" and "" with "X" as default gives a
	 * new "X". Because the old "X" was the default, the new one becomes the default and is stored
	 * under "".
	 */
	public void applyTransliterationWorkarounds() throws SQLException {

		// First see if the transliteration workarounds are moot

		if (transliterationWorkaroundClient == 0
				|| transliterationWorkaroundServer == 0) {
			transliterationWorkaroundClient = transliterationWorkaroundServer = 0;
			return;
		}
		if (transliterationWorkaroundClient == transliterationWorkaroundServer) {
			transliterationWorkaroundClient = transliterationWorkaroundServer = 0;
			return;
		}
		// Iterates the old map while filling a new one, so the loop never changes the map it walks
		// over. setDefaultTransliterator's remove and put then act only on the new map.
		HashMap oldHashTable = transliteratorCache;
		UtilTransliterator newTrans = null;
		UtilTransliterator oldTrans = null;
		transliteratorCache = new HashMap();
		Set keySet = oldHashTable.keySet();
		Iterator i = keySet.iterator();
		while (i.hasNext()) {
			String encoding = (String) i.next();
			oldTrans = (UtilTransliterator) oldHashTable.get(encoding);

			// fix up new transliterators but not ASCII or default
			if (encoding.equals("ASCII")) {
				newTrans = oldTrans;
			} else if (encoding.equals("")) {
				continue;
			} else {
				try {
					newTrans = UtilTransliterator.GetNewTransliterator(
							encoding, transliterationWorkaroundClient,
							transliterationWorkaroundServer);
				} catch (UtilException ue) {
					SQLException sqle = Message.Gen
							.getSqlException(7452);
					Message.Gen.addMessageToSQLException(sqle, ue.getMessage());
					throw sqle;
				}
			}
			transliteratorCache.put(encoding, newTrans);

			// reset the default if necessary
			if (oldTrans == transliterator) {
				setDefaultTransliterator(newTrans);
			}
		}
		return;
	}

	/**
	 * Encodes only with the current default. An encoder failure becomes SQLException 7452 with the
	 * cause text. A NullPointerException anywhere in the call, including from a null default,
	 * becomes SQLException 7398.
	 */
	public byte[] transliterate(String source) throws SQLException {
		try {
			return transliterator.encode(source);
		} catch (UtilException ue) {
			SQLException sqle = Message.Gen
					.getSqlException(7452);
			Message.Gen.addMessageToSQLException(sqle, ue.getMessage());
			throw sqle;
		} catch (NullPointerException npe) {
			throw Message.Gen.getSqlException(7398);
		}
	}

	/**
	 * Set the value for the transliterationWorkaroundServer field. This
	 * defines the server/client combination to fix for characters which
	 * are converted to garbage by certain server transliterators.
	 * 
	 * @param transliterationWorkaroundServer
	 *            The transliterationWorkaroundServer to set.
	 */
	public void setTransliterationWorkaroundServer(
			int transliterationWorkaroundServer) {
		// Only transliterators built later, by getTransliterator or
		// applyTransliterationWorkarounds, use this value; cached ones keep the values they were
		// built with.
		this.transliterationWorkaroundServer = transliterationWorkaroundServer;
	}

	/**
	 * Set the value for the transliterationWorkaroundClient field. This
	 * defines the server/client combination to fix for characters which
	 * are converted to garbage by certain server transliterators.
	 * 
	 * @param transliterationWorkaroundClient
	 *            The transliterationWorkaroundClient to set.
	 */
	public void setTransliterationWorkaroundClient(
			int transliterationWorkaroundClient) {
		// Same timing as the server value: nothing already cached changes until
		// applyTransliterationWorkarounds rebuilds it.
		this.transliterationWorkaroundClient = transliterationWorkaroundClient;
	}

	protected CodecChainedPacket getCodec(int commandId, SspContext context) {
        return new CodecChainedPacket(commandId, context);
	}

	/**
	 * Updates the field, the empty cache key and both streams together. Afterwards
	 * getDefaultTransliterator and getTransliterator("") return the same object that the streams
	 * were given. It is package-private, so other classes in this package can switch the default.
	 * Both streams must already be set when it runs.
	 */
	void setDefaultTransliterator(UtilTransliterator newTrans) {
		transliteratorCache.remove("");
		transliterator = newTrans;
		transliteratorCache.put("", transliterator);
		sis.setTransliterator(newTrans);
		sos.setTransliterator(newTrans);
	}
}
