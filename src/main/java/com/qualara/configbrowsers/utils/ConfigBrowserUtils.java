package com.qualara.configbrowsers.utils;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;

/**
 * Gives the configuration browsers their repository: the server named by the system properties
 * repository.host and repository.port (by default the client's defaults), signed on as the
 * current user.
 */
public class ConfigBrowserUtils {

    public static final String HOST_PROPERTY = "repository.host";

    public static final String PORT_PROPERTY = "repository.port";

    private static Repository repository;

    private ConfigBrowserUtils() {
    }

    /**
     * Builds the Repository on the first call only, so later changes to the two properties have no
     * effect. It is synchronized so that threads racing on the first call share one Repository.
     */
    public static synchronized Repository getRepository() {
        if (repository == null) {
            String host = System.getProperty(HOST_PROPERTY, RepositoryConnectionDescriptor.getDefaultHostName());
            // A missing or non-numeric repository.port falls back to the client's default port.
            int port = Integer.getInteger(PORT_PROPERTY, RepositoryConnectionDescriptor.getDefaultPortNumber()).intValue();
            repository = new Repository(new RepositoryConnectionDescriptor(host, port, "", "", "", false));
        }
        return repository;
    }
}
