/*
 * Declares the connection attribute names and the typed getters and setters that a context's
 * attribute holder must provide, on top of the base SSP attributes. Each string constant holds
 * exactly its own name, so it can be used directly as a property key. Most settings come as get
 * and set pairs. The URL and application name have only a getter in this interface, and the SDS
 * attribute list comes in several variants.
 */
package com.qualara.statistics.datafile.openaccess.ctxt;

import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.SspAttributes;

public interface CtxtAttributes extends SspAttributes
{
	/**
	 * The constants below name the connection settings. Each one corresponds to the accessor pair
	 * declared further down with the same name in mixed case.
	 */
	public static final String NETWORKPROTOCOL = "NETWORKPROTOCOL";
	public static final String PORTNUMBER = "PORTNUMBER";
	public static final String SERVERNAME = "SERVERNAME";
	public static final String DATABASENAME = "DATABASENAME";
	public static final String USER = "USER";
	public static final String PASSWORD = "PASSWORD";
	/**
	 * HUSER and HPASSWORD, and DBUSER and DBPASSWORD, are credential pairs kept separate from USER
	 * and PASSWORD, each with its own accessors.
	 */
	public static final String HUSER = "HUSER";
	public static final String HPASSWORD = "HPASSWORD";
	public static final String DBUSER = "DBUSER";
	public static final String DBPASSWORD = "DBPASSWORD";
	public static final String SERVERDATASOURCE = "SERVERDATASOURCE";
	public static final String BLOCKFETCHFORUPDATE = "BLOCKFETCHFORUPDATE";
	public static final String SLKSTATICCURSORLONGCOLBUFFLEN = "SLKSTATICCURSORLONGCOLBUFFLEN";
	/**
	 * NEWPASSWORD is carried alongside PASSWORD rather than replacing it, through its own
	 * getNewPassword and setNewPassword.
	 */
	public static final String NEWPASSWORD = "NEWPASSWORD";
	public static final String ORANUMBER0ISNUMERIC = "ORANUMBER0ISNUMERIC";
	public static final String MSSMAPLONGTODECIMAL = "MSSMAPLONGTODECIMAL";
	public static final String APPLICATIONNAME = "APPLICATIONNAME";
	public static final String ALLOWPREFETCH = "ALLOWPREFETCH";
	public static final String TRANSLITERATIONWASERVER = "TRANSLITERATIONWASERVER";
	public static final String WABADDESCRIBEPARAM54 = "WABADDESCRIBEPARAM54";
	public static final String CUSTOMPROPERTIES = "CUSTOMPROPERTIES";
	public static final String DSQUERYTIMEOUT = "DSQUERYTIMEOUT";
	/**
	 * The String-valued settings are declared first, followed by the SDS attribute lists and then
	 * the Integer-valued options.
	 */
	public String getDatabaseName();
	public void setDatabaseName(String databaseName);
	public String getUser();
	public void setUser(String theUser);
	public String getPassword();
	public void setPassword(String password);
	/**
	 * getUrl has no setter here, so implementations decide how the URL is formed or supplied.
	 */
	public String getUrl();
	public String getDBUser();
	public void setDBUser(String dbUser);
	public String getDBPassword();
	public void setDBPassword(String dbPassword);
	public String getHUser();
	public void setHUser(String hUser);
	public String getHPassword();
	public void setHPassword(String password);
	public String getNewPassword();
	public void setNewPassword(String password);
	public AttribList getSDSAttributes();
	public void setSDSAttributes(AttribList sdsAttribList);
	/**
	 * Unlike getSDSAttributes, the 54, 54Only and OA getters take an AttribList as an argument as
	 * well as returning one. How the argument is used is left to the implementation.
	 */
	public AttribList getSDSAttributes54(AttribList sdsAttribList);
	public void setSDSAttributes54(AttribList sdsAttribList);
	public AttribList getSDSAttributes54Only(AttribList sdsAttribList);
	public void setSDSAttributes54Only(AttribList sdsAttribList);
	public AttribList getSDSAttributesOA(AttribList sdsAttribList);
	public void setSDSAttributesOA(AttribList sdsAttribList);
	public String getServerDataSource();
	public void setServerDataSource(String serverDataSource);
	/**
	 * Numeric options are boxed Integer rather than int, so an implementation can return null for
	 * an option that has no value.
	 */
	public Integer getBlockFetchForUpdate();
	public void setBlockFetchForUpdate(Integer blockFetchForUpdate);
	public Integer getSLKStaticCursorLongColBuffLen();
	public void setSLKStaticCursorLongColBuffLen(Integer slkStaticCursorLongColBuffLen);
	public Integer getORANumber0IsNumeric();
	public void setORANumber0IsNumeric(Integer oraNumber0IsNumeric);
	public Integer getMSSMapLongToDecimal();
	public void setMSSMapLongToDecimal(Integer mssMapLongToDecimal);
	/**
	 * getApplicationName has no matching setter in this interface, unlike the APPLICATIONNAME key
	 * above it.
	 */
	public String getApplicationName();
	public Integer getAllowPrefetch();
	public void setAllowPrefetch(Integer allowPrefetch);
	public Integer getTransliterationWorkaroundServer();
	public void setTransliterationWorkaroundServer(Integer transliterationWorkaroundServer);
	public Integer getWABadDescribeParam54();
	public void setWABadDescribeParam54(Integer waBadDescribeParam54);
	/**
	 * Custom properties are passed as a single String, not as separate keys.
	 */
	public String getCustomProperties();
	public void setCustomProperties(String customProperties);
	public Integer getDsQueryTimeout();
	public void setDsQueryTimeout(Integer dsQueryTimeout);
}
