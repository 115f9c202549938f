package com.qualara.vis.implementation;

import com.qualara.vis.Credentials;

import java.util.List;

/**
 * Asks for the credentials of data sources again when those given were refused.
 */
public interface CredentialHelper {
    /**
     * @param sourceNames the sources whose credentials were refused
     * @param credentialsHolder the credentials to fill in
     * @return true when new credentials were put in the holder
     */
    boolean resupplyDataSourceCredentials(List<String> sourceNames, Credentials credentialsHolder);
}
