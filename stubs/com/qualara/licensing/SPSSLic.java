package com.qualara.licensing;

import java.util.Date;

/**
 * Stand-in for the native licensing library. No licence is ever granted: the settings are taken
 * and not used, every test fails with error code 1 (no licence key file), sub-code 0, and there is
 * no licence status and no expiry date.
 */
public class SPSSLic {
    /** The code for a missing licence key file. */
    private static final long NO_KEY_FILE = 1L;

    private static long testErrorCode;

    private SPSSLic() {
    }

    public static void scSetAutoUpdate(int on) {
    }

    public static void scSetPath(String installPath) {
    }

    public static void scSetDaemonName(String name) {
    }

    public static void scSetBase(int productCode, double productVersion) {
    }

    /**
     * Tests the licence of a feature (0 is the product itself); 1 means licensed. It always
     * refuses.
     */
    public static int scTest(int feature) {
        testErrorCode = NO_KEY_FILE;
        return 0;
    }

    public static long scGetTestErrorCode() {
        return testErrorCode;
    }

    public static long scGetTestSubCode() {
        return 0L;
    }

    public static int scGetLicStatus(int feature) {
        return 0;
    }

    /** No licence, so no expiry type (1 fixed, 2 trial, 3 interval). */
    public static long scGetLicStatusExpireType() {
        return 0L;
    }

    public static Date expires() {
        return null;
    }
}
