/*
 * Carries the logon attributes exchanged during host user-ID authentication and converts them to
 * and from SSP streams. streamToken builds one attribute list from the version fields, the
 * acceptor state, the prompt flag and the UID, PWD, HUID, HPWD and NEWPWD entries of properties,
 * adding the string entries encrypted. It then writes a second list that is always empty.
 * unstreamToken reads the same two lists in that order, rebuilds a fresh Properties from the
 * string entries and reloads the numeric and boolean fields.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.AttribList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.util.Properties;

public class AttribListToken extends MGSSToken
{

    /**
     * Attribute ids used as keys in the encoded list; streamToken and unstreamToken must use the
     * same id for each value.
     */
    private static final int ATTRIB_VERSION = 1;
    private static final int ATTRIB_MINVERSION = 2;
    private static final int ATTRIB_MAXVERSION = 3;
    private static final int ATTRIB_UID = 4;
    private static final int ATTRIB_PWD = 5;
    private static final int ATTRIB_HUID = 6;
    private static final int ATTRIB_HPWD = 7;
    private static final int ATTRIB_AUTHMECH = 8;
	private static final int ATTRIB_ACCEPTORSTATE = 9;
    private static final int ATTRIB_NEWPWD = 10;
    private static final int ATTRIB_PROMPTENABLED = 11;

    /**
     * streamToken calls getProperty on this, so setProperties must be called before streaming.
     */
    private Properties properties;    
    private Integer version;
    private Integer minVersion;
    private Integer maxVersion;
    private Integer acceptorState;
    /**
     * Defaults to false, so a token that never calls setPromptEnable still writes the prompt flag
     * as false.
     */
    private Boolean promptEnabled = new Boolean(false);

    public AttribListToken()
    {
    	super();
    } 

    public void setProperties(Properties attribs)
    {
    	properties = attribs;
    }

    public void setVersion(int version)
    {
        this.version = new Integer(version);
    }

    public void setMinVersion(int minVersion)
    {
        this.minVersion = new Integer(minVersion);
    }

    public void setMaxVersion(int maxVersion)
    {
        this.maxVersion = new Integer(maxVersion);
    }

    public void setAcceptorState(int acceptorState)
    {
        this.acceptorState = new Integer(acceptorState);
    }

    public void setPromptEnable(boolean enable)
    {
        this.promptEnabled = new Boolean(enable);
    }

    public Properties getProperties()
    {
        return properties;
    }

    public Integer getVersion()
    {
        return version;
    }


    public Integer gsetMinVersion()
    {
        return minVersion;
    }

    public Integer getMaxVersion()
    {
        return maxVersion;
    }

    public Integer getAcceptorState()
    {
        return acceptorState;
    }

    public Boolean getPromptEnable()
    {
        return promptEnabled;
    }

    

    public void streamToken(SspOutputStream oos) throws IOException, UtilException
    {
    	AttribList attributeList = new AttribList();
    	AttribList uniqueIdentities = new AttribList();

        // Version fields left null are omitted from the encoded list.
        if (version != null) {
            attributeList.addInteger(ATTRIB_VERSION, version);
        }

        if (minVersion != null) {
            attributeList.addInteger(ATTRIB_MINVERSION, minVersion);
        }

        if (maxVersion != null) {
            attributeList.addInteger(ATTRIB_MAXVERSION, maxVersion);
        }

    	String value;

    	// Each value present is added with addStringEncrypted under its attribute id; absent keys
    	// are skipped.
    	if ((value = properties.getProperty(HostUIDProvider.UID)) != null)
    		attributeList.addStringEncrypted(ATTRIB_UID, value);

    	if ((value = properties.getProperty(HostUIDProvider.PWD)) != null)
    		attributeList.addStringEncrypted(ATTRIB_PWD, value);

    	if ((value = properties.getProperty(HostUIDProvider.HUID)) != null)
    		attributeList.addStringEncrypted(ATTRIB_HUID, value);

    	if ((value = properties.getProperty(HostUIDProvider.HPWD)) != null)
    		attributeList.addStringEncrypted(ATTRIB_HPWD, value);

        if (acceptorState != null) {
            attributeList.addInteger(ATTRIB_ACCEPTORSTATE, acceptorState);
        }

    	if ((value = properties.getProperty(HostUIDProvider.NEWPWD)) != null)
    		attributeList.addStringEncrypted(ATTRIB_NEWPWD, value);

        if (promptEnabled != null) {
            attributeList.addBoolean(ATTRIB_PROMPTENABLED, promptEnabled);
        }

    	// The empty uniqueIdentities list is written after the attributes because unstreamToken
    	// reads two lists in this order.
    	attributeList.encode(oos);
    	uniqueIdentities.encode(oos);
    } 



    public void unstreamToken(SspInputStream ois) throws IOException, UtilException
    {
    	// Create the new identities to place into the struct
    	properties = new Properties();

    	AttribList attribs = new AttribList();
    	AttribList uniqueIdentities = new AttribList();

    	// The lists must be decoded in the order streamToken wrote them; the second is read only
    	// to advance the stream.
    	attribs.decode(ois);
    	uniqueIdentities.decode(ois);

        // These overwrite any values set earlier through the setters.
        version = attribs.getIntegerValue(ATTRIB_VERSION);
        minVersion = attribs.getIntegerValue(ATTRIB_MINVERSION);
        maxVersion = attribs.getIntegerValue(ATTRIB_MAXVERSION);

    	String value;

    	// Strings go back under the same keys streamToken read them from, so a round trip keeps
    	// UID, PWD, HUID, HPWD and NEWPWD.
    	if ((value = attribs.getStringValue(ATTRIB_UID)) != null)
    		properties.put(HostUIDProvider.UID, value);

    	if ((value = attribs.getStringValue(ATTRIB_PWD)) != null)
    		properties.put(HostUIDProvider.PWD, value);

    	if ((value = attribs.getStringValue(ATTRIB_HUID)) != null)
    		properties.put(HostUIDProvider.HUID, value);

    	if ((value = attribs.getStringValue(ATTRIB_HPWD)) != null)
    		properties.put(HostUIDProvider.HPWD, value);

        acceptorState = attribs.getIntegerValue(ATTRIB_ACCEPTORSTATE);
		
    	if ((value = attribs.getStringValue(ATTRIB_NEWPWD)) != null)
    		properties.put(HostUIDProvider.NEWPWD, value);

        // Replaces the default false with the decoded value.
        promptEnabled = attribs.getBooleanValue(ATTRIB_PROMPTENABLED);

	} 
}
