/*
 * Loads templates from a repository folder and rebuilds them whenever the folder's last-modified
 * date moves past the one seen at the last build. While building, it notes the name of the
 * template read from the file whose name equals the selected file name, and
 * getSelectedTemplateName then reports that name. Repository errors from getTemplates are wrapped
 * in VisualizationTemplateException.
 */
package com.qualara.vis.template;

import com.qualara.pes.SimpleRetrieve;
import com.qualara.pes.util.VisualizationType;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.util.Log;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Loads templates from a repository folder.
 */
class RemoteTemplateFactory extends TemplateFactory {
    private final RepositoryFolder repositoryFolder;
    private final SimpleRetrieve retrieve;
    private Date repositoryLastModified;
    private List<Template> templates;
    /**
     * Compared with each file object's name during a rebuild. Changing it through
     * setSelectedFileName has no effect until the next rebuild.
     */
    private String selectedFileName=null;
    private String selectedTemplateName=null;

    RemoteTemplateFactory(Repository repository, String folder, String retrieve, String visualizationFileName) throws RepositoryServerException {
        Log.info("Creation for "+repository.toString()+", folder="+folder);
        this.repositoryFolder = repository.getFolder(folder);
        this.retrieve = new SimpleRetrieve(retrieve, VisualizationType.TEMPLATE);
        this.selectedFileName=visualizationFileName;
    }

    /**
     * Returns the repository templates.
     *
     * @return the templates, not null
     */
    @Override
    public synchronized Template[] getTemplates() throws VisualizationTemplateException {
        try {
            Date date = this.repositoryFolder.getLastModifiedDate();
            // The null check must come first: repositoryLastModified is null until the first
            // build, and the short circuit keeps date.after from receiving it.
            if (templates == null || date.after(this.repositoryLastModified)) {
                // Cleared only when the listing is rebuilt, which sets it again; a cached listing
                // keeps its selected template name.
                this.reset();
                buildTemplatesFromRepository();
                repositoryLastModified = date;
            }
            return templates.toArray(new Template[templates.size()]);
        } catch (RepositoryServerException e) {
            // The repository exception becomes the cause, and no message is given.
            throw new VisualizationTemplateException(null, e);
        }
    }
    
    @Override
    public String getSelectedTemplateName(){
    	return selectedTemplateName;
    }
    
    public void setSelectedFileName(String visualizationFileName){
    	this.selectedFileName=visualizationFileName;
    }
    
    private void reset(){
    	this.selectedTemplateName=null;
    }

    private void buildTemplatesFromRepository() throws RepositoryServerException, VisualizationTemplateException {
        Collection<RepositoryFileVersion> files = retrieve.retrieveSimple(repositoryFolder);
        Log.finer("Retrieving templates");
        templates = new LinkedList();
        for (RepositoryFileVersion file : files) {
            try {
            	Log.finest(" ... "+file.getFullPathName());
                Template template = new TemplateImpl(file.getContent(), null, null, null, null,
                        new SpecificationAction[0], null, new TemplateVariableImpl[0]);
            	// If several files share the selected name, the last one read sets the template
            	// name.
            	if(file.getFileObject().getName().equals(selectedFileName)){ // remember the name of the template from the selected file
            		this.selectedTemplateName=template.getName();
            	}
                
                templates.add(template);
            } catch (Exception e) {
                // A file that fails to load is logged and skipped, so the listing holds only the
                // readable templates.
                Log.warning("Error reading repository template: " + file.getName());
            }
        }
    }

}
