package com.qualara.statistics.datafile.jdbc.oabase;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The numbered messages of a driver. For the driver root name R they are the bundle
 * R+"LocalMessages" in the driver's package (jdbc.r); a missing bundle or key gives a text
 * that names it.
 */
public class BaseMessages {
	/**
	 * It is joined with no space: "[...Driver]" is followed directly by the message text.
	 */
	static final String PREFIX = "[Statistics Data File JDBC Driver]";
	private final String bundleName;
	private ResourceBundle bundle;

	public BaseMessages(String rootName) {
		// For root name Foo: the package part is lower-cased to ...jdbc.foo, the class part stays
		// FooLocalMessages.
		bundleName = BaseMessages.class.getPackage().getName().replace("oabase", rootName.toLowerCase())
				+ "." + rootName + "LocalMessages";
		try {
			bundle = ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException e) {
			// A missing bundle stays null, so each getText names the bundle instead of failing.
			bundle = null;
		}
	}

	String getText(String key) {
		if (bundle == null)
			return "Can not locate resource file (" + bundleName + ") - " + key;
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// Unlike the missing-bundle text, this one does not name the bundle.
			return "Can not retrieve message for code " + key;
		}
	}

	/**
	 * The text of message key with args put in; a driver-raised message (prefixed) carries the
	 * driver's prefix.
	 */
	public String getMessage(int key, String[] args, boolean prefixed) {
		// Keys are message numbers as decimal text, such as "6006".
		String text = getText(String.valueOf(key));
		// MessageFormat fills {0}, {1} from args and reads apostrophes as quotes. With null args
		// the text is used as stored, apostrophes included.
		if (args != null)
			text = MessageFormat.format(text, (Object[]) args);
		return prefixed ? PREFIX + text : text;
	}
}
