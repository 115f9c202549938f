package com.qualara.statistics.datafile.jdbc.oabase;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The properties of a connection, from its URL and from the caller. Names are matched without
 * regard to case. queryTimeout is "0" unless set.
 */
public class BaseConnectionProperties {
	/**
	 * Keys compare without case, so "queryTimeout" and "QUERYTIMEOUT" are one entry; a later put
	 * replaces the value and keeps the first spelling of the name.
	 */
	private final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public BaseConnectionProperties() {
		values.put("queryTimeout", "0");
	}

	public void put(String name, String value) {
		values.put(name, value);
	}

	public String get(String name) {
		return values.get(name);
	}

	/** Adds the caller's properties; they win over the URL's. */
	public void putUserSpecifed(Properties props) {
		if (props == null)
			return;
		// stringPropertyNames includes the Properties' defaults and skips entries whose key or
		// value is not a String.
		for (String name : props.stringPropertyNames())
			values.put(name, props.getProperty(name));
	}

}
