/*
 * Holds driver settings as a lazily created Properties singleton: the first getInstance call
 * builds the object, whose constructor has Jdk fill it from the slje.properties resource, and
 * later calls return that same object.
 */
package com.qualara.statistics.datafile.openaccess;

import com.qualara.statistics.datafile.openaccess.compat.Jdk;

import java.sql.SQLException;
import java.util.Properties;

/**
 * Driver properties loaded from the slje.properties file.
 */
public class OpenAccessProperties extends Properties {

	private static final String FILENAME = "slje.properties";
	
	private static OpenAccessProperties properties;

	
	private OpenAccessProperties() throws SQLException  {
		Jdk.getInstance().initProperties( this, FILENAME );
	}
	
	/**
	 * Gets the singleton OpenAccessProperties class.
	 */
	static public OpenAccessProperties getInstance() throws SQLException {
		if (properties == null) {
			properties = new OpenAccessProperties();
		}
		return properties;
	}
}
