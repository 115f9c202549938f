package com.qualara.pes.util.locale;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.util.ResUtil;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Utility class to aid in the accessing of localized data. This class is designed
 * as a single access point to locale data regardless of the Locale in something.<p>
 * As a Note, UILocale will default to the systems default locale if the application
 * fails to call the initialize method prior to interaction with this class
 */
public final class UILocale {
	/** label postfix (label-> label appended with this postfix, no spaces inserted) */
	public static final String LABEL_SUFFIX = "_LABEL";
	
	/** key postfix (label-> key appended with this postfix, no spaces inserted) */
	public static final String KEY_SUFFIX = "_KEY";
	
	/** tooltip postfix (label-> tooltip appended with this postfix, no spaces inserted) */
	public static final String TOOLTIP_SUFFIX = "_TOOLTIP";
	
	/** image-path postfix (label-> key appended with this postfix, no spaces inserted) */
	public static final String IMAGE_SUFFIX = "_IMAGE";


	/** the data for the current locale */
	private static LocaleData localeData;
	
	/** ui labels (eg. the content for button labels, etc. */
	private static ResourceBundle uiLabels;

	/**
	 * Initializes the UILocale object with the data for the given locale.
	 * @param loc the locale for this application
	 */
	public static void initialize(Locale loc) {
		// Only the first call takes effect; later calls with another locale are ignored until
		// release() is called.
		if (localeData != null) {
			return;
		}
		localeData = new LocaleData(loc);
		DebugWindow.println("The Locale Data has been initialized, is system default locale used? "
			+ (loc == null ? "yes" : "no"));
	}
	
	public static void release() {
		// uiLabels is cleared here as well, so getLabels loads the bundle for the new locale
		// after a new initialize.
		localeData = null;		
		uiLabels = null;
	}
	
	/**
	 * Returns the locale data, creating it for the default locale if it
	 * has not been initialized yet.
	 * @return the encapsulated local data
	 */
	public static LocaleData getLocaleData() {
		if (localeData == null) {
			// Lazy fallback to the JVM default locale if initialize was never called; a later
			// initialize then does nothing because localeData is already set.
			localeData = new LocaleData(Locale.getDefault());
		}		
		return localeData;
	}
	
	public static Locale getLocale() {
		return getLocaleData().getLocale();
	}
	
	/**
	 * Return the user interface (labels, accelerators etc.) resource.
	 * @return ui labels resource
	 */
	public static ResourceBundle getLabels() {
		// Cached after the first lookup; stays null, and is looked up again on every call, when
		// the labels bundle could not be loaded.
		if (uiLabels == null) {
			if (localeData == null) {
				//make sure there is some data
				getLocaleData();
			}
			uiLabels = localeData.getResourceBundle(LocaleData.LABELS);
		}		
		return uiLabels;
	}
	
	/**
	 * Looks up a label in the labels resource.
	 * @param key the ui components label
	 * @return the label at key
	 */
	public static String getLabel(String key) {
		return ResUtil.getString(key, getLabels());
	}

	/**
	 * Returns an accelerator mnemonic associated with the key. This is the
	 * mnemonic proper, not its index
	 * @param key the key for the component (_KEY will be appended to this with no spaces inserted
	 * @return the keyboard shortcut, or null if there is none
	 */
	public static Integer getAccessKey(String key) {
		// The resource value must be stored as an Integer object, not a string, or this cast
		// throws ClassCastException.
		return (Integer)ResUtil.getObject(key + KEY_SUFFIX, getLabels());
	}
	
    
    /**
     * Returns an access mnemonic.
     * @param prefixKey A unit prefix key - for example &quot;KB&quot;. An access mnemonic key
     * will be formed by appending the &quot;KEY_SUFFIX_ so that &quot;KB_KEY&quot; is a valid
     * key within a resource bundle are mapped to an integer literal. This value is returned
     * as an integer literal.
     * @return Returns access mnemonic.
     */
    public static int getAccessMnemonic(String prefixKey) {
        // Throws NullPointerException when the bundle has no prefixKey + "_KEY" entry; use
        // getAccessKey when the mnemonic is optional.
        return getAccessKey(prefixKey).intValue();
    }
    

    /**
	 * Gets the tooltip for the the ui component with label 'props'
	 * @param key base label to fetch label from
	 * @return tooltip with label 'key' 
	 */
	public static String getTooltip(String key) {
		return getLabel(key + TOOLTIP_SUFFIX);
	}

	/**
	 * Fetches the image (icon) url for the corresponding ui component
	 * @param key component label
	 * @return image url for the given component, or null
	 * if there is none 
	 */
	public static URL getImageURL(String key) {
		return getSystemURL(key + IMAGE_SUFFIX, getLabels());
	}
	
	/**
	 * Returns a url to a resource whose name is stored under key,
	 * resolved through the class loader.
	 * @param key resource key
	 * @param res resources that may hold the resource name
	 * @return the url for the resource or null if none exists
	 */
	public static URL getSystemURL(String key, ResourceBundle res) {
		String value = ResUtil.getString(key, res);
		if (value != null) {
			// The stored value is a class-path resource name, such as a path inside the jar, not a
			// URL; the result is null if no such resource exists.
			return UILocale.class.getClassLoader().getResource(value);
		}
		return null;
	}
	
	/**
	 * Formats the localized message (see MessageFormat) by interpreting key 
	 * as a key into the label bundle and formatting the resulting string with
	 * arg.
	 * @param key label key
	 * @param arg format argument(s)
	 * @return a formatted message
	 */
	public static String getMessage(String key, Object arg) {
		// Wrapping arg in a one-element array means a null arg still triggers formatting, with {0}
		// shown as "null".
		return getLocaleData().getMessage(getLabels(), key, new Object [] {arg});
	}

	/**
	 * Formats the localized message (see MessageFormat) by interpreting key 
	 * as a key into the label bundle and formatting the resulting string with
	 * arg.
	 * @param key label key
	 * @param args format argument(s)
	 * @return a formatted message
	 */
	public static String getMessage(String key, Object[] args) {
		return getLocaleData().getMessage(getLabels(), key, args);
	}
}
