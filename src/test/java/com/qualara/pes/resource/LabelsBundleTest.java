package com.qualara.pes.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.junit.Test;

public class LabelsBundleTest {
    private static final String BASE = "com.qualara.pes.resource.LabelsBundle";
    /**
     * Each translation is loaded by class name, so each needs a class named BASE + "_" + suffix,
     * e.g. LabelsBundle_zh_CN.
     */
    private static final String[] TRANSLATIONS = {"de", "es", "fr", "it", "ja", "ko", "pl", "ru", "zh_CN", "zh_TW"};

    /** The English bundle is the one found for English, so labels and mnemonics are not null there. */
    @Test
    public void englishLocaleGetsTheBaseBundle() {
        // With the no-fallback control, the default locale cannot supply another bundle, so
        // English must resolve to the base class itself.
        ResourceBundle bundle = ResourceBundle.getBundle(BASE, Locale.ENGLISH,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
        assertSame(LabelsBundle.class, bundle.getClass());
        // This _KEY entry must be an Integer, not a String.
        assertEquals(Integer.class, bundle.getObject("ButtonPanel.paste_KEY").getClass());
    }

    /**
     * The base holds every key of every translation, with the same value type, and no other key;
     * a text with an argument is a pattern that MessageFormat takes.
     */
    @Test
    public void baseHasTheKeysAndValueTypesOfEachTranslation() throws Exception {
        LabelsBundle base = new LabelsBundle();
        Set<String> union = new HashSet<String>();
        for (String suffix : TRANSLATIONS) {
            // Each translation is created directly rather than through getBundle. It is then
            // checked alone, with no parent chain filling in missing keys.
            ResourceBundle translation = (ResourceBundle) Class.forName(BASE + "_" + suffix)
                    .getDeclaredConstructor().newInstance();
            for (String key : translation.keySet()) {
                assertTrue(suffix + " key missing from the base: " + key, base.keySet().contains(key));
                assertEquals(suffix + " value type of " + key,
                        base.getObject(key).getClass(), translation.getObject(key).getClass());
                if (translation.getObject(key) instanceof String && translation.getString(key).contains("{"))
                    new MessageFormat(translation.getString(key));
                union.add(key);
            }
        }
        // Equality also means the base has no key that no translation has.
        assertEquals(union, base.keySet());
    }

    /** Every image that the labels name is on the class path. */
    @Test
    public void everyImageEntryNamesAnImageOnTheClassPath() {
        LabelsBundle base = new LabelsBundle();
        for (String key : base.keySet()) {
            if (key.endsWith("_IMAGE")) {
                // The value is a class path resource name as ClassLoader.getResource takes it,
                // with no leading slash.
                assertNotNull(key, getClass().getClassLoader().getResource(base.getString(key)));
            }
        }
    }
}
