package com.qualara.pes;

/**
 * The user names and passwords the caller holds for the data sources of repository reports,
 * looked up by a key made from the report and the data source.
 */
public interface VizRepositoryCredentials {

	String getNameFor(String key);

	String getPasswordFor(String key);
}
