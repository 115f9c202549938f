/*
 * Extends the HUID/HPWD logon so the token also carries a new password, keeping the inherited user
 * name and password lookups.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import java.util.Properties;

public class HUID_HPWD_NPWDContext extends HUID_HPWDContext{

    public HUID_HPWD_NPWDContext() {
        super();
    }

    /**
     * Filters as the parent does but also keeps NEWPWD; for input holding HUID, HPWD, NEWPWD and
     * UID, the result holds only the first three. Null input gives null.
     */
    public Properties getApplicableProperties(Properties attributes) {
        Properties applicableProperties = null;
        String  value;
        if (attributes != null) {
            applicableProperties = new Properties();

            if ((value = attributes.getProperty(HostUIDProvider.HUID)) != null)
                applicableProperties.put(HostUIDProvider.HUID, value);

            if ((value = attributes.getProperty(HostUIDProvider.HPWD)) != null)
                applicableProperties.put(HostUIDProvider.HPWD, value);

            if ((value = attributes.getProperty(HostUIDProvider.NEWPWD)) != null)
                applicableProperties.put(HostUIDProvider.NEWPWD, value);
        }
        return applicableProperties;
    }

    
}
