/*
 * Maps integer error codes to message text and an SQLSTATE, and wraps both together with the code
 * in a NetworkException. The text comes from the bundle named by RESOURCE_NAME through the
 * inherited getException and getMessage lookups. The SQLSTATE comes from a second lookup keyed by
 * "err.sqlstate." plus the code, and falls back to HY000. Code constants are grouped into
 * families, each written as an offset from a base, so a family's codes stay contiguous. The server
 * and SSL variants differ only by a text prefix on the message, and other classes reach them
 * through the shared static instance Message.
 */
package com.qualara.statistics.datafile.openaccess.net;

import com.qualara.statistics.datafile.openaccess.Message;

/**
 * Contains the message routines
 * used to get network exceptions
 */
public class NetMessage extends Message {

    /**
     * Bundle base name passed to the superclass constructor; every message, dialog string and
     * SQLSTATE lookup in this class resolves against this bundle.
     */
    private static final String RESOURCE_NAME = "com.qualara.statistics.datafile.openaccess.net.net";

    /**
     * These are bundle keys, not display text, so renaming one means the matching bundle entry has
     * to be renamed too.
     */
    public static final String DIALOG_TITLE = "dialog.title";
    public static final String DIALOG_MESSAGE = "dialog.message";

    // Messages for command-line interactions

    public static final String COML_ENTER_PPH = "comline.epph";             // Enter passphrase.
    /**
     * Command-line prompt keys live in the same bundle as the error texts; the trailing comments
     * give the text each key stands for.
     */
    public static final String COML_REENTER_PPH = "comline.reepph";         // Re-enter passphrase.
    public static final String COML_ENTER_PPH_ID = "comline.epphid";        // Enter passphrase for ...

    // SSL messages
    public static final String SSL_NO_CERT = "ssl.nocert";                  // No certificate from the client.
    /**
     * Also bundle keys; SSL_CERT_ACCEPTED reports an accepted certificate rather than an error,
     * yet it shares the ssl. key prefix with the failure messages.
     */
    public static final String SSL_CERT_REJECTED = "ssl.certrejected";      // Certification path of client not trusted.
    public static final String SSL_ERR_PARSE_CERT = "ssl.err.parsecert";    // Error parsing received client certificate.
    public static final String SSL_CERT_ACCEPTED = "ssl.certaccepted";      // User accepts client certificate.

    // Building block to construct session manager exceptions
    public static final int SESMGR_ERRBASE              = 2200;

    // session manager communication errors
    public static final int SESMGR_SESSION_LCONTIMEOUT  = SESMGR_ERRBASE + 0;
    /**
     * Communication codes run from 2200 (LCONTIMEOUT, base + 0) to 2223 (RPC, base + 23), and the
     * L and R variants of each pair take two consecutive codes.
     */
    public static final int SESMGR_SESSION_RCONTIMEOUT  = SESMGR_ERRBASE + 1;
    public static final int SESMGR_SESSION_LBUFMGR      = SESMGR_ERRBASE + 2;
    public static final int SESMGR_SESSION_RBUFMGR      = SESMGR_ERRBASE + 3;
    public static final int SESMGR_SESSION_LPROTOCOL    = SESMGR_ERRBASE + 4;
    public static final int SESMGR_SESSION_RPROTOCOL    = SESMGR_ERRBASE + 5;
    public static final int SESMGR_SESSION_NOCANCEL     = SESMGR_ERRBASE + 6;
    public static final int SESMGR_SESSION_SPDU         = SESMGR_ERRBASE + 7;
    public static final int SESMGR_SESSION_INTERNAL     = SESMGR_ERRBASE + 8;
    public static final int SESMGR_SESSION_NOREQUEST    = SESMGR_ERRBASE + 9;
    public static final int SESMGR_SESSION_LKILLCAN     = SESMGR_ERRBASE + 10;
    public static final int SESMGR_SESSION_RKILLCAN     = SESMGR_ERRBASE + 11;
    public static final int SESMGR_SESSION_LKEY         = SESMGR_ERRBASE + 12;
    public static final int SESMGR_SESSION_RKEY         = SESMGR_ERRBASE + 13;
    public static final int SESMGR_SESSION_LNOTC        = SESMGR_ERRBASE + 14;
    public static final int SESMGR_SESSION_RNOTC        = SESMGR_ERRBASE + 15;
    public static final int SESMGR_SESSION_LRPCCRASH    = SESMGR_ERRBASE + 16;
    public static final int SESMGR_SESSION_RRPCCRASH    = SESMGR_ERRBASE + 17;
    public static final int SESMGR_SESSION_LOBJECTKEY   = SESMGR_ERRBASE + 18;
    public static final int SESMGR_SESSION_ROBJECTKEY   = SESMGR_ERRBASE + 19;
    public static final int SESMGR_SESSION_LOPERATION   = SESMGR_ERRBASE + 20;
    public static final int SESMGR_SESSION_ROPERATION   = SESMGR_ERRBASE + 21;
    public static final int SESMGR_SESSION_LPC          = SESMGR_ERRBASE + 22;
    public static final int SESMGR_SESSION_RPC          = SESMGR_ERRBASE + 23;
    /**
     * UNKNOWN sits at base + 50 = 2250, so 2224 to 2249 are not assigned in this family, and the
     * user block starts right after it at 2251.
     */
    public static final int SESMGR_SESSION_UNKNOWN      = SESMGR_ERRBASE + 50;

    // session manager user disconnect/abort errors
    public static final int SESMGR_USER_KILL            = SESMGR_ERRBASE + 51;
    /**
     * User disconnect and abort codes are 2251 to 2255.
     */
    public static final int SESMGR_USER_SHUTDOWN        = SESMGR_ERRBASE + 52;
    public static final int SESMGR_USER_USEREXC         = SESMGR_ERRBASE + 53;
    public static final int SESMGR_USER_SYSTEMEXC       = SESMGR_ERRBASE + 54;
    public static final int SESMGR_USER_MSGERROR        = SESMGR_ERRBASE + 55;
    /**
     * UNKNOWN is 2299, the top of the user band, so codes 2256 to 2298 are not assigned here.
     */
    public static final int SESMGR_USER_UNKNOWN         = SESMGR_ERRBASE + 99;

    // session manager transport errors
    public static final int SESMGR_TRANSPORT_TDIS             = SESMGR_ERRBASE + 100;
    /**
     * Transport codes start at base + 100 = 2300 and end at TIMEOUT, 2320. TIMEDOUT (2308) and
     * TIMEOUT (2320) are separate codes despite their similar names, so each has its own bundle
     * text and SQLSTATE key.
     */
    public static final int SESMGR_TRANSPORT_ADDRNOTAVAIL     = SESMGR_ERRBASE + 101;
    public static final int SESMGR_TRANSPORT_HOSTUNREACH      = SESMGR_ERRBASE + 102;
    public static final int SESMGR_TRANSPORT_NETUNREACH       = SESMGR_ERRBASE + 103;
    public static final int SESMGR_TRANSPORT_NETDOWN          = SESMGR_ERRBASE + 104;
    public static final int SESMGR_TRANSPORT_NOBUFS           = SESMGR_ERRBASE + 105;
    public static final int SESMGR_TRANSPORT_CONNREFUSED      = SESMGR_ERRBASE + 106;
    public static final int SESMGR_TRANSPORT_ADDRINUSE        = SESMGR_ERRBASE + 107;
    public static final int SESMGR_TRANSPORT_TIMEDOUT         = SESMGR_ERRBASE + 108;
    public static final int SESMGR_TRANSPORT_TRMGRLOAD        = SESMGR_ERRBASE + 109;
    public static final int SESMGR_TRANSPORT_CONNRESET        = SESMGR_ERRBASE + 110;
    public static final int SESMGR_TRANSPORT_NETWORK          = SESMGR_ERRBASE + 111;
    public static final int SESMGR_TRANSPORT_IDLE             = SESMGR_ERRBASE + 112;
    public static final int SESMGR_TRANSPORT_BUFMGR           = SESMGR_ERRBASE + 113;
    public static final int SESMGR_TRANSPORT_INTERNAL         = SESMGR_ERRBASE + 114;
    public static final int SESMGR_TRANSPORT_CONVERSATION     = SESMGR_ERRBASE + 115;
    public static final int SESMGR_TRANSPORT_ENCRYPT          = SESMGR_ERRBASE + 116;
    public static final int SESMGR_TRANSPORT_DECRYPT          = SESMGR_ERRBASE + 117;
    public static final int SESMGR_TRANSPORT_SSLHANDSHAKE     = SESMGR_ERRBASE + 118;
    public static final int SESMGR_TRANSPORT_CIPHERSUITE      = SESMGR_ERRBASE + 119;
    public static final int SESMGR_TRANSPORT_TIMEOUT          = SESMGR_ERRBASE + 120;

    /**
     * Refusal codes take 2400 to 2406.
     */
    public static final int SESMGR_REFUSE_LOADLIMIT     = SESMGR_ERRBASE + 200;
    public static final int SESMGR_REFUSE_MAXSESSIONS   = SESMGR_ERRBASE + 201;
    public static final int SESMGR_REFUSE_SHUTDOWN      = SESMGR_ERRBASE + 202;
    public static final int SESMGR_REFUSE_MEM           = SESMGR_ERRBASE + 203;
    public static final int SESMGR_REFUSE_USER          = SESMGR_ERRBASE + 204;
    public static final int SESMGR_REFUSE_BUFMGR        = SESMGR_ERRBASE + 205;
    public static final int SESMGR_REFUSE_SPAWN         = SESMGR_ERRBASE + 206;
    /**
     * base + 249 = 2449 closes the 2400 to 2449 refusal band.
     */
    public static final int SESMGR_REFUSE_UNKNOWN       = SESMGR_ERRBASE + 249;

    /**
     * Service-string validation codes start at 2450, directly after the refusal band, and end at
     * SERVICELKUP, 2470.
     */
    public static final int SESMGR_SERVICE_LBLANKS      = SESMGR_ERRBASE + 250;
    public static final int SESMGR_SERVICE_TBLANKS      = SESMGR_ERRBASE + 251;
    public static final int SESMGR_SERVICE_BLANKS       = SESMGR_ERRBASE + 252;
    public static final int SESMGR_SERVICE_RANGE        = SESMGR_ERRBASE + 253;
    public static final int SESMGR_SERVICE_FORMAT       = SESMGR_ERRBASE + 254;
    public static final int SESMGR_SERVICE_NOSEP        = SESMGR_ERRBASE + 255;
    public static final int SESMGR_SERVICE_NUMSEP       = SESMGR_ERRBASE + 256;
    public static final int SESMGR_SERVICE_FSEP         = SESMGR_ERRBASE + 257;
    public static final int SESMGR_SERVICE_LSEP         = SESMGR_ERRBASE + 258;
    public static final int SESMGR_SERVICE_MAXVAL       = SESMGR_ERRBASE + 259;
    public static final int SESMGR_SERVICE_NUM          = SESMGR_ERRBASE + 260;
    public static final int SESMGR_SERVICE_NEG          = SESMGR_ERRBASE + 261;
    public static final int SESMGR_SERVICE_ZERO         = SESMGR_ERRBASE + 262;
    public static final int SESMGR_SERVICE_MAXLEN       = SESMGR_ERRBASE + 263;
    public static final int SESMGR_SERVICE_ZEROLEN      = SESMGR_ERRBASE + 264;
    public static final int SESMGR_SERVICE_MINLEN       = SESMGR_ERRBASE + 265;
    public static final int SESMGR_SERVICE_MEM          = SESMGR_ERRBASE + 266;
    public static final int SESMGR_SERVICE_INTERNAL     = SESMGR_ERRBASE + 267;
    public static final int SESMGR_SERVICE_NOTSET       = SESMGR_ERRBASE + 268;
    public static final int SESMGR_SERVICE_HOSTLKUP     = SESMGR_ERRBASE + 269;
    public static final int SESMGR_SERVICE_SERVICELKUP  = SESMGR_ERRBASE + 270;

    /**
     * Every network-layer family below is offset from this base: 2200 + 5320 = 7520, which lies
     * above the highest session manager code (2470), so the two numbering ranges do not overlap.
     */
    public static final int NETWORK_ERRBASE        = SESMGR_ERRBASE + 5320;

    // Building block to construct IIOP exceptions
    public static final int IIOP_ERRBASE           = NETWORK_ERRBASE + 0;
    /**
     * IIOP_ERRBASE is NETWORK_ERRBASE + 0, so the IIOP base and the network base share the value
     * 7520; the IIOP codes follow at 7521 to 7538.
     */
    public static final int IIOP_REPLYSTATUS       = NETWORK_ERRBASE + 1;
    public static final int IIOP_FRAGMENT          = NETWORK_ERRBASE + 2;
    public static final int IIOP_FRAGNOTALL        = NETWORK_ERRBASE + 3;
    public static final int IIOP_MSGTYPE           = NETWORK_ERRBASE + 4;
    public static final int IIOP_REQUESTID         = NETWORK_ERRBASE + 5;
    public static final int IIOP_MSGLEN            = NETWORK_ERRBASE + 6;
    public static final int IIOP_DATALEN           = NETWORK_ERRBASE + 7;
    public static final int IIOP_VERSION           = NETWORK_ERRBASE + 8;
    public static final int IIOP_PROTOID           = NETWORK_ERRBASE + 9;
    public static final int IIOP_SERVICECNTXT      = NETWORK_ERRBASE + 10;
    public static final int IIOP_IOEXCEPTION       = NETWORK_ERRBASE + 11;
    public static final int IIOP_BYTEORDER         = NETWORK_ERRBASE + 12;
    public static final int IIOP_OBJECTKEY         = NETWORK_ERRBASE + 13;
    public static final int IIOP_OPERATION         = NETWORK_ERRBASE + 14;
    public static final int IIOP_SYSTEMEXCEPTION   = NETWORK_ERRBASE + 15;
    public static final int IIOP_PRINCIPAL         = NETWORK_ERRBASE + 16;
    public static final int IIOP_REPLY             = NETWORK_ERRBASE + 17;
    /**
     * ENCODING (7538) is the last IIOP code; the SPDU family does not start until 7570.
     */
    public static final int IIOP_ENCODING          = NETWORK_ERRBASE + 18;

    // Building block to construct SPDU exceptions
    public static final int SPDU_ERRBASE     = NETWORK_ERRBASE + 50;
    /**
     * The SPDU base is 7570, and its codes run from 7571 to 7578.
     */
    public static final int SPDU_TYPE        = NETWORK_ERRBASE + 51;
    public static final int SPDU_SELECTORLEN = NETWORK_ERRBASE + 52;
    public static final int SPDU_TOKEN       = NETWORK_ERRBASE + 53;
    public static final int SPDU_TAG         = NETWORK_ERRBASE + 54;
    public static final int SPDU_TAGLEN      = NETWORK_ERRBASE + 55;
    public static final int SPDU_USERDATALEN = NETWORK_ERRBASE + 56;
    public static final int SPDU_VERSION     = NETWORK_ERRBASE + 57;
    public static final int SPDU_IOEXCEPTION = NETWORK_ERRBASE + 58;

    // Building block to construct SOCKET exceptions
    public static final int SOCKET_ERRBASE                   = NETWORK_ERRBASE + 100;
    /**
     * Socket codes run from 7621 to 7635. UNSUP_PROTOCOL (7633) and NOT_INSTALLED_PROTOCOL (7634)
     * are the codes ProxyEndPointGenerator raises when the endpoint type name is unknown or when
     * its classes cannot be loaded.
     */
    public static final int SOCKET_INTERNAL_ERR              = NETWORK_ERRBASE + 101;
    public static final int SOCKET_UNKNOWN_HOST_ERR          = NETWORK_ERRBASE + 102;
    public static final int SOCKET_UNKNOWN_ADDRESS_ERR       = NETWORK_ERRBASE + 103;
    public static final int SOCKET_STREAM_ERR                = NETWORK_ERRBASE + 104;
    public static final int SOCKET_CREATE_ERR                = NETWORK_ERRBASE + 105;
    public static final int SOCKET_CLOSE_ERR                 = NETWORK_ERRBASE + 106;
    public static final int SOCKET_CONNREFUSED               = NETWORK_ERRBASE + 107;
    public static final int SOCKET_HOSTUNREACH               = NETWORK_ERRBASE + 108;
    public static final int SOCKET_ACCEPT_ERR                = NETWORK_ERRBASE + 109;
    public static final int SOCKET_ACCEPT_THROWABLE          = NETWORK_ERRBASE + 110;
    public static final int SOCKET_SETTCPNODELAY             = NETWORK_ERRBASE + 111;
    public static final int SOCKET_SETSOTIMEOUT              = NETWORK_ERRBASE + 112;
    public static final int UNSUP_PROTOCOL                   = NETWORK_ERRBASE + 113;
    public static final int NOT_INSTALLED_PROTOCOL           = NETWORK_ERRBASE + 114;
    /**
     * WRONG_SOCKET_PROPERTY (7635) ends the socket run, well below the transport endpoint base at
     * 7720.
     */
    public static final int WRONG_SOCKET_PROPERTY            = NETWORK_ERRBASE + 115;

    // TransportEndpoint run-time errors base
    public static final int TREP_ERRBASE   = NETWORK_ERRBASE + 200;
    /**
     * Transport endpoint runtime codes are 7721 to 7728, under base 7720.
     */
    public static final int TREP_STATE     = NETWORK_ERRBASE + 201;
    public static final int TREP_PORT      = NETWORK_ERRBASE + 202;
    public static final int TREP_OFFSET    = NETWORK_ERRBASE + 203;
    public static final int TREP_LENGTH    = NETWORK_ERRBASE + 204;
    public static final int TREP_BUFFER    = NETWORK_ERRBASE + 205;
    public static final int TREP_RECV      = NETWORK_ERRBASE + 206;
    public static final int TREP_SEND      = NETWORK_ERRBASE + 207;
    public static final int TREP_AVAILABLE = NETWORK_ERRBASE + 208;

    // Building block to construct SESSION exceptions.
    public static final int SESSION_ERRBASE  = NETWORK_ERRBASE + 250;
    /**
     * Session codes are 7771 to 7783, under base 7770.
     */
    public static final int SESSION_NETWORK  = NETWORK_ERRBASE + 251;
    public static final int SESSION_IIOP     = NETWORK_ERRBASE + 252;
    public static final int SESSION_SPDU     = NETWORK_ERRBASE + 253;
    public static final int SESSION_BUFFER   = NETWORK_ERRBASE + 254;
    public static final int SESSION_IO       = NETWORK_ERRBASE + 255;
    public static final int SESSION_REFUSE   = NETWORK_ERRBASE + 256;
    public static final int SESSION_UABORT   = NETWORK_ERRBASE + 257;
    public static final int SESSION_PABORT   = NETWORK_ERRBASE + 258;
    public static final int SESSION_EXCRPT   = NETWORK_ERRBASE + 259;
    public static final int SESSION_PROTO    = NETWORK_ERRBASE + 260;
    public static final int SESSION_UEXCPT   = NETWORK_ERRBASE + 261;
    public static final int SESSION_SEXCPT   = NETWORK_ERRBASE + 262;
    public static final int SESSION_MSGERR   = NETWORK_ERRBASE + 263;

    // Building block to construct CRYPTO exceptions
    public static final int CRYPTO_ERRBASE       = NETWORK_ERRBASE + 350;
    /**
     * Crypto codes are 7871 to 7880, under base 7870.
     */
    public static final int CRYPTO_UNKNOWN_ALG   = NETWORK_ERRBASE + 351;
    public static final int CRYPTO_ENC_ERR       = NETWORK_ERRBASE + 352;
    public static final int CRYPTO_DEC_ERR       = NETWORK_ERRBASE + 353;
    public static final int CRYPTO_DES_KEY       = NETWORK_ERRBASE + 354;
    public static final int CRYPTO_3DES_KEY      = NETWORK_ERRBASE + 355;
    public static final int CRYPTO_PROVIDER      = NETWORK_ERRBASE + 356;
    public static final int CRYPTO_ALG           = NETWORK_ERRBASE + 357;
    public static final int CRYPTO_PADDING       = NETWORK_ERRBASE + 358;
    public static final int CRYPTO_IV            = NETWORK_ERRBASE + 359;
    public static final int CRYPTO_BYTESWAP_KEY  = NETWORK_ERRBASE + 360;

    // Building block to construct SSL exceptions
    public static final int SSL_ERRBASE               = NETWORK_ERRBASE + 400;
    /**
     * SSL codes start at 7921 and are sparse; for example 7922 to 7924, 7928 and 7933 are not
     * assigned here. An SSL code therefore cannot be worked out by counting entries and has to be
     * read from its own constant.
     */
    public static final int SSL_INTERNAL_ERR          = NETWORK_ERRBASE + 401;
    public static final int SSL_CREATE_ERR            = NETWORK_ERRBASE + 405;
    public static final int SSL_CLOSE_ERR             = NETWORK_ERRBASE + 406;
    public static final int SSL_ACCEPT_ERR            = NETWORK_ERRBASE + 407;
    public static final int SSL_UNSUPPORTED_SUITE     = NETWORK_ERRBASE + 409;
    public static final int SSL_UNKNOWN_SUITE         = NETWORK_ERRBASE + 410;
    public static final int SSL_NO_SUITE              = NETWORK_ERRBASE + 411;
    public static final int SSL_CERTIFICATE_ERR       = NETWORK_ERRBASE + 412;
    public static final int SSL_NOCERTCHECK_ERR       = NETWORK_ERRBASE + 414;
    public static final int SSL_IO_PRIVATEKEY_ERR     = NETWORK_ERRBASE + 417;
    public static final int SSL_SL_PRIVATEKEY_ERR     = NETWORK_ERRBASE + 418;
    public static final int SSL_READ_PRIVATEKEY_ERR   = NETWORK_ERRBASE + 419;
    public static final int SSL_DSS_RSA_CLASH_ERR     = NETWORK_ERRBASE + 420;
    public static final int SSL_NO_DSS_CERT           = NETWORK_ERRBASE + 422;
    public static final int SSL_NO_DSS_PRIVATE_KEY    = NETWORK_ERRBASE + 423;
    public static final int SSL_NO_RSA_CERT           = NETWORK_ERRBASE + 424;
    public static final int SSL_NO_RSA_PRIVATE_KEY    = NETWORK_ERRBASE + 425;
    public static final int SSL_RSA_CERT_NOT          = NETWORK_ERRBASE + 426;
    public static final int SSL_RSA_PRIVATE_KEY_NOT   = NETWORK_ERRBASE + 427;
    public static final int SSL_DSS_CERT_NOT          = NETWORK_ERRBASE + 428;
    public static final int SSL_DSS_PRIVATE_KEY_NOT   = NETWORK_ERRBASE + 429;
    public static final int SSL_USE_PASSPHR_DIALOG_NOT = NETWORK_ERRBASE + 430;
    public static final int SSL_PASSPHRASE_NOT        = NETWORK_ERRBASE + 431;
    public static final int SSL_PASSPHRASE_DIALOG_CLASH = NETWORK_ERRBASE + 432;
    public static final int SSL_INT_PASSPHRASE        = NETWORK_ERRBASE + 434;
    public static final int SSL_HANDSHAKE_FAILURE     = NETWORK_ERRBASE + 435;
    public static final int SSL_PASSPHRASE_ABORT      = NETWORK_ERRBASE + 436;
    /**
     * The last SSL code is 7957 (base 7920 + 437).
     */
    public static final int SSL_ERR_CERT_CHAIN        = NETWORK_ERRBASE + 437;

    // Mapping between Open Access error codes and SQLSTATES.

    private static final String DEFAULT_STATE = "HY000";  // Default state for unassigned SQLSTATE.

    // Prefix for reading SQLSTATE resource bundle.
    private static final String STATE_PREFIX = "err.sqlstate.";

    /**
     * Prepended by getServerNetworkException directly in front of the looked-up text, with no
     * separating space.
     */
    private static final String SERVER_PREFIX = "[OpenAccess Service]";

    /**
     * Prepended by every getSSLNetworkException variant; the two-argument form also puts it in
     * front of the caller's raw message on the chained exception.
     */
    private static final String SSL_PREFIX = "[SSL]";

    /**
     * Shared instance through which other classes, such as ProxyEndPointGenerator, build their
     * exceptions; it is created once, when the class is initialized.
     */
    public static final NetMessage Message = new NetMessage();

    public NetMessage() {
        // Hands the bundle name to Message; every lookup below relies on the superclass having
        // been set up with this name.
        super(RESOURCE_NAME);
    }

    // Gets a NetworkException without additional arguments.
    public NetworkException getNetworkException(int errorCode) {
        // Text and SQLSTATE are two independent lookups on the same code, so a code that has text
        // but no SQLSTATE entry still gets HY000 from getSqlState.
        String message = getException(errorCode);
        String sqlState = getSqlState(errorCode);
        return new NetworkException(message, sqlState, errorCode);
    }

    // Gets a NetworkException with one additional argument.
    public NetworkException getNetworkException(int errorCode, String arg) {
        // Wraps the single argument in a one-element array and delegates, so one-argument and
        // array calls format the same way.
        return getNetworkException(errorCode, new Object[] {arg});
    }

    // Gets a NetworkException with several additional arguments.
    public NetworkException getNetworkException(int errorCode,
                                                Object[] args) {
        // args is passed to the inherited getException for substitution into the text; the
        // SQLSTATE does not depend on args.
        String message = getException(errorCode, args);
        String sqlState = getSqlState(errorCode);
        return new NetworkException(message, sqlState, errorCode);
    }

    // A NetworkException for server to pass to client.
    public NetworkException getServerNetworkException(int errorCode) {
        // Only the message gains the server prefix; the SQLSTATE and the code are what
        // getNetworkException would give for the same code.
        String message = SERVER_PREFIX + getException(errorCode);
        String sqlState = getSqlState(errorCode);
        return new NetworkException(message, sqlState, errorCode);
    }

    // Gets the SQLSTATE for an Open Access SPSS error code.
    private final String getSqlState(int errorCode) {
        // The key is STATE_PREFIX followed by the decimal code; for example, code 7633 looks up
        // "err.sqlstate.7633".
        String sqlState = getMessage(STATE_PREFIX + errorCode);
        // Compares the start of the looked-up value with the inherited defaultMessage over
        // defaultMessage's full length. A value that begins with that text is treated as having no
        // mapped SQLSTATE.
        if (!defaultMessage.regionMatches(0, sqlState, 0,
                                    defaultMessage.length())) {
            return sqlState;
        }
        else {
            // Fallback used when the lookup result begins with defaultMessage; such codes are
            // reported with SQLSTATE HY000.
            return DEFAULT_STATE;
        }
    }

    // Gets an exception plus next exception for an SSL error.
    public NetworkException getSSLNetworkException(String message,
                                                   int errorCode) {
        // Builds the coded SSL exception first, then chains a second exception that has no code
        // and carries the caller's message. setNextException appends it at the end of the chain,
        // so toString and toSqlException report it after the main exception.
        NetworkException nwEx = getSSLNetworkException(errorCode);
        // The single-argument constructor gives this chained exception SQLSTATE HY000 and code 0.
        NetworkException nextnwEx = new NetworkException(SSL_PREFIX + message);
        nwEx.setNextException(nextnwEx);
        return nwEx;
    }

    // Gets an exception without additional arguments for an SSL error.
    public NetworkException getSSLNetworkException(int errorCode) {
        // Same as getNetworkException(int), but with the SSL prefix on the text.
        String message = SSL_PREFIX + getException(errorCode);
        String sqlState = getSqlState(errorCode);
        return new NetworkException(message, sqlState, errorCode);
    }

    // Gets an exception with several additional arguments for an SSL error.
    public NetworkException getSSLNetworkException(int errorCode,
                                                   Object[] args) {
        // The arguments are substituted before the prefix is prepended, so the prefix itself never
        // goes through message formatting.
        String message = SSL_PREFIX + getException(errorCode, args);
        String sqlState = getSqlState(errorCode);
        return new NetworkException(message, sqlState, errorCode);
    }

    // Gets an exception with one additional argument for an SSL error.
    public NetworkException getSSLNetworkException(int errorCode, String arg) {
        // Mirrors getNetworkException(int, String): the single argument is wrapped in an array and
        // sent to the array form.
        return getSSLNetworkException(errorCode, new Object[] {arg});
    }
}
