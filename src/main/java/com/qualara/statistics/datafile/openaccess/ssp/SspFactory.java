/*
 * Negotiates the opening handshake of a connection and returns the protocol handler for the
 * version the server selects. GetSsp builds a Session whose kind comes from the networkSessionType
 * entry of openaccess.properties, which is cached in a static after the first successful lookup.
 * CreateRequest writes a signature and six attributes, and the session's attach sends them and
 * yields the reply. ProcessReply collects the reply attributes by id, checks the server type,
 * server version, protocol version and type mask, applies charset and encryption to the session,
 * and constructs Ssp7, Ssp8 or Ssp9. Network, I/O and utility errors are turned into SQLException.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilResource;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetInputStream;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;
import com.qualara.statistics.datafile.openaccess.net.NetworkException;
import com.qualara.statistics.datafile.openaccess.net.Session_CStack;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

public class SspFactory {
    
    ///////////////////////////////////////////////////////////////////////// 
    // Attribute IDs
    static final int REQUESTED_MINSSP= 1;
    /**
     * Attribute ids serve as keys in both directions: CreateRequest encodes them into request
     * attributes, and ProcessReply looks reply attributes up by them in a Hashtable.
     */
    static final int REQUESTED_MAXSSP= 2;
    static final int SELECTED_SSP= 3;
    static final int INFO_CLIENTTYPE= 4;
    static final int INFO_CLIENTVERSION= 5;
    static final int INFO_SERVERTYPE= 6;
    static final int INFO_SERVERVERSION= 7;
    static final int REQUESTED_TYPES= 8;
    static final int SELECTED_TYPES= 9;
    static final int INFO_CHARSET= 10;
    static final int INFO_ENCRYPTION= 11;
    static final int INFO_ENC_INITVECT= 12;
    static final int kSSP_ATTR_INFO_SERVERDMVERSION= 13;
    static final int kSSP_ATTR_INFO_LOCALE= 14;
    
    ///////////////////////////////////////////////////////////////////////// 
    // Requested and Supported Types Bit Flags
    private static final int kSSP_SUPPORTS_NONE = 0x00;
    /**
     * One bit per value type; these bits are combined into the REQUESTED_TYPES value sent by the
     * client and the SELECTED_TYPES value checked in the reply.
     */
    private static final int kSSP_SUPPORTS_INT8 = 0x01;
    private static final int kSSP_SUPPORTS_INT16 = 0x02;
    private static final int kSSP_SUPPORTS_INT32 = 0x04;
    private static final int kSSP_SUPPORTS_CHAR  = 0x08;
    private static final int kSSP_SUPPORTS_BINARY = 0x10;
    private static final int kSSP_SUPPORTS_REAL = 0x20;
    private static final int kSSP_SUPPORTS_FLOAT = 0x40;
    private static final int kSSP_SUPPORTS_TIME  = 0x80;
    private static final int kSSP_SUPPORTS_DATE  = 0x100;
    private static final int kSSP_SUPPORTS_TIMESTAMP = 0x200;
    private static final int kSSP_SUPPORTS_BCD = 0x400;
    /**
     * 0x7ff is the bitwise OR of all eleven kSSP_SUPPORTS_ flags, from 0x01 (INT8) through 0x400
     * (BCD); it is requested in CreateRequest and must come back exactly in SELECTED_TYPES.
     */
    static final int kSSP_SUPPORTED_TYPES =
        0x7ff;
    

    
    ///////////////////////////////////////////////////////////////////////// 
    // Supported values
    private static final int CLIENTTYPE_JDBC = 2;
    /**
     * Only SERVERTYPE_DATAACCESS is accepted from the server; a reply naming SERVERTYPE_ADMIN or
     * any other type fails the handshake with 7429.
     */
    private static final int SERVERTYPE_DATAACCESS = 1;
    private static final int SERVERTYPE_ADMIN = 2;

    /**
     * These are the values of the INFO_ENCRYPTION reply attribute; any other value fails the
     * handshake with 7449.
     */
    private static final int ATTR_ENCRYPTION_NONE = 0;
    private static final int ATTR_ENCRYPTION_DES = 1;
    private static final int ATTR_ENCRYPTION_3DES = 2;
    private static final int ATTR_ENCRYPTION_BYTESWAP = 3;

    /**
     * Inclusive range of protocol versions: it is sent as REQUESTED_MINSSP and REQUESTED_MAXSSP,
     * and a SELECTED_SSP outside 7..9 in the reply is rejected.
     */
    private static final int SUPPORTED_MINSSP = 7;
    private static final int SUPPORTED_MAXSSP = 9;


    ///////////////////////////////////////////////////////////////////////// 
    // network session types
    public final static int SESSIONTYPE_SEQUELINK = 1;
    public final static int SESSIONTYPE_OPENACCESS_CLIENTSERVER = 2;
    public final static int SESSIONTYPE_OPENACCESS_LOCAL = 3;
    /**
     * Cached session type; it stays 0 until GetSessionType succeeds, so a failed lookup is tried
     * again on the next call.
     */
    private static int MyNetworkSessionType = 0;     // 0  =>  to be set

    /**
     * Resolves the session type once: loads openaccess.properties through UtilResource using the
     * driver class, maps sequelink, openaccess_clientserver or openaccess_local to 1, 2 or 3, and
     * caches the result. A missing class or file, or any other value (an absent key reads as ??),
     * raises the same SQLException.
     */
    private static int GetSessionType() throws SQLException
    {
       if ( MyNetworkSessionType == 0 )
       {
          try 
          {
             Class driverClass = Class.forName( "com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessDriver" );
             UtilResource   ouRes  = new UtilResource(driverClass, "openaccess.properties");
             Properties     oProps = ouRes.getAsProperties();
             String         strNetworkSessionType = oProps.getProperty( "networkSessionType", "??" );

             if (strNetworkSessionType.equals("sequelink"))
                MyNetworkSessionType = SESSIONTYPE_SEQUELINK;
             else if (strNetworkSessionType.equals("openaccess_clientserver"))
                MyNetworkSessionType = SESSIONTYPE_OPENACCESS_CLIENTSERVER;
             else if (strNetworkSessionType.equals("openaccess_local"))
                MyNetworkSessionType = SESSIONTYPE_OPENACCESS_LOCAL;
             else 
                throw new Exception();
          }
          catch( Exception e )
          {
             throw new SQLException( "openaccess.properties could not be located, or invalid networkSessionType in openaccess.properties" );
          }
       }

       return MyNetworkSessionType;
    }
    
    /**
     * Both the sequelink and the openaccess_clientserver types get a Session_Java, while
     * openaccess_local gets a Session_CStack; every call returns a new instance.
     */
    private static com.qualara.statistics.datafile.openaccess.net.Session GetSession() throws SQLException {
        switch ( GetSessionType() ) {
            case SESSIONTYPE_SEQUELINK:
            case SESSIONTYPE_OPENACCESS_CLIENTSERVER:
                return new com.qualara.statistics.datafile.openaccess.net.Session_Java();
            case SESSIONTYPE_OPENACCESS_LOCAL:
                return new Session_CStack();
            default:
                return new com.qualara.statistics.datafile.openaccess.net.Session_Java();
        }
    }

    public static boolean isSequeLink() throws SQLException { 
        return GetSessionType() == SESSIONTYPE_SEQUELINK;
    }
    
    public static boolean isOpenAccessLocal() throws SQLException {
        return GetSessionType() == SESSIONTYPE_OPENACCESS_LOCAL;
    }
    
    public static boolean isOpenAccessClientServer() throws SQLException {
        return GetSessionType() == SESSIONTYPE_OPENACCESS_CLIENTSERVER;
    }
    
    /**
     * True for either openaccess_ type, so false means sequelink; CreateRequest and ProcessReply
     * use it to pick which signature to write and which to expect.
     */
    public static boolean isOpenAccess() throws SQLException {
        return isOpenAccessLocal() || isOpenAccessClientServer();
    }

    ////////////////////////////////////////////////////////////////////
    // GetSsp
    ////////////////////////////////////////////////////////////////////

    public final static Ssp GetSsp(SspAttributes osaAttributes) throws SQLException
    {
        Ssp                 oReturn;
        NetOutputStream     oNetOutputStream;
        NetInputStream	    oNetInputStream = null;
        SspOutputStream     oSspOutputStream;
        SspInputStream      oSspInputStream;
        UtilTransliterator  oTransliterator;
        com.qualara.statistics.datafile.openaccess.net.Session oSession;
        
        try 
        {
            // The session receives its attributes before its output stream is fetched or anything
            // is written.
            oSession = GetSession();
            oSession.setNetAttributes(osaAttributes);
        
            // Create and send the request
            oNetOutputStream = oSession.getNetOutputStream();
            // The handshake itself is always encoded with an ASCII transliterator. The same object
            // is shared by both streams and handed on to the resulting Ssp, while the charset the
            // server reports travels separately as a string.
            oTransliterator = UtilTransliterator.GetNewTransliterator("ASCII");
            oSspOutputStream = SspStreamFactory.GetOutputStream();
            oSspOutputStream.setTransliterator(oTransliterator);
            oSspOutputStream.setOutputStream(oNetOutputStream);
            CreateRequest(  oSspOutputStream);
            // attach sends the fully written request and returns the stream that carries the
            // reply, so CreateRequest has to finish first. If attach throws, oNetInputStream stays
            // null and the finally block skips the close.
            oNetInputStream = oSession.attach( oNetOutputStream );

            // Process the reply
            oSspInputStream = SspStreamFactory.GetInputStream();
            oSspInputStream.setTransliterator(oTransliterator);
            oSspInputStream.setInputStream(oNetInputStream);
            oReturn = ProcessReply( oSspInputStream, oSession, oTransliterator );
        }
        catch( NetworkException e )
        {
            throw Message.NetworkToSqlException(e);
        }
        catch( UtilException e )
        {
            // A UtilException becomes error 7452 with the original message appended; SQLExceptions
            // raised inside pass through unchanged.
            SQLException   oSQLExc = Message.Gen.getSqlException( 7452 );
            Message.Gen.addMessageToSQLException(oSQLExc, e.getMessage());
            throw oSQLExc;
        }
        finally 
        {
            // The reply stream is closed on both success and failure; the Ssp is built from the
            // Session, not from this stream.
            if (oNetInputStream != null)
		oNetInputStream.close();
        }

        return oReturn;
    }

    ///////////////////////////////////////////////////////////////////////// 
    
    private static final void CreateRequest( SspOutputStream oOut) throws SQLException
    {
        try
        {
            // The signature written here must match the one ProcessReply reads back; both are
            // chosen by isOpenAccess.
            if (isOpenAccess())
                oOut.writeOpenAccess();
            else
                oOut.writeSequeLink();

            // The count of 6 covers the five IntAttributes plus the locale AsciiAttribute.
            oOut.writeSSPFullInt32(6);    // attribute count
            new IntAttribute(REQUESTED_MINSSP, SUPPORTED_MINSSP ).encode(oOut);
            new IntAttribute(REQUESTED_MAXSSP, SUPPORTED_MAXSSP ).encode(oOut);
            new IntAttribute(INFO_CLIENTTYPE, CLIENTTYPE_JDBC).encode(oOut);
            new IntAttribute(INFO_CLIENTVERSION,2).encode(oOut);
            new IntAttribute(REQUESTED_TYPES, kSSP_SUPPORTED_TYPES).encode(oOut);
            // Locale.getDefault().toString() gives a form such as en_US; any exception from
            // building or encoding this last attribute is ignored and the method returns normally.
            try { new AsciiAttribute(kSSP_ATTR_INFO_LOCALE,
                                    java.util.Locale.getDefault().toString()).encode(oOut); } catch (Exception e) { }
        }
        catch( IOException e )
        {
            // An IOException while writing the request maps to error 7398.
            throw Message.Gen.getSqlException(7398);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////// 
    
    private static final Ssp ProcessReply( SspInputStream oIn,
                                           com.qualara.statistics.datafile.openaccess.net.Session  oSession,
                                           UtilTransliterator oTransliterator) throws SQLException
    {
        // Reply attributes are keyed by Integer id; a later attribute with the same id replaces an
        // earlier one.
        Hashtable oAttributes;
        // nSsp and nDmVer stay 0 until they are validated; any failed check throws before they are
        // used.
        int nAttributeValue, nSsp=0, nDmVer=0;
        String strCharSet = "ASCII"; // default charset is ASCII

        try 
        {
        	int nAttributeCount, curAttribute;
        	Attribute oAttribute;
            
            if (isOpenAccess())
                oIn.readOpenAccess();
            else
                oIn.readSequeLink();

            oAttributes = new Hashtable();

            // The count is a full 4-byte integer. ReadAttribute may return null, and such
            // attributes are consumed from the stream but not stored.
            nAttributeCount = oIn.readSSPFullInt32();
            for( curAttribute = 0; curAttribute < nAttributeCount; curAttribute++ )
            {
                oAttribute = Attribute.ReadAttribute(oIn);
                if (oAttribute != null)
                    oAttributes.put(new Integer( oAttribute.id ), oAttribute );
            }

            //////////////////////////////////////////////////////////////////////
            // check for protocol errors
            if (((IntAttribute) oAttributes.get( new Integer(INFO_SERVERTYPE)) ).data
                    != SERVERTYPE_DATAACCESS)
            {
                throw Message.Gen.getSqlException(7429);
            }

            nAttributeValue = ((IntAttribute)oAttributes.get(
                    new Integer(INFO_SERVERVERSION))).data;
            // The version is compared as a packed int, so 0x05000000 and 0x05010000 pass and are
            // kept as nDmVer, while 0x04FFFFFF fails.
            if (nAttributeValue < 0x05000000) {
                // the major version must be 5 or better
                throw Message.Gen.getSqlException(7429);
            }
            else
                nDmVer = nAttributeValue;
            
            nAttributeValue = ((IntAttribute)oAttributes.get(
                    new Integer(SELECTED_SSP))).data;
            // Only 7, 8 or 9 pass this check, which is what lets the dispatch at the end cover
            // every accepted value.
            if ( (nAttributeValue < SUPPORTED_MINSSP)
                || (nAttributeValue > SUPPORTED_MAXSSP) )
            {
                throw Message.Gen.getSqlException(7429);
            }
            else
                nSsp = nAttributeValue;
            
            // all supported types must be selected, and no unknown bits set
            nAttributeValue = ((IntAttribute)oAttributes.get(
                    new Integer(SELECTED_TYPES))).data;
            // For example, 0x7FF passes both checks; 0x7FE fails here because INT8 (0x01) is
            // missing; 0xFFF passes here but fails the next check because of the extra 0x800 bit.
            if ((nAttributeValue & kSSP_SUPPORTED_TYPES) != kSSP_SUPPORTED_TYPES)
            {
                throw Message.Gen.getSqlException(7429);
            }

            if ((nAttributeValue | kSSP_SUPPORTED_TYPES) != kSSP_SUPPORTED_TYPES)
            {
                throw Message.Gen.getSqlException(7429);
            }
            
            AsciiAttribute oCharSetAttribute =
                (AsciiAttribute)oAttributes.get(new Integer(INFO_CHARSET));
            // Without an INFO_CHARSET attribute the charset stays ASCII.
            if (oCharSetAttribute != null)
                strCharSet = oCharSetAttribute.data;
            
            IntAttribute oEncryptionAttribute =
                (IntAttribute)oAttributes.get(new Integer(INFO_ENCRYPTION));
            // If the INFO_ENCRYPTION attribute is absent or holds ATTR_ENCRYPTION_NONE,
            // setEncryption is never called.
            if (oEncryptionAttribute != null)
            {
                nAttributeValue = oEncryptionAttribute.data;
                if (nAttributeValue == ATTR_ENCRYPTION_NONE)
                    ; // nothing to do
                else if (nAttributeValue == ATTR_ENCRYPTION_DES)
                {
                    // DES and 3DES need an 8-byte INFO_ENC_INITVECT and BYTESWAP needs a 2-byte
                    // one. A missing vector gives 7450, and a wrong length gives 7451 with the
                    // actual and expected lengths as parameters; a 6-byte DES vector, for example,
                    // reports 6 and 8.
                    BinaryAttribute oBinaryAttribute;

                    oBinaryAttribute =
                        (BinaryAttribute)oAttributes.get(
                                 new Integer(INFO_ENC_INITVECT));
                    if (oBinaryAttribute == null)
                        throw Message.Gen.getSqlException(7450);
                    if (oBinaryAttribute.data.length != 8)
                    {
                        Object[] aParams = new Object[2];
                        aParams[0] = new Integer(oBinaryAttribute.data.length);
                        aParams[1] = new Integer(8);
                        throw Message.Gen.getSqlException(7451, aParams);
                    }
                    // The session mode numbers differ from the attribute values: DES is passed as
                    // 0, 3DES as 1 and BYTESWAP as 2.
                    oSession.setEncryption(0, oBinaryAttribute.data);
                }
                else if (nAttributeValue == ATTR_ENCRYPTION_3DES)
                {
                    BinaryAttribute oBinaryAttribute;

                    oBinaryAttribute =
                        (BinaryAttribute)oAttributes.get(
                                 new Integer(INFO_ENC_INITVECT));
                    if (oBinaryAttribute == null)
                        throw Message.Gen.getSqlException(7450);
                    if (oBinaryAttribute.data.length != 8)
                    {
                        Object[] aParams = new Object[2];
                        aParams[0] = new Integer(oBinaryAttribute.data.length);
                        aParams[1] = new Integer(8);
                        throw Message.Gen.getSqlException(7451, aParams);
	                }
                    oSession.setEncryption(1, oBinaryAttribute.data);
	            }
                else if (nAttributeValue == ATTR_ENCRYPTION_BYTESWAP)
                {
                    BinaryAttribute oBinaryAttribute;

                    oBinaryAttribute =
                        (BinaryAttribute)oAttributes.get(
                                 new Integer(INFO_ENC_INITVECT));
                    if (oBinaryAttribute == null)
                        throw Message.Gen.getSqlException(7450);
                    if (oBinaryAttribute.data.length != 2)
                    {
                        Object[] aParams = new Object[2];
                        aParams[0] = new Integer(oBinaryAttribute.data.length);
                        aParams[1] = new Integer(2);
                        throw Message.Gen.getSqlException(7451, aParams);
	                }
                    oSession.setEncryption(2, oBinaryAttribute.data);
                }
                else
                {
                    throw Message.Gen.getSqlException(7449);
                }
            }
        	//////////////////////////////////////////////////////////////////////            
        }
        catch( IOException e )
        {
            // An I/O failure while reading the reply becomes 7428 with the underlying message
            // appended.
            SQLException   oSQLExc = Message.Gen.getSqlException(7428);
            throw Message.Gen.addMessageToSQLException(oSQLExc, e.getMessage());
        }
        catch( NullPointerException e )
        {
            // A required attribute (server type, server version, selected ssp or selected types)
            // absent from the reply makes the cast-and-.data access above throw
            // NullPointerException, which ends up as the same error 7429 as an invalid value.
            throw Message.Gen.getSqlException(7429);
        }
        catch( NetworkException e )
        {
            throw Message.NetworkToSqlException(e);
        }

        // nSsp can only be 7, 8 or 9 here because of the range check; each version class receives
        // the same session, charset, server version and transliterator.
        if (nSsp == 7)
            return new Ssp7(oSession, strCharSet, nDmVer, oTransliterator);
        else if (nSsp == 8)
            return new Ssp8(oSession, strCharSet, nDmVer, oTransliterator);
        else if (nSsp == 9)
            return new Ssp9(oSession, strCharSet, nDmVer, oTransliterator);
        else
            // This code should NEVER be reached
            throw new InternalError("SspFactory.ProcessReply - invalid sspVersion");
    }
    ///////////////////////////////////////////////////////////////////////// 
}
