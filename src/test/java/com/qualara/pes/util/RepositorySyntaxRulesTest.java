/*
 * Checks two rules used by the store and retrieve syntax. One is how RetrieveSearchDialog takes a
 * version number from a repository URI fragment. The other is how PrincipalPermissionsHelper
 * writes a permission mask, both as syntax words and as display text.
 */
package com.qualara.pes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.repository.client.application.DefaultPrincipal;

import java.net.URI;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules behind the store and retrieve syntax: version numbers of URIs and permission words. */
public class RepositorySyntaxRulesTest {

    @BeforeClass
    public static void englishLabels() {
        // Sets the JVM-wide default locale once for the class so the display text below is in
        // English. It stays set after the class ends, so later tests in the same JVM run with it
        // as well.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void versionNumberIsTheMarkerOfTheFragment() throws Exception {
        // A fragment starting "m." gives its number, and any part after the colon is dropped:
        // "m.12:5" gives "12". A label fragment "l." and a URI with no fragment both give null.
        assertEquals("12", RetrieveSearchDialog.getVersionNumber(new URI("/a/b.sps#m.12:5")));
        assertEquals("7", RetrieveSearchDialog.getVersionNumber(new URI("/a/b.sps#m.7")));
        assertNull(RetrieveSearchDialog.getVersionNumber(new URI("/a/b.sps#l.gold")));
        assertNull(RetrieveSearchDialog.getVersionNumber(new URI("/a/b.sps")));
    }

    @Test
    public void permissionsSyntaxNamesEachPermissionInCapitals() {
        PrincipalPermissionsHelper all = new PrincipalPermissionsHelper(new DefaultPrincipal("bob", false),
                PrincipalPermissionsHelper.MASK_READ_PERMISSION | PrincipalPermissionsHelper.MASK_WRITE_PERMISSION
                        | PrincipalPermissionsHelper.MASK_DELETE_PERMISSION
                        | PrincipalPermissionsHelper.MASK_MODIFY_PERMISSION);
        assertEquals("READ WRITE DELETE MODIFY PERMISSIONS", all.getCurrentPermissionsAsSyntaxString());
        assertEquals("Read, Write, Delete, Modify permissions", all.getCurrentPermissionsAsString());
        PrincipalPermissionsHelper owner = new PrincipalPermissionsHelper(new DefaultPrincipal("alice", false),
                PrincipalPermissionsHelper.MASK_OWNER_PERMISSION | PrincipalPermissionsHelper.MASK_READ_PERMISSION);
        // With the owner bit set, the syntax string is just OWNER, and the read bit adds no word.
        assertEquals("OWNER", owner.getCurrentPermissionsAsSyntaxString());
    }
}
