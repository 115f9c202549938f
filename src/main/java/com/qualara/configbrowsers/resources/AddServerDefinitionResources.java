package com.qualara.configbrowsers.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible for i8ning text in the AddServerDefinition panel
 *
 */

public class AddServerDefinitionResources extends AbstractConfigDefinitionResource {

    /**
     * Created once on the first call and then shared; the getInstance check is not synchronized.
     */
    private static AddServerDefinitionResources instance = null;

    private AddServerDefinitionResources(ResourceBundle bundle) {
        super(bundle);
    }

    /**
     * @param locale locale
     * @return instance instance of AddServerDefinitionResources
     * @throws MissingResourceException missing resource
     */
    public static AddServerDefinitionResources getInstance(Locale locale) throws MissingResourceException {
        // The locale only counts on the first call; later calls get the bundle already cached,
        // whatever locale they pass.
        if (instance == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // If the bundle cannot be found, getBundle throws and instance stays null.
            AddServerDefinitionResources sdr = new AddServerDefinitionResources(ResourceBundle.getBundle(
                    "com.qualara.configbrowsers.resources.AddServerDefinitionResources", locale)); //$NON-NLS-1$
            instance = sdr;
        }

        return instance;
    }

}
