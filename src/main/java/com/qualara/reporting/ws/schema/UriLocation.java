package com.qualara.reporting.ws.schema;

import org.apache.axis.types.URI;

/**
 * A report found by its URI.
 */
public class UriLocation extends LocationType {

	/**
	 * This is Axis's URI type, not java.net.URI, and it is null until setUri is called.
	 */
	private URI uri;

	public void setUri(URI uri) {
		this.uri = uri;
	}
}
