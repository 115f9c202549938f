package com.qualara.statistics.datafile.jdbc.oabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A driver's message bundle: the subclass R+"LocalMessages" reads R+"Messages.properties" next
 * to it.
 */
public abstract class BaseLocalMessages extends ResourceBundle {
	private final Properties texts = new Properties();

	protected BaseLocalMessages() {
		// For a subclass FooLocalMessages this names FooMessages.properties, looked up relative to
		// the subclass's own package.
		String name = getClass().getSimpleName().replace("LocalMessages", "Messages") + ".properties";
		try (InputStream in = getClass().getResourceAsStream(name)) {
			// A missing file leaves the bundle empty instead of failing the constructor.
			if (in != null)
				texts.load(in);
		} catch (IOException e) {
			// an unreadable file leaves the bundle empty; lookups then name the missing key
		}
	}

	@Override
	protected Object handleGetObject(String key) {
		// Null for an unknown key, which ResourceBundle.getString turns into a
		// MissingResourceException.
		return texts.getProperty(key);
	}

	@Override
	public Enumeration<String> getKeys() {
		return Collections.enumeration(texts.stringPropertyNames());
	}
}
