package com.qualara.statistics.datafile.openaccess.util;

/**
 * Tells which Java platform the driver runs on.
 */
public class JDKVersionChecker {
	public static boolean isJava2() {
		try {
			// This class exists from Java 2 on, so loading it tells the platform.
			Class.forName("java.util.Collection");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
