package com.qualara.statistics.datafile.openaccess.net;

/**
 * Makes the client end point for a protocol ("socket" or "ssl"): the end point generator under
 * the name TrEndPoint calls.
 */
public class ClientEndPointGenerator extends ProxyEndPointGenerator {
}
