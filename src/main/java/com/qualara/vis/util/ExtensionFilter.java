package com.qualara.vis.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the file names that end in one of the given extensions (e.g. ".viztemplate"), in any
 * case.
 */
public class ExtensionFilter implements FilenameFilter {
    private final String[] extensions;

    public ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            // Both sides are lowered with Locale.US, so ".VIZTEMPLATE" matches ".viztemplate". An
            // extension without its dot also matches names that merely end in those letters.
            if (lower.endsWith(extension.toLowerCase(Locale.US)))
                return true;
        }
        return false;
    }
}
