/*
 * Supplies the host user ID and host password to the HostUIDContext logon exchange, reading them
 * from the HUID and HPWD entries of its attributes.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import java.util.Properties;

public class HUID_HPWDContext extends HostUIDContext {

    private static final String HUID = "HUID";
    private static final String HPWD = "HPWD";

    public HUID_HPWDContext() {
        super();
    }

    public String getUserName() throws MGSSException {
        // Returns null when no attributes are set, which makes initSecContext reject the logon.
        return attributes == null ? null : attributes.getProperty(HUID);
    }

    public String getPassword() throws MGSSException {
        return attributes == null ? null :attributes.getProperty(HPWD);
    }

    /**
     * Copies only HUID and HPWD into a new Properties so that other entries are not sent; a null
     * input returns null, and missing keys are left out.
     */
    public Properties getApplicableProperties(Properties attributes) {
        Properties applicableProperties = null;
        String  value;
        if (attributes != null) {
            applicableProperties = new Properties();

            if ((value = attributes.getProperty(HUID)) != null)
                applicableProperties.put(HUID, value);

            if ((value = attributes.getProperty(HPWD)) != null)
                applicableProperties.put(HPWD, value);
        }
        return applicableProperties;
    }

}
