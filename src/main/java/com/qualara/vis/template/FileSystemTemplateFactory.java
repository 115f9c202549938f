package com.qualara.vis.template;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.util.ExtensionFilter;
import com.qualara.vis.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Manages a set of VisualizationTemplate located on the file system.
 */
class FileSystemTemplateFactory extends TemplateFactory {
    private final File directory;
    private long directoryLastModified;
    /*
     * The factory loads all templates at once, usually a small number, and logs a warning
     * for any that cannot be read.  When retrieving templates, if the directory
     * was changed, the listing is refreshed.
     */
    private LinkedList<Template> templates;


    /**
     * Constructs an instance.
     *
     * @param directory the location of viztemplate files
     * @throws com.qualara.vis.exception.VisualizationException
     *          if an error occurs creating templates
     */
    FileSystemTemplateFactory(File directory) throws VisualizationException {
        this.directory = directory;

    }

    /**
     * Returns the available {@link TemplateFactory templates}.
     *
     * @return the available templates, not null
     */
    public synchronized Template[] getTemplates() throws VisualizationTemplateException {
        // A reload happens on first call and whenever the directory timestamp differs in either
        // direction, so a clock moving backwards also triggers a rebuild.
        if (templates == null || directory.lastModified() != directoryLastModified) {
            buildTemplatesFromDirectory();
            // The timestamp is read after building, so a change made during the rebuild may go
            // unnoticed until the next modification.
            directoryLastModified = directory.lastModified();
        }
        return templates.toArray(new Template[templates.size()]);
    }

    /**
     * Replaces the whole list; templates from files that were removed disappear on the next
     * reload.
     */
    private void buildTemplatesFromDirectory() throws VisualizationTemplateException {
        File[] files = directory.listFiles(new ExtensionFilter(new String[]{".viztemplate"}));
        // If listFiles returns null (directory missing or unreadable), the list is left empty.
        templates = new LinkedList();
        for (File file : files == null ? new File[0] : files) {
            String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                // Falls back to the plain path so one unresolvable file does not stop the listing.
                canonicalPath = file.getPath();
            }
            try {
                templates.add(
                        new TemplateImpl(new FileInputStream(file), canonicalPath, null, null, null,
                                new SpecificationAction[0], null, new TemplateVariableImpl[0]));
            } catch (Exception e) {
                Log.warning("Error reading template in file: " + file.getName());
            }
        }
    }

}
