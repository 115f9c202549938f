package com.qualara.configbrowsers.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible for i8ning text in the ServerDefinition panel
 *
 */

public class ServerDefinitionResources extends AbstractConfigDefinitionResource {

    /**
     * Created once on the first call and then shared; the getInstance check is not synchronized.
     */
    private static ServerDefinitionResources instance = null;

    private ServerDefinitionResources(ResourceBundle bundle) {
        super(bundle);
    }

    /**
     * @param locale locale, or null for the default locale
     * @return instance
     * @throws MissingResourceException missing resource
     */
    public static ServerDefinitionResources getInstance(Locale locale) throws MissingResourceException {
        // The locale only counts on the first call; later calls return the cached bundle.
        if (instance == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // If the bundle cannot be found, getBundle throws and instance stays null.
            ServerDefinitionResources sdr = new ServerDefinitionResources(ResourceBundle.getBundle(
                    "com.qualara.configbrowsers.resources.ServerDefinitionResources", locale)); //$NON-NLS-1$
            instance = sdr;
        }

        return instance;
    }

}
