package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * Finds a driver's classes by their root name: for the root R they are R+"Driver",
 * R+"Connection", R+"URLParser", R+"License" in the package jdbc.r.
 */
public class BaseClassUtility {
	/** The root of a class name: "a.b.OpenAccessDriver" with suffix "Driver" gives "OpenAccess". */
	protected static String getRootName(String className, String suffix) {
		// Without a dot, lastIndexOf gives -1 and the whole name is kept; a name not ending in the
		// suffix comes back unchanged.
		String simple = className.substring(className.lastIndexOf('.') + 1);
		return simple.endsWith(suffix) ? simple.substring(0, simple.length() - suffix.length()) : simple;
	}

	static String className(String rootName, String suffix) {
		// Root "OpenAccess" with suffix "Driver" gives
		// com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessDriver.
		return BaseClassUtility.class.getPackage().getName().replace("oabase", rootName.toLowerCase()) + "."
				+ rootName + suffix;
	}

	static Object newInstance(String rootName, String suffix) {
		try {
			return Class.forName(className(rootName, suffix)).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// An Error, not an SQLException, so callers that catch only SQLException do not see a
			// class that fails to load.
			throw new InternalError(className(rootName, suffix) + ": " + e);
		}
	}

	/** A new, unopened connection of the driver with the given root name. */
	protected static BaseConnection getConnection(String rootName) {
		return (BaseConnection) newInstance(rootName, "Connection");
	}
}
