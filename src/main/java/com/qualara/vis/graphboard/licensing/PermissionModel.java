package com.qualara.vis.graphboard.licensing;

/**
 * What the designer may do, as the licence allows; it holds the provider of the licence
 * information.
 */
public class PermissionModel
{
	private GraphboardLicenseInfoProvider licenseInfoProvider;

	public void setLicenseInfoProvider(GraphboardLicenseInfoProvider licenseInfoProvider)
	{
		// This replaces any earlier provider; null is kept as given.
		this.licenseInfoProvider = licenseInfoProvider;
	}
}
