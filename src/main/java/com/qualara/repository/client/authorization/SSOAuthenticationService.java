/*
 * Calls the remote SSO authentication web service for a repository connection. The Axis stub is
 * built lazily through a service locator, using the URL that the inherited getConnectionURL builds
 * from a fixed service path. It is cached, and every public query delegates to it.
 */
package com.qualara.repository.client.authorization;

import com.qualara.mgmt.content.core.service.ISSOAuthentication;
import com.qualara.pes.DebugWindow;
import com.qualara.repository.client.application.AbstractServer;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.Property;
import com.qualara.security.ws.axis.SSOAuthentication;
import com.qualara.security.ws.axis.SSOAuthenticationServiceLocator;

import java.net.MalformedURLException;

import javax.xml.rpc.ServiceException;

public class SSOAuthenticationService extends AbstractServer
                                      implements ISSOAuthentication {

	private SSOAuthentication i_ssoAuthentication;

	/**
	 * Constructor
	 */
	public SSOAuthenticationService(RepositoryConnectionDescriptor descriptor) {
		super(descriptor);
	}


	/**
	 * Get the SSOAuthentication endpoint
	 */
	public SSOAuthentication getSSOAuthentication()
	       throws MalformedURLException, ServiceException {

		// The stub is created at most once per instance, so every later call reuses the same
		// endpoint.
		if (i_ssoAuthentication == null) {

			final SSOAuthenticationServiceLocator locator = new SSOAuthenticationServiceLocator();
			i_ssoAuthentication = locator.getSSOAuthentication(getConnectionURL("/security-ws/services/SSOAuthentication"));

		}

		return i_ssoAuthentication;

	}


	public Property[] getSSOProviderProperties() throws Exception {

		// Each returned name/value pair is written to the debug window between two marker lines
		// before the array is returned unchanged.
		final Property [] properties = getSSOAuthentication().getSSOProviderConfig("");

		DebugWindow.println("*** SSO Properties ***");
		for (int ii = 0; ii < properties.length; ii++) {
			DebugWindow.println("name : " + properties[ii].getName());
			DebugWindow.println("value : " + properties[ii].getValue());
		}
		DebugWindow.println("*** SSO Properties ***");

		return properties;

	}


	/**
	 * The byte array is passed to the remote service as is, and its reply is returned directly.
	 */
	public byte[] getToken(byte[] data) throws Exception {
		return getSSOAuthentication().getToken(data);
	}

	public boolean isSSOEnabled() throws Exception {
		return getSSOAuthentication().isSSOEnabled();
	}

}
