/*
 * Keeps connection settings as text key/value pairs in one Properties object, with typed getters
 * and setters that turn integers and booleans into text and back. getPropertyInfo reports the
 * settings as DriverPropertyInfo entries while the server name or port is still missing, and
 * checkComplete throws if either is absent. The getSDSAttributes* methods build AttribList
 * requests for settings the client has not supplied. The caller sends that list and passes the
 * reply to the matching setSDSAttributes* method, which copies the server's values back into the
 * same store. Storing ENCRYPTED as 1 also changes the protocol and cipher suites.
 */
package com.qualara.statistics.datafile.openaccess.jdbc;

import com.qualara.statistics.datafile.openaccess.ctxt.CtxtAttributes;
import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspFactory;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*
	This class wraps a standard Properties object to provide convenient
	access to certain attributes.
*/

public final class ConnectAttributes implements CtxtAttributes {
	
	/**
	 * Keys for settings read straight from the Properties object; setAttribute stores keys
	 * upper-cased, so these upper-case names are the form the values are found under.
	 */
	public static final String CIPHERSUITES = "CIPHERSUITES";
	public static final String CERTIFICATECHECKER = "CERTIFICATECHECKER";
	public static final String NETWORKLOGFILE = "NETWORKLOGFILE";
    public static final String IIOPOBJECTKEY = "IIOPOBJECTKEY";
    public static final String IIOPOPERATIONTARGET = "IIOPOPERATIONTARGET";

    public static final String ENCRYPTED = "ENCRYPTED";				// encrypt using default cipher suites
    
    /**
     * Pool and buffer sizing keys; their getters return 0 when the key is absent and throw
     * NumberFormatException on text that is not a number.
     */
    public static final String JBM_MINBUFFERSIZE = "JBM_MINBUFFERSIZE";
	public static final String JBM_SIZEINCREMENT = "JBM_SIZEINCREMENT";
	public static final String JBM_INITIALPOOLSIZE = "JBM_INITIALPOOLSIZE";
	public static final String JBM_MAXPOOLSIZE = "JBM_MAXPOOLSIZE";

	/**
	 * Store behind every getter and setter; values are held as text, integers written in decimal
	 * and parsed back on each read.
	 */
	private Properties attributes;
    
	private Properties info;
	private String url;

	/**
	 * Starts empty, so each getter returns null, 0 or its own default until something is set.
	 */
	public ConnectAttributes() {
		attributes = new Properties();
	}

    /**
     * Returns the connection URL.
     */
	public String getUrl() {
		return url;
	}

	/**
	 * Returns an empty array once both SERVERNAME and PORTNUMBER are present. Otherwise it lists
	 * 20 entries in all cases, 4 more (network protocol, cipher suites, certificate checker,
	 * encrypted) when SspFactory.isOpenAccessLocal() is false, and CUSTOMPROPERTIES when
	 * SspFactory.isOpenAccess() is true: 25 for a non-local Open Access setup. Only PORTNUMBER and
	 * SERVERNAME are marked required.
	 */
	public DriverPropertyInfo[] getPropertyInfo() throws SQLException {
		// if there's a servername and a portnumber return no property info
		if (getServerName() != null && getPortNumber() != null) {
			return new DriverPropertyInfo[0];
		} else {
			// if not return the entire set of properties
			Vector vec = new Vector();
			// One variable is reused, but each block builds a new object before adding it, so
			// entries already in the vector are not altered.
			DriverPropertyInfo prop;
			
			// database name
			prop = new DriverPropertyInfo("DATABASENAME", getDatabaseName());
			prop.description = Message.Gen.getMessage("msg.srvc.databaseName");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);
			
			// password
			prop = new DriverPropertyInfo("PASSWORD", getPassword());
			prop.description = Message.Gen.getMessage("msg.srvc.password");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// port number
			prop = new DriverPropertyInfo("PORTNUMBER", getPortNumber());
			prop.description = Message.Gen.getMessage("msg.srvc.portNumber");
			prop.required = true;
			prop.choices = null;
			vec.add(prop);

			// server name
			prop = new DriverPropertyInfo("SERVERNAME", getServerName());
			prop.description = Message.Gen.getMessage("msg.srvc.serverName");
			prop.required = true;
			prop.choices = null;
			vec.add(prop);

			// user name
			prop = new DriverPropertyInfo("USER", getUser());
			prop.description = Message.Gen.getMessage("msg.srvc.user");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// datadirect user name
			prop = new DriverPropertyInfo("DBUSER", getDBUser());
			prop.description = Message.Gen.getMessage("msg.srvc.DBUser");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// datadirect password
			prop = new DriverPropertyInfo("DBPASSWORD", getDBPassword());
			prop.description = Message.Gen.getMessage("msg.srvc.DBPassword");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// server datasource
			prop = new DriverPropertyInfo("SERVERDATASOURCE", getServerDataSource());
			prop.description = Message.Gen.getMessage("msg.srvc.serverDataSource");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// block fetch for update
			Integer blockFetchForUpdate = getBlockFetchForUpdate();
			if (blockFetchForUpdate == null) {
				prop = new DriverPropertyInfo("BLOCKFETCHFORUPDATE", null);
			} else {
				prop = new DriverPropertyInfo("BLOCKFETCHFORUPDATE", blockFetchForUpdate.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.blockFetchForUpdate");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// allow prefetch
			Integer allowPrefetch = getAllowPrefetch();
			if (allowPrefetch == null) {
				prop = new DriverPropertyInfo("ALLOWPREFETCH", null);
			} else {
				prop = new DriverPropertyInfo("ALLOWPREFETCH", allowPrefetch.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.allowPrefetch");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// sybase-specific option: SLKStaticCursorLongColBuffLen
			Integer slkStaticCursorLongColBuffLen = getSLKStaticCursorLongColBuffLen();
			if (slkStaticCursorLongColBuffLen == null) {
				prop = new DriverPropertyInfo("SLKSTATICCURSORLONGCOLBUFFLEN", null);
			} else {
				prop = new DriverPropertyInfo("SLKSTATICCURSORLONGCOLBUFFLEN", slkStaticCursorLongColBuffLen.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.SLKStaticCursorLongColBuffLen");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// hdbc user name
			prop = new DriverPropertyInfo("HUSER", getHUser());
			prop.description = Message.Gen.getMessage("msg.srvc.HUser");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// hdbc password
			prop = new DriverPropertyInfo("HPASSWORD", getHPassword());
			prop.description = Message.Gen.getMessage("msg.srvc.HPassword");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// new password (in case password is changing)
			prop = new DriverPropertyInfo("NEWPASSWORD", getNewPassword());
			prop.description = Message.Gen.getMessage("msg.srvc.newPassword");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);
 
			// network protocol
			if (!SspFactory.isOpenAccessLocal()) {
				prop = new DriverPropertyInfo("NETWORKPROTOCOL", getNetworkProtocol());
				prop.description = Message.Gen.getMessage("msg.srvc.networkProtocol");
				prop.required = false;
				prop.choices = null;
				vec.add(prop);

				prop = new DriverPropertyInfo("CIPHERSUITES", getCipherSuites());
				prop.description = Message.Gen.getMessage("msg.srvc.cipherSuites");
				prop.required = false;
				prop.choices = null;
				vec.add(prop);

				prop = new DriverPropertyInfo("CERTIFICATECHECKER", getCertificateCheck());
				prop.description = Message.Gen.getMessage("msg.srvc.certificateChecker");
				prop.required = false;
				prop.choices = null;
				vec.add(prop);
			}

            // IIOP object key
            prop = new DriverPropertyInfo("IIOPOBJECTKEY", getIIOPObjectKey());
            prop.description = Message.Gen.getMessage("msg.srvc.IIOPObjectKey" );
            prop.required = false;
            prop.choices = null;
            vec.add(prop);

            prop = new DriverPropertyInfo("IIOPOPERATIONTARGET", getIIOPOperationTarget());
        	prop.description = Message.Gen.getMessage("msg.srvc.IIOPOperationTarget" );
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// oracle-specific option: oraNumber0IsNumeric
			Integer oraNumber0IsNumeric = getORANumber0IsNumeric();
			if (oraNumber0IsNumeric == null) {
				prop = new DriverPropertyInfo("ORANUMBER0ISNUMERIC", null);
			} else {
				prop = new DriverPropertyInfo("ORANUMBER0ISNUMERIC", oraNumber0IsNumeric.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.ORANumber0IsNumeric");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// sql server-specific option: mssMapLongToDecimal
			Integer mssMapLongToDecimal = getMSSMapLongToDecimal();
			if (mssMapLongToDecimal == null) {
				prop = new DriverPropertyInfo("MSSMAPLONGTODECIMAL", null);
			} else {
				prop = new DriverPropertyInfo("MSSMAPLONGTODECIMAL", mssMapLongToDecimal.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.MSSMapLongToDecimal");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// application name
			prop = new DriverPropertyInfo("APPLICATIONNAME", getApplicationName());
			prop.description = Message.Gen.getMessage("msg.srvc.applicationName");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// transliteration workaround
			Integer transliterationWorkaroundServer = getTransliterationWorkaroundServer();
			if (transliterationWorkaroundServer == null) {
				prop = new DriverPropertyInfo("TRANSLITERATIONWASERVER", null);
			} else {
				prop = new DriverPropertyInfo("TRANSLITERATIONWASERVER", transliterationWorkaroundServer.toString());
			}
			prop.description = Message.Gen.getMessage("msg.srvc.transliterationWorkaroundServer");
			prop.required = false;
			prop.choices = null;
			vec.add(prop);

			// ENCRYPTED follows the same local-only rule as the transport entries, which
			// setEncrypted changes when it is stored as 1.
			if (!SspFactory.isOpenAccessLocal()) {
				Integer encrypted = getEncrypted();
				if (encrypted == null) {
					prop = new DriverPropertyInfo("ENCRYPTED", null);
				} else {
					prop = new DriverPropertyInfo("ENCRYPTED", encrypted.toString());
				}
				prop.description = Message.Gen.getMessage("msg.srvc.encrypted");
				prop.required = false;
				prop.choices = null;
				vec.add(prop);
			}

			if (SspFactory.isOpenAccess()) {
				// custom properties
				prop = new DriverPropertyInfo("CUSTOMPROPERTIES", getCustomProperties());
				prop.description = Message.Gen.getMessage("msg.srvc.customProperties");
				prop.required = false;
				prop.choices = null;
				vec.add(prop);
			}
 
			// copy the return vector to a return array
			DriverPropertyInfo[] retVal = new DriverPropertyInfo[vec.size()];
			for (int i = 0; i < retVal.length; i++) {
				retVal[i] = (DriverPropertyInfo) vec.elementAt(i);
			}
			return retVal;
		}
	}


	// *** Internal methods to get and set properties for use by ConnectHandle ***

	// get attribute list to pass to RAX when connecting
	public AttribList getSDSAttributes() {
		// Each id is requested only while the matching setting is unset, so client-supplied values
		// are not asked for; with all five set the list comes back empty. setSDSAttributes reads
		// these same ids from the reply.
		AttribList alist = new AttribList();

		// request database name if it is not already set
		if (getDatabaseName() == null) {
			alist.addInteger(1, 36);
		}

		// request BLOCKFETCHFORUPDATE if it is not already set
		if (getBlockFetchForUpdate() == null) {
			alist.addInteger(1, 72);
		}

		// slk static cursor option
		if (getSLKStaticCursorLongColBuffLen() == null) {
			alist.addInteger(1, 70);
		}

		// oracle-specific option: oraNumber0IsNumeric
		if (getORANumber0IsNumeric() == null) {
			alist.addInteger(1, 173);
		}

		// sql server-specific option: mssMapLongToDecimal
		if (getMSSMapLongToDecimal() == null) {
			alist.addInteger(1, 174);
		}

		return alist;
	} 

	// get 5.4 properties from server
	public AttribList getSDSAttributes54(AttribList alist) {
		// allow prefetch
		if (getAllowPrefetch() == null) {
			alist.addInteger(1, 245);
		}

		// trans workaround
		alist.addInteger(1, 237);

		return alist;
	}

	// get 5.4 only properties from server
	public AttribList getSDSAttributes54Only(AttribList alist) {
		alist.addInteger(1, 239);
		return alist;
	}

	// get Open Access properties
	public AttribList getSDSAttributesOA(AttribList alist) {
		alist.addInteger(1, 291);
		alist.addInteger(1, 292);
		return alist;
	}

	// notification to set attributes from the response (SDS) message received from connection
	public void setSDSAttributes(AttribList alist) {
		String databaseName;
		Integer blockFetchForUpdate;
		Integer slkStaticCursorLongColBuffLen;
		Integer ora0IsNum;
		Integer mssMapLongToDecimal;

		databaseName = alist.getStringValue(36);
		if ((getDatabaseName() == null) &&
			(databaseName != null) && (databaseName.length() != 0)) {
			setDatabaseName(databaseName);
		}
		blockFetchForUpdate = alist.getIntegerValue(72);
		if ((getBlockFetchForUpdate() == null) && (blockFetchForUpdate != null)) {
			setBlockFetchForUpdate(blockFetchForUpdate);
		}

		slkStaticCursorLongColBuffLen =
			alist.getIntegerValue(70);
		if ((getSLKStaticCursorLongColBuffLen() == null) && (slkStaticCursorLongColBuffLen != null)) {
			setSLKStaticCursorLongColBuffLen(slkStaticCursorLongColBuffLen);
		}

		// oracle-specific option: oraNumber0IsNumeric
		ora0IsNum = alist.getIntegerValue(173);
		if ((getORANumber0IsNumeric() == null) && (ora0IsNum != null)) {
			setORANumber0IsNumeric(ora0IsNum);
		}

		// sql server-specific option: mssMapLongToDecimal
		mssMapLongToDecimal = alist.getIntegerValue(174);
		if ((getMSSMapLongToDecimal() == null) && (mssMapLongToDecimal != null)) {
			setMSSMapLongToDecimal(mssMapLongToDecimal);
		}

	}

	// notification to set attributes from 5.4 (SDS) message received from connection
	public void setSDSAttributes54(AttribList alist) {
		Boolean allowPrefetch;
		Integer transliterationWorkaroundServer;

		allowPrefetch = alist.getBooleanValue(245);
		if ((getAllowPrefetch() == null) && (allowPrefetch != null)) {
			setAllowPrefetch(new Integer(allowPrefetch.booleanValue() ? 1 : 0));
		}

		// Unlike the values in setSDSAttributes, this one replaces any existing setting whenever
		// the reply carries it.
		transliterationWorkaroundServer =
			alist.getIntegerValue(237);
		if (transliterationWorkaroundServer != null) {
			setTransliterationWorkaroundServer(transliterationWorkaroundServer);
		}
	}

	/**
	 * Overwrites WABADDESCRIBEPARAM54 whenever id 239 is in the reply; nothing changes when it is
	 * absent.
	 */
	public void setSDSAttributes54Only(AttribList alist) {
		Integer badDescribeParams;

		// sql server bad describe parameters
		badDescribeParams = alist.getIntegerValue(239);
		if (badDescribeParams != null) {
			setWABadDescribeParam54(badDescribeParams);
		}
	}

	/**
	 * Rebuilds CUSTOMPROPERTIES so it holds exactly the names the server lists under id 291, in
	 * the server's order. A name the client also set takes the client's value; any other name
	 * keeps the server's default. For requested A=1;B=2 and stored (b=5;c=7), the parentheses are
	 * stripped, A finds no match and keeps 1, B matches b ignoring case and takes 5, giving
	 * A=1;B=5, and c is dropped. Id 292, when present, then replaces DSQUERYTIMEOUT.
	 */
	public void setSDSAttributesOA(AttribList alist) {
		String customPropertiesRequestedNames;
		String customPropertiesParamValuePairs;
		String customPropertiesRequestedName;
		StringBuffer customPropertiesBuffer;
		StringTokenizer customPropertiesRequestedParameterTokens;
		StringTokenizer customPropertiesTokens;
		boolean customPropertiesRequestedParameterFound;
        boolean customPropertiesFirstEntry;
		Integer dsQueryTimeout;
		
		// With no names from the server the result is an empty string, and storing it replaces any
		// custom properties set before.
		customPropertiesRequestedNames = alist.getStringValue(291);
		customPropertiesParamValuePairs = getCustomProperties();
		customPropertiesBuffer = new StringBuffer();
        customPropertiesFirstEntry = true;
		
		// null strings create problems below, so set to empty strings
		customPropertiesRequestedNames =
			((customPropertiesRequestedNames != null) ? customPropertiesRequestedNames : "");
		customPropertiesParamValuePairs =
			((customPropertiesParamValuePairs != null) ? customPropertiesParamValuePairs : "");
			
		// parse semicolon-delimited list of requested parameter names
		customPropertiesRequestedParameterTokens = new StringTokenizer(customPropertiesRequestedNames, ";");
		// StringTokenizer skips empty tokens, so repeated or trailing semicolons add no entries.
		while (customPropertiesRequestedParameterTokens.hasMoreTokens()) {
			String customPropertiesRequestedParameterToken;
			StringTokenizer customPropertiesRequestedParameterNameValue;
			customPropertiesRequestedName = "";
			String customPropertiesRequestedValue = "";
			String customPropertiesValue = "";
			customPropertiesRequestedParameterFound = false;

			// parse in case it is name=value
			customPropertiesRequestedParameterToken =
				customPropertiesRequestedParameterTokens.nextToken();
			customPropertiesRequestedParameterNameValue =
				new StringTokenizer(customPropertiesRequestedParameterToken, "=");
			// A token made only of '=' characters yields no name and is skipped before the
			// first-entry flag changes, so skipped entries leave no stray semicolons.
			if (customPropertiesRequestedParameterNameValue.hasMoreTokens()) {
				customPropertiesRequestedName =
					customPropertiesRequestedParameterNameValue.nextToken();
				if (customPropertiesRequestedParameterNameValue.hasMoreTokens()) {
					customPropertiesRequestedValue =
						customPropertiesRequestedParameterNameValue.nextToken();
				}
			} else {
				// no name in this entry, skip it
				continue;
			}

			// parse semicolon-delimited list of present parameter names
			// Note: paramValuePairs may have parentheses
			int customPropertiesParamValuePairsLen = customPropertiesParamValuePairs.length();
			// Surrounding parentheses are removed before scanning, turning (x=1;y=2) into x=1;y=2;
			// text shorter than two characters is left as is.
			if (customPropertiesParamValuePairsLen >= 2 &&
				customPropertiesParamValuePairs.charAt(0) == '(' &&
				customPropertiesParamValuePairs.charAt(customPropertiesParamValuePairsLen-1) == ')') {

				customPropertiesParamValuePairs =
					customPropertiesParamValuePairs.substring(1, customPropertiesParamValuePairsLen-1);
			}
			// Each requested name rescans the stored list from its start.
			customPropertiesTokens = new StringTokenizer(customPropertiesParamValuePairs, ";");
			while (customPropertiesTokens.hasMoreTokens()) {
				String customPropertiesToken;
				StringTokenizer customPropertiesNameValue;
				String customPropertiesName = "";

				// parse in case it is name=value
				customPropertiesToken = customPropertiesTokens.nextToken();
				customPropertiesNameValue = new StringTokenizer(customPropertiesToken, "=");
				if (customPropertiesNameValue.hasMoreTokens()) {
					customPropertiesName = customPropertiesNameValue.nextToken();
					if (customPropertiesNameValue.hasMoreTokens()) {
						customPropertiesValue = customPropertiesNameValue.nextToken();
					}
				} else {
					continue;
				}

				// compare case-insensitively
				if (customPropertiesRequestedName.equalsIgnoreCase(customPropertiesName)) {
					customPropertiesRequestedParameterFound = true;
					break;
				}
			}

            // if there is more than one entry append another separator
            if (!customPropertiesFirstEntry) {
                customPropertiesBuffer.append(';');
            }
            customPropertiesFirstEntry = false;
            
            // append the property name with an '='
            customPropertiesBuffer.append(customPropertiesRequestedName);
            customPropertiesBuffer.append('=');

			// if setting not present in present or default, add requested value
			// otherwise add present or default value
			customPropertiesBuffer.append((customPropertiesRequestedParameterFound ?
											customPropertiesValue : customPropertiesRequestedValue));
		}
		setCustomProperties(customPropertiesBuffer.toString());

		dsQueryTimeout = alist.getIntegerValue(292);
		if (dsQueryTimeout != null) {
		    setDsQueryTimeout(dsQueryTimeout);
		}
	}
    
	// completely optional
	public String getDatabaseName() {
		return getAttribute("DATABASENAME");
	}

	public void setDatabaseName(String databaseName) {
		setAttribute("DATABASENAME", databaseName);
	}

	/**
	 * Falls back to socket when no protocol is stored; setEncrypted switches it to SSL.
	 */
	public String getNetworkProtocol() {
		String networkProtocolName = getAttribute("NETWORKPROTOCOL");
		if (networkProtocolName == null) {
			networkProtocolName = "socket";
		}
		return networkProtocolName;
	}

	public void setNetworkProtocol(String networkProtocol) {
		setAttribute("NETWORKPROTOCOL", networkProtocol);
	}

	public String getPassword() {
		return getAttribute("PASSWORD");
	}

	public void setPassword(String password) {
		setAttribute("PASSWORD", password);
	}

	public String getPortNumber() {
		return getAttribute("PORTNUMBER");
	}

	/**
	 * Returns 0 when unset, and Integer.parseInt throws NumberFormatException on text that is not
	 * a number.
	 */
	public int getPortNumberAsInt() {
		String portNumberAsString = getAttribute("PORTNUMBER");
		if (portNumberAsString == null) {
			return 0;
		} else {
			return Integer.parseInt(portNumberAsString);
		}
	}

	public void setPortNumber(String portNumber) {
		setAttribute("PORTNUMBER", portNumber);
	}

	public String getServerName() {
		return getAttribute("SERVERNAME");
	}

	public void setServerName(String serverName) {
		setAttribute("SERVERNAME", serverName);
	}

	public String getUser() {
		return getAttribute("USER");
	}

	public void setUser(String user) {
		setAttribute("USER", user);
	}

	public String getServerDataSource() {
		return getAttribute("SERVERDATASOURCE");
	}

	public void setServerDataSource(String serverDataSource) {
		setAttribute("SERVERDATASOURCE", serverDataSource);
	}

	public Integer getBlockFetchForUpdate() {
		return getIntegerAttribute("BLOCKFETCHFORUPDATE");
	}

	public void setBlockFetchForUpdate(Integer blockFetchForUpdate) {
		setIntegerAttribute("BLOCKFETCHFORUPDATE", blockFetchForUpdate);
	}

	public Integer getAllowPrefetch() {
		return getIntegerAttribute("ALLOWPREFETCH");
	}

	public void setAllowPrefetch(Integer allowPrefetch) {
		setIntegerAttribute("ALLOWPREFETCH", allowPrefetch);
	}

	public Integer getSLKStaticCursorLongColBuffLen() {
		return getIntegerAttribute("SLKSTATICCURSORLONGCOLBUFFLEN");
	}

	public void setSLKStaticCursorLongColBuffLen(Integer slkStaticCursorLongColBuffLen) {
		setIntegerAttribute("SLKSTATICCURSORLONGCOLBUFFLEN", slkStaticCursorLongColBuffLen);
	}

	public Integer getORANumber0IsNumeric() {
		return getIntegerAttribute("ORANUMBER0ISNUMERIC");
	}

	public void setORANumber0IsNumeric(Integer ora0IsNum) {
		setIntegerAttribute("ORANUMBER0ISNUMERIC", ora0IsNum);
	}

	public Integer getMSSMapLongToDecimal() {
		return getIntegerAttribute("MSSMAPLONGTODECIMAL");
	}

	public void setMSSMapLongToDecimal(Integer mssMapLongToDecimal) {
		setIntegerAttribute("MSSMAPLONGTODECIMAL", mssMapLongToDecimal);
	}

	public String getApplicationName() {
		return getAttribute("APPLICATIONNAME");
	}

	public Integer getTransliterationWorkaroundServer() {
		return getIntegerAttribute("TRANSLITERATIONWASERVER");
	}

	public void setTransliterationWorkaroundServer(Integer waTrans) {
		setIntegerAttribute("TRANSLITERATIONWASERVER", waTrans);
	}
	
	public Integer getWABadDescribeParam54() {
		return getIntegerAttribute("WABADDESCRIBEPARAM54");
	}

	public void setWABadDescribeParam54(Integer waBadDescribeParam54) {
		setIntegerAttribute("WABADDESCRIBEPARAM54", waBadDescribeParam54);
	}
    
    /***
     * IIOP username, password
     */
	public String getDBUser() {
		return getAttribute("DBUSER");
	}
    
	public void setDBUser( String dbUser) {
		setAttribute( "DBUSER", dbUser);
	}
	public String getDBPassword( ) {
		return getAttribute("DBPASSWORD");
	}
    
	public void setDBPassword( String dbPassword) {
		setAttribute( "DBPASSWORD", dbPassword);
	}

    /***
     * JDBC username, password
     */
	public String getHUser() {
		return getAttribute("HUSER");
	}

	public void setHUser(String hUser) {
		setAttribute("HUSER", hUser);
	}

	public String getHPassword() {
		return getAttribute("HPASSWORD");
	}

	public void setHPassword(String hPassword) {
		setAttribute("HPASSWORD", hPassword);
	}

	public String getNewPassword() {
		return getAttribute("NEWPASSWORD");
	}

	public void setNewPassword(String newPassword) {
		setAttribute("NEWPASSWORD", newPassword);
	}

	public String getCipherSuites() {
		return attributes.getProperty(CIPHERSUITES);
	}

	public void setCipherSuites(String suites) {
		setAttribute(CIPHERSUITES, suites);
	}

	public String getCertificateCheck() {
		return attributes.getProperty(CERTIFICATECHECKER);
	}

	public void setCertificateCheck(String check) {
		setAttribute(CERTIFICATECHECKER, check);
	}

	public String getNetworkLogFile() {
		return attributes.getProperty(NETWORKLOGFILE);
	}

	public void setNetworkLogFile(String log) {
		setAttribute(NETWORKLOGFILE, log);
	}

    public String getIIOPObjectKey() {
        return attributes.getProperty( IIOPOBJECTKEY);
    }

    public void setIIOPObjectKey( String objectKey) {
        setAttribute( IIOPOBJECTKEY, objectKey);
    }

    public String getIIOPOperationTarget() {
        return attributes.getProperty( IIOPOPERATIONTARGET);
    }

    public void setIIOPOperationTarget( String objectKey) {
        setAttribute( IIOPOPERATIONTARGET, objectKey);
    }

	/**
	 * Always returns null; no SSL debug or version setting is kept in this store.
	 */
	public String getSSLDebug() {
		return null;
	}

	public String getSSLVersions () {
		return null;
	}

	public Integer getEncrypted() {
		return getIntegerAttribute("ENCRYPTED");
	}

	// switch encryption on using a fixed list of anonymous cipher suites
	public void setEncrypted() {
		setNetworkProtocol("SSL");
		setCipherSuites(
		"SSL_DH_anon_EXPORT_WITH_RC4_40_MD5," +
		"SSL_DH_anon_WITH_RC4_128_MD5," +
		"SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA," +
		"SSL_DH_anon_WITH_DES_CBC_SHA," +
		"SSL_DH_anon_WITH_3DES_EDE_CBC_SHA," +
		"TLS_DH_anon_WITH_AES_128_CBC_SHA," +
		"TLS_DH_anon_WITH_AES_256_CBC_SHA");
		setCertificateCheck(null);
	}

	public String getCustomProperties() {
		return getAttribute("CUSTOMPROPERTIES");
	}
	
	public void setCustomProperties(String customProperties) {
		setAttribute("CUSTOMPROPERTIES", customProperties);
	}

	public Integer getDsQueryTimeout() {
		return getIntegerAttribute("DSQUERYTIMEOUT");
	}
	
	public void setDsQueryTimeout(Integer dsQueryTimeout) {
		setIntegerAttribute("DSQUERYTIMEOUT", dsQueryTimeout);
	}
	
	/**
	 * Returns 0 when the key is absent.
	 */
	public int getJBM_MinBufferSize(){
		return getIntAttribute(JBM_MINBUFFERSIZE);
	}
	
	public void setJBM_MinBufferSize(int minBufferSize){
		setIntegerAttribute(JBM_MINBUFFERSIZE, minBufferSize);
	}
	
	public int getJBM_SizeIncrement(){
		return getIntAttribute(JBM_SIZEINCREMENT);
	}
	
	public void setJBM_SizeIncrement(int sizeIncrement){
		setIntegerAttribute(JBM_SIZEINCREMENT, sizeIncrement);
	}
	
	public int getInitialPoolSize(){
		return getIntAttribute(JBM_INITIALPOOLSIZE);
	}
	
	public void setInitialPoolSize(int initialPoolSize){
		setIntegerAttribute(JBM_INITIALPOOLSIZE, initialPoolSize);
	}
	
	public int getJBM_MaxPoolSize(){
		return getIntAttribute(JBM_MAXPOOLSIZE);
	}
	
	public void setJBM_MaxPoolSize(int maxPoolSize){
		setIntegerAttribute(JBM_MAXPOOLSIZE, maxPoolSize);
	}

	/**
	 * Looks the key up exactly as given, while setAttribute stores keys upper-cased, so callers
	 * must pass upper-case names to find what was stored.
	 */
	public String getAttribute(String key) {
		return attributes.getProperty(key);
	}

	public void setAttribute(String key, String value) {
		// The key is compared exactly as passed, before upper-casing, and setEncrypted runs before
		// ENCRYPTED itself is stored; any value other than "1" stores ENCRYPTED without touching
		// the transport settings.
		if ("ENCRYPTED".equals(key) && "1".equals(value)) {
			setEncrypted();
		}
		// Null values are ignored, so a stored key cannot be removed or cleared through this
		// method.
		if (value != null) {
			attributes.put(key.toUpperCase(), value);
		}
	}

	/**
	 * A missing key gives 0, the same as a stored 0; text that is not a number throws
	 * NumberFormatException.
	 */
	public int getIntAttribute(String key) {
		if(getAttribute(key)==null){
			return 0;
		}
		return Integer.parseInt(getAttribute(key));
	}

	/**
	 * A missing key gives null, so callers can tell unset from zero, and getSDSAttributes relies
	 * on that; text that is not a number throws NumberFormatException.
	 */
	public Integer getIntegerAttribute(String key) {
		String value = getAttribute(key);
		if (value == null) {
			return null;
		} else {
			return new Integer(value);
		}
	}

	private void setIntegerAttribute(String key, int value) {
		setAttribute(key, new Integer(value).toString());
	}

	/**
	 * value must not be null, since value.toString() would throw NullPointerException; the
	 * setSDSAttributes methods check for null before calling it.
	 */
	private void setIntegerAttribute(String key, Integer value) {
		setAttribute(key, value.toString());
	}

	private void setBooleanAttribute(String key, Boolean value) {
		setAttribute(key, value.toString());
	}

	/**
	 * Only "true", in any letter case, maps to TRUE; any other stored text, including "1", maps to
	 * FALSE, and a missing key gives null.
	 */
	public Boolean getBooleanAttribute(String key) {
		String value;

		value = getAttribute(key);
		if (value == null) {
			return null;
		} else {
			return "true".equalsIgnoreCase(value) ? Boolean.TRUE : Boolean.FALSE;
		}
	}
    
    /**
    *
    * Check the connection information for completeness
    *
    * @throws SQLException
    */
	public void checkComplete() throws SQLException {
		// check for server name and port number, verify they are complete
		if (getServerName() == null || getPortNumber() == null) {
			StringBuffer sb = new StringBuffer();

			if (getServerName() == null) {
				sb.append("SERVERNAME");
				sb.append(" ");
			}
			if (getPortNumber() == null) {
				sb.append("PORTNUMBER");
			}

			throw Message.Gen.getSqlException(7397,
				sb.toString());
		}
	}

}
