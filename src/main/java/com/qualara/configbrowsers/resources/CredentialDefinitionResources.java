package com.qualara.configbrowsers.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible for i8ning text in the CredentialDefinition panel
 *
 */

public class CredentialDefinitionResources extends AbstractConfigDefinitionResource {

    /**
     * Created once on the first call and then shared; the getInstance check is not synchronized.
     */
    private static CredentialDefinitionResources instance = null;

    private CredentialDefinitionResources(ResourceBundle bundle) {
        super(bundle);
    }

    /**
     * @param locale locale
     * @return instance instance of CredentialDefinitionResources
     * @throws MissingResourceException missing resource
     */
    public static CredentialDefinitionResources getInstance(Locale locale) throws MissingResourceException {
        // The locale only counts on the first call; later calls get the cached bundle whatever
        // locale they pass.
        if (instance == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // If the bundle cannot be found, getBundle throws and instance stays null.
            CredentialDefinitionResources sdr = new CredentialDefinitionResources(ResourceBundle.getBundle(
                    "com.qualara.configbrowsers.resources.CredentialDefinitionResources", locale)); //$NON-NLS-1$
            instance = sdr;
        }

        return instance;
    }

}
