package com.qualara.pes.util.locale;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.util.FormatHelper;
import com.qualara.pes.util.ResUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This object encapsulates all the locale data, such as labels, images, and window titles.
 * By default, all the labels etc. come from the package com.qualara.pes.resource.LabelsBundle<P>
 * You may add new bundles by overriding getDefaultResourceMap() <br>
 * <br>These resource bundles may be referenced by specifying their mapped ID e.g.
 * <code>getMessage(LocaleData.LABELS, ...)</code> <p>
 */
public class LocaleData
{
    /** labels default resource ID*/
    public static final String LABELS = "resources.labels";

    public final String LABELS_PATH = "com.qualara.pes.resource.LabelsBundle";
    
	/** mapping of resource bundle ids -> actual resource bundles */
	private HashMap resources;
	
	private final Locale locale;
    
    private final FormatHelper formatHelper;

    /**
     * Constructs a default LocaleData for specified locale 
     * @param loc specified locale, or null to use default jvm locale 
     */
    public LocaleData(Locale loc) {
		if (loc != null)
			locale = loc;
		else
			locale = Locale.getDefault();

		// Runs after locale is assigned, because initializeResources loads bundles with the locale
		// field; an overriding initializeResources sees a locale already set.
		resources = initializeResources(getDefaultResourceMap());
        formatHelper = new FormatHelper(locale); 
    }
    
    public FormatHelper getFormatHelper() {
        return formatHelper;
    }
    
    /**
     * build default map of resource bundles. Maps bundle ID to resources path.
     * @return default resource bundle map
     */
	private HashMap getDefaultResourceMap() {
		//set up mapping of resource bundle names, so you can get a resource
		//by specifying its ID instead of explicit resource's name
        HashMap resMap = new HashMap();
        resMap.put(LABELS, LABELS_PATH);
		return resMap;
	}

	/**
	 * Populates mapping of resources Ids -> resource bundles.
	 * The default behaviour of this class is to map resource bundles
	 * from the values of resMap to the keys in resMap. Any resources
	 * not found (by null bundles) are not loaded into this mapping. 
	 * @param resMap mapping of resouce bundle resources to ids (allows you 
     * to access a resource by mapped id, not resource name)
	 * @return mapping after all resources have been loaded
	 */
	protected HashMap initializeResources(Map resMap) {
		HashMap retMap = new HashMap();
		
		// Bundle paths that fail to load are only logged and left out, so getResourceBundle
		// returns null for that ID rather than failing here.
		for (Iterator iter = resMap.keySet().iterator(); iter.hasNext();) {
			Object key = iter.next();
			Object value = resMap.get(key);
			if (value instanceof String) {
				ResourceBundle bundle = ResUtil.loadBundle((String)value, locale);
				if (bundle != null) {
					retMap.put(key, bundle);
				} else {
					DebugWindow.println("LocaleData: no such resource '" + value + "'");
				}
			} else {
				// Values that are not strings are stored as they are, which lets a subclass map an
				// ID straight to a ready ResourceBundle.
				retMap.put(key, value);
			}
		}		
		return retMap;
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Return the resource bundle of an particular type. The type must be
	 * one of the constants defined in the class, such as LABELS.
	 * @param bundleId resources id, one of the constants such as LABELS
	 * @return the resource bundle for the given id.
	 */
	public ResourceBundle getResourceBundle(Object bundleId) {
		// Throws ClassCastException if the mapped value is not a ResourceBundle, and returns null
		// for an unknown ID or a bundle that failed to load.
		return (ResourceBundle)resources.get(bundleId);
	}
	
	/**
	 * Accesses the localized messages (eg. dialog messages).
	 * @param resource resources to get a localized string from
	 * @param key resource key
	 * @param args optional parameters to message
	 * @return a formatted message. If the key is null, return null.
	 * If the key has no resource, it's assumed the 'string' is not
	 * placed in the labels.propeties file, and the 'key' is returned.
	 */
	public String getMessage(ResourceBundle resource, String key, Object[] args) {
		// When the key is missing the key itself is returned unformatted, even when args are
		// given.
		String msg = ResUtil.getString(key, resource);
		if (msg == null) {
			return key;
		} else {
			// MessageFormat only runs when there are arguments, so a message with no args keeps
			// literal quotes and braces; with args, a single quote must be doubled in the
			// resource.
			if (args != null && args.length > 0) {
				return MessageFormat.format(msg, args);						
			} else {
				return msg;
			}
		}
	}	
	
}
