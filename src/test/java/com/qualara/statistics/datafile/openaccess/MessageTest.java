/*
 * Looks up texts in a test resource bundle through Message and checks the fallback texts when a
 * key or the whole bundle is missing.
 */
package com.qualara.statistics.datafile.openaccess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageTest {
    private static final String BUNDLE = "com.qualara.statistics.datafile.openaccess.testmessages";

    @Test
    public void knownKeysAreLookedUpAndFormatted() {
        Message message = new Message(BUNDLE);
        assertEquals("A plain message", message.getMessage("plain"));
        // Code 12 takes "7" into its text as a formatting argument.
        assertEquals("Column 7 is out of range", message.getException(12, "7"));
    }

    @Test
    public void missingKeyGivesTheFallbackWithTheKey() {
        // A numeric code is looked up under err.msg. followed by the number, and the fallback text
        // names that key.
        assertEquals("Can not retrieve message for code err.msg.99",
                new Message(BUNDLE).getException(99));
    }

    @Test
    public void missingBundleIsNamedInEveryLookup() {
        assertEquals("Can not locate resource file (no.such.bundle) - err.msg.3",
                new Message("no.such.bundle").getException(3));
    }
}
