package com.qualara.statistics.datafile.openaccess.net;

import java.util.Properties;

/**
 * Makes the client end point for a protocol ("socket" or "ssl").
 */
public class ClientEndPointGenerator extends ProxyEndPointGenerator {
}
