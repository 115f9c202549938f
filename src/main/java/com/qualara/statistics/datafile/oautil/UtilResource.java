package com.qualara.statistics.datafile.oautil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A resource found next to a class.
 */
public class UtilResource {
	private final Class owner;
	private final String name;

	public UtilResource(Class owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public Properties getAsProperties() throws UtilException {
		InputStream in = owner.getResourceAsStream(name);
		if (in == null)
			throw new UtilException(name);
		Properties props = new Properties();
		try {
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new UtilException(e.toString());
		}
		return props;
	}
}
