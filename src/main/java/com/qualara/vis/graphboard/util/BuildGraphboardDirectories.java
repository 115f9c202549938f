package com.qualara.vis.graphboard.util;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The designer's folders. The base folder is where the designer is installed: the folder that
 * holds its jar (or, run from a classes folder, that folder).
 */
public class BuildGraphboardDirectories {
    private BuildGraphboardDirectories() {
    }

    public static File getBaseDir() {
        try {
            // The code source is the jar file or the classes folder. Taking a jar's parent gives
            // the folder it sits in.
            File code = new File(BuildGraphboardDirectories.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.isFile() ? code.getParentFile() : code;
        } catch (URISyntaxException e) {
            return new File(System.getProperty("user.dir")); //$NON-NLS-1$
        }
    }
}
