/* Stand-in for the management library's sign-on plug-in interface (outside code); no plug-in is present. */
package com.qualara.mgmt.content.core.authorization.plugins;

import com.qualara.mgmt.content.core.service.ISSOAuthentication;
import com.qualara.security.schema.Property;

public interface ISingleSignOnContributor {
    public void setProperties(Property[] properties);

    public void setWebService(ISSOAuthentication service);

    public Object getServiceToken() throws Exception;

    public String getLogInfo();
}
