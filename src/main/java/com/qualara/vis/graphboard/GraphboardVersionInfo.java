package com.qualara.vis.graphboard;

/**
 * The designer's version, and the product code that the licence check asks for.
 */
public class GraphboardVersionInfo {
    private static final int MAJOR_VERSION = 1;
    private static final int MINOR_VERSION = 0;
    /**
     * The licence check asks for this code. It does not change with the major or minor version.
     */
    private static final int PRODUCT_LICENSE_BASE_CODE = 1200;

    /**
     * No instances. All members are static.
     */
    private GraphboardVersionInfo() {
    }

    public static int getMajorVersion() {
        return MAJOR_VERSION;
    }

    public static int getMinorVersion() {
        return MINOR_VERSION;
    }

    public static int getProductLicenseBaseCode() {
        return PRODUCT_LICENSE_BASE_CODE;
    }
}
