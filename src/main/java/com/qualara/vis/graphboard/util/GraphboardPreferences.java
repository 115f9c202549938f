package com.qualara.vis.graphboard.util;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

/**
 * The designer's settings. A value the user chose (the last folders, the palette colours) is
 * kept in the user's preferences store and wins; otherwise the value comes from the loaded
 * properties (vizdesigner.properties, then the file given on the command line), and last from the
 * caller's default.
 */
public class GraphboardPreferences {
    /**
     * Shared by the whole program. Each load adds to it, so a key in a later file overrides the
     * same key from an earlier one.
     */
    private static final Properties properties = new Properties();
    /**
     * Kept per user under this class's package node, and it lasts across runs.
     */
    private static final Preferences userPreferences = Preferences.userNodeForPackage(GraphboardPreferences.class);

    private GraphboardPreferences() {
    }

    /**
     * Loads name.properties from the class path.
     */
    public static void loadStandardProperties(String name) throws IOException {
        // The leading slash makes the name absolute on the class path, not relative to this
        // package.
        InputStream in = GraphboardPreferences.class.getResourceAsStream("/" + name + ".properties"); //$NON-NLS-1$ //$NON-NLS-2$
        if (in == null) {
            throw new IOException(name + ".properties not found"); //$NON-NLS-1$
        }
        loadProperties(in);
    }

    /**
     * Adds the properties in the stream, over those already loaded, and closes it.
     */
    public static void loadProperties(InputStream in) throws IOException {
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static String getString(String key, String defaultValue) {
        // The properties lookup is passed as the store's default, so a stored user value always
        // wins over a loaded or given one.
        return userPreferences.get(key, properties.getProperty(key, defaultValue));
    }

    public static void setString(String key, String value) {
        userPreferences.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // A null default tells a missing key apart from one set to any text.
        String value = getString(key, null);
        // Any text other than "true" (in any case) reads as false, not as the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        try {
            // Text that is no integer gives the default instead of failing.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Reads a colour written as #RRGGBB (or 0xRRGGBB).
     */
    public static Color getColor(String key, Color defaultValue) {
        String value = getString(key, null);
        try {
            return value == null ? defaultValue : Color.decode(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Returns the file stored under the key, or null when none is.
     */
    public static File getFile(String key) {
        String path = getString(key, null);
        return path == null ? null : new File(path);
    }

    public static void putFile(String key, File file) {
        // Stored as an absolute path so it does not depend on the working folder of a later run.
        setString(key, file.getAbsolutePath());
    }
}
