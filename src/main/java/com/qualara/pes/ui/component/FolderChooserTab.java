/*
 * Lays out a browsing tab as a horizontal split, with a FolderChooserPanel on the left and a
 * SearchDisplayPanel on the right that lists the files of the folder the panel selects. The panel
 * calls back into setResults and getParentDialog. The dialog reads the chosen folder and version
 * label back through getFoleder and getSelectedLabel.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.dialog.PathSelectActionType;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.panel.SearchDisplayPanel;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JSplitPane;

/**
 * This class represents the Browse Tab within the Retrieve dialog.
 */
public class FolderChooserTab extends BaseSpssTab implements HelpFileMap {
	/**
	 * Passed on to the folder panel, whose MIME type decides which files are listed.
	 */
	private RepositoryFileType defaultFileType;
	/**
	 * Null when the two-argument constructor is used; the folder panel then shows no label panel
	 * and offers no labels.
	 */
	private PathSelectActionType actionType;
	private FolderChooserPanel folderPanel;
	private SearchDisplayPanel mSearchDisplayPanel;
	private JSplitPane mSplitPane;

    public FolderChooserTab(BaseDialog parent, RepositoryFileType defaultFileType)
            throws RepositoryServerException {
        // Delegates with no action type, so no version-label choice is offered.
        this(parent, defaultFileType, null);
    }
	
	
	
	/**
	 * Creates a new instance.
	 * @param parent parent dialog
	 * @throws RepositoryServerException
	 */
    public FolderChooserTab(BaseDialog parent, RepositoryFileType defaultFileType,
    		PathSelectActionType actionType) throws RepositoryServerException {
        super(parent, true);
        this.actionType = actionType;
        this.defaultFileType = defaultFileType;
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

    
    public RepositoryFolder getFoleder(){
    	return folderPanel.getFoleder();
    }
    
    public String getSelectedLabel(){
    	return folderPanel.getSelectedLabel();
    }
    
    public void reset(){
    	setDefaults();
    }
    
    public void aboutToShowTab() {
    	// Refreshes the detail view for the currently shown document each time the tab becomes
    	// visible.
    	mSearchDisplayPanel.updateDocumentDetails();
    }
    
    
    private void initialize() throws RepositoryServerException {
        initVars();
        setDefaults();
    }


    private Vector<Object> setFocusTraversalPolicy(){
        Vector<Object> componentOrder = new Vector<Object>();
        return componentOrder;
    }
    
    
    /**
     * Initializes panel from defaults.
     */
    private void setDefaults() {
    }   
    
    /**
     * Get the parent dialog.
     * 
     * @return Returns the parentDialog.
     */
    public BaseDialog getParentDialog() {
        return mParent;
    }
    
    
    
    /**
     * Set the results.
     * 
     * @param results The results to set.
     */
    public void setResults(RepositoryResults results) {
        mSearchDisplayPanel.setResults(results);
    }
    
    /**
     * The display panel is created first because the folder panel's constructor already starts
     * loading the root, and those results reach mSearchDisplayPanel through setResults.
     */
    private void initVars() {
        mSearchDisplayPanel = new SearchDisplayPanel(this);
        folderPanel = new FolderChooserPanel(this,actionType,defaultFileType);

    	mSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,folderPanel,mSearchDisplayPanel);
        mSplitPane.setOneTouchExpandable(true);
        mSplitPane.setDividerSize(6);
        // A resize weight of 0.95 gives 95% of any extra width to the results side, so the tree
        // stays narrow as the dialog grows.
        mSplitPane.setResizeWeight(.95);
        mSplitPane.setDividerLocation(0.25d);
        mSplitPane.setContinuousLayout(true);
        
        // The minimum sizes limit how far the divider can be dragged: 100 pixels for the tree, 400
        // for the results.
        folderPanel.setMinimumSize(new Dimension(100,500));
        mSearchDisplayPanel.setMinimumSize(new Dimension(400,500));
        
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        int anchor = GridBagConstraints.FIRST_LINE_START;
        Insets insets = new Insets(0, 0, 0, 0);

        LayoutHelper.addUsingGBL(this, mSplitPane, gbc, 0, 0, 1, 1, 
                                 anchor, insets);
    }
    
    /**
     * Gets the mSearchDisplayPanel private attribute.
     * 
     * @return Returns the mSearchDisplayPanel.
     */
    public SearchDisplayPanel getSearchDisplayPanel() {
        return mSearchDisplayPanel;
    }

}
