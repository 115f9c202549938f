package com.qualara.configbrowsers.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is responsible for i8ning text in the AddCredentialDefinition panel
 *
 */

public class AddCredentialDefinitionResources extends
        AbstractConfigDefinitionResource {

    /**
     * Created once on the first call and then shared; the getInstance check is not synchronized.
     */
    private static AddCredentialDefinitionResources instance = null;

    private AddCredentialDefinitionResources(ResourceBundle bundle) {
        super(bundle);
    }

    /**
     * @param locale locale, or null for the default locale
     * @return instance
     * @throws MissingResourceException missing resource
     */
    public static AddCredentialDefinitionResources
            getInstance(Locale locale) throws MissingResourceException {
        // The locale is used only on the first call; later calls return the bundle for the first
        // locale whatever they pass.
        if (instance == null) {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            // getBundle throws MissingResourceException if the bundle is absent, and instance then
            // stays null.
            AddCredentialDefinitionResources sdr =
                new AddCredentialDefinitionResources(ResourceBundle.getBundle(
                        "com.qualara.configbrowsers.resources.AddCredentialDefinitionResources", locale)); //$NON-NLS-1$
            instance = sdr;
        }

        return instance;
    }

}
