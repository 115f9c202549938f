package com.qualara.vis.graphboard.licensing;

/**
 * Provides the permission model with the licence information that LicensingLoader checked and
 * set as system properties. No permission is asked of it yet.
 */
public class GraphboardLicenseInfoProvider
{
}
