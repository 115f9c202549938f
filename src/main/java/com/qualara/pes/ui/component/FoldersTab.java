/*
 * Builds a browse tab around a RetrievePanel that uses the parent RetrieveSearchDialog's
 * repository, default file type, button panel and wait handler. The panel is created once during
 * construction, under the dialog's wait cursor, and fills the tab. Focus runs through the panel's
 * controls and then the dialog's buttons. That order is recorded at construction and installed as
 * a focus traversal policy each time the tab is about to be shown. The parent must be a
 * RetrieveSearchDialog, since construction and the focus setup cast it.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

/**
 * This class represents the Browse Tab within the Retrieve dialog.
 */
public class FoldersTab extends BaseSpssTab implements
                         HelpFileMap {
    /**
     * Folder browse panel.
     */
    private BrowsePanel browsePanel;

    /**
     * Creates a new instance.
     * 
     * @param parent parent dialog
     * 
     * @throws RepositoryServerException
     */
    public FoldersTab(BaseDialog parent) throws RepositoryServerException {
        super(parent, true);
        initialize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.pes.help.HelpFileMap#getDialogHelpID()
     */
    public String getDialogHelpID() {
        return "idh_webhelp_pes_retrieve"; //$NON-NLS-1$
    }

    /**
     * Rebuilds the component order on every showing and installs a new policy built from it on
     * this tab.
     */
    public void aboutToShowTab() {
        Vector<Object> vectOflements = setFocusTraversalPolicy();
    	DialogFocusTraversalPolicy policy = new DialogFocusTraversalPolicy(vectOflements,false);
    	setFocusTraversalPolicy(policy);
    }
    
    private void initialize() throws RepositoryServerException {
        // The offered file types are derived by PESBrowser from the dialog's default file type.
        RepositoryFileType[] fileTypes = PESBrowser.getRepositoryFileTypes(((RetrieveSearchDialog) mParent).getDefaultFileType());
        
    	browsePanel = createBrowsePanel(((RetrieveSearchDialog) mParent).getRepository(), 
        				((RetrieveSearchDialog) mParent).getDefaultFileType(), 
        				fileTypes);
    	
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        int anchor = GridBagConstraints.CENTER;
        Insets insets = new Insets(0, 0, 0, 0);

        LayoutHelper.addUsingGBL(this, browsePanel, gbc, 0, 0, 1, 5, 
                                 anchor, insets);
        
        setFocusTraversalPolicy();
    }
    
    private BrowsePanel createBrowsePanel(Repository repository,
	                                       RepositoryFileType sourceType,
	                                       RepositoryFileType[] fileTypes)
	       throws RepositoryServerException {
    	RetrieveSearchDialog baseDialog = (RetrieveSearchDialog) mParent;
    	RetrievePanel panel = null;
    	baseDialog.getWaitHandler().startWaitCursor();
    	// The wait cursor is ended in finally so a failed construction does not leave it showing;
    	// the exception still propagates out of the constructor.
    	try {
	    	panel = new RetrievePanel(repository, 
	                baseDialog.getFoldersButtonPanel(), 
	                sourceType,
	                fileTypes,
	                baseDialog.getWaitHandler());
    	} finally {
    		baseDialog.getWaitHandler().endWaitCursor();
    	}
    	return panel;
    }
    
    /**
     * Get the BrowsePanel.
     */
    public BrowsePanel getBrowsePanel() {
        return browsePanel;
    }
    
    /**
     * Tab order runs through the folder picker, the up and new-folder buttons, the content list,
     * the name field, the file-type picker and the version button, then the dialog's retrieve,
     * paste, cancel and help buttons. The list goes to setComponentOrder and is also returned for
     * aboutToShowTab.
     */
    private Vector<Object> setFocusTraversalPolicy(){
        Vector<Object> componentOrder = new Vector<Object>();
        componentOrder.add(((RetrievePanel)browsePanel).folderPicker);
        componentOrder.add(((RetrievePanel)browsePanel).upFolderButton);
        componentOrder.add(((RetrievePanel)browsePanel).newFolderButton);
        componentOrder.add(((RetrievePanel)browsePanel).folderContentList);
        componentOrder.add(((RetrievePanel)browsePanel).nameField);
        componentOrder.add(((RetrievePanel)browsePanel).fileTypePicker);
        componentOrder.add(((RetrievePanel)browsePanel).versionButton);
        RetrieveSearchDialog baseDialog = (RetrieveSearchDialog) mParent;
        componentOrder.add(baseDialog.getFoldersButtonPanel().getRetrieveButton());
        componentOrder.add(baseDialog.getFoldersButtonPanel().getPasteButton());
        componentOrder.add(baseDialog.getFoldersButtonPanel().getCancelButton());
        componentOrder.add(baseDialog.getFoldersButtonPanel().getHelpButton());
        setComponentOrder(componentOrder);
        return componentOrder;
    }
}
