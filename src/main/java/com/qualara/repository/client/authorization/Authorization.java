/*
 * Obtains a single sign-on service token for a repository connection. getToken first fetches the
 * provider properties from a lazily created SSOAuthenticationService, then loads a contributor
 * plugin by reflection from a fixed class name, hands it those properties and the same service,
 * and asks it for the token. The service is built once and shared by every call.
 */
package com.qualara.repository.client.authorization;

import com.qualara.mgmt.content.core.authorization.plugins.ISingleSignOnContributor;
import com.qualara.pes.DebugWindow;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.security.schema.Property;

public class Authorization {

	private RepositoryConnectionDescriptor i_connDescriptor;
	private SSOAuthenticationService i_ssoService;
	/**
	 * Set by getToken just before setSsoContributor reads it, so that order must be kept.
	 */
	private Property[] i_ssoContributorProperties;


	public Authorization(RepositoryConnectionDescriptor connDescriptor) {
		i_connDescriptor = connDescriptor;
	}


	public boolean isSsoEnabled() throws Exception {
		return getSsoService().isSSOEnabled();
	}


	public Object getToken() throws Exception  {

		Object token = null;
		// This has to run before setSsoContributor, which passes this field to the contributor.
		i_ssoContributorProperties = getSsoService().getSSOProviderProperties();

		ISingleSignOnContributor ssoContributor = getSsoContributor();

		// The contributor is null when the plugin class could not be loaded or instantiated; the
		// token then stays null.
		if (ssoContributor != null) {
			setSsoContributor(ssoContributor);
			token = ssoContributor.getServiceToken();
			DebugWindow.println(ssoContributor.getLogInfo());
		}

		return token;

	}

	/**
	 * The service is created on first use and then reused by isSsoEnabled, getToken and the
	 * contributor.
	 */
	private SSOAuthenticationService getSsoService() {

		if (i_ssoService == null) {
			i_ssoService = new SSOAuthenticationService(i_connDescriptor);
		}

		return i_ssoService;

	}

	private void setSsoContributor(ISingleSignOnContributor ssoContributor) throws Exception {
		ssoContributor.setProperties(i_ssoContributorProperties);
		ssoContributor.setWebService(getSsoService());
	}

	private ISingleSignOnContributor getSsoContributor() {

		final String ssoPackage = "com.qualara.mgmt.content.core.authorization.plugins";
		final String ssoClass = "SingleSignOnKerborosContributor";

		Class clazz = null;
		ISingleSignOnContributor ssoContributor = null;

		try {

			clazz = Class.forName(ssoPackage + "." + ssoClass);
			// Class.newInstance needs an accessible no-argument constructor; otherwise one of the
			// exceptions below is logged.
			ssoContributor = (ISingleSignOnContributor) clazz.newInstance();
			DebugWindow.println("Created clazz..." + ssoPackage + "." + ssoClass);

		} catch (ClassNotFoundException cnf) {
			DebugWindow.println(cnf.toString());
		} catch (IllegalAccessException iae) {
			DebugWindow.println(iae.toString());
		} catch (java.lang.InstantiationException ie) {
			DebugWindow.println(ie.toString());
		}

		// On any of the three caught failures the only trace is the debug log line, and the result
		// is null.
		return ssoContributor;
	}


}
