/*
 * Shows the repository's folder tree and sends the files of the selected folder to the owning
 * FolderChooserTab through setResults. The tree is filled lazily, one level at a time.
 * Construction loads the root level on a background thread. After that, each selection change
 * starts another worker that fetches subfolders, files and, for non-save actions, version labels,
 * then applies them on the event thread. The tree is disabled while a fetch runs, and
 * selectedLabel tracks the choice in the retrieve combo box, cleared whenever a new folder's
 * labels arrive.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ResultObjectInfo;
import com.qualara.pes.UICommandFactory;
import com.qualara.pes.ui.dialog.PathSelectActionType;
import com.qualara.pes.ui.dialog.SearchDialog;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.StringUtil;
import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.RepositoryServerResourceAuthorizationException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;
import com.qualara.search.ui.RepositoryFileRow;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.RepositoryVersionRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FolderChooserPanel extends JPanel {

	/**
	 * Owning tab: it receives the file results through setResults and supplies the dialog whose
	 * wait handler drives the busy cursor.
	 */
	private FolderChooserTab parent;
	public static final String SEPARATOR = ":/";
	
	private JTree tree;    
	/**
	 * Lists the version labels found in the selected folder; in every model this class sets, its
	 * first entry is the localized no-label text.
	 */
	private JComboBox retrieveComboBox;
	private JTextField statusBar;
    /**
     * Last item reported by the combo's item listener, or null just after a folder's labels were
     * loaded; read by the tab through getSelectedLabel.
     */
    private String selectedLabel;
    /**
     * May be null; a null or save action hides the label panel and skips the label lookup when a
     * folder is selected.
     */
    private PathSelectActionType actionType;
    /**
     * Its MIME type filters which file objects of a folder are listed in the results.
     */
    private RepositoryFileType defaultFileType;
	
	public FolderChooserPanel(FolderChooserTab parent,
			PathSelectActionType actionType,RepositoryFileType defaultFileType) {
			this.defaultFileType = defaultFileType;
			this.parent = parent;
			this.actionType = actionType;
			// Components must exist before layout places them, and previewFolders comes last
			// because it starts a background fetch that touches the tree and the parent tab.
			initCompoments();
			layoutPanel();
			addListners();
			previewFolders();	
	}
	
	private void initCompoments() {
		
		retrieveComboBox = new JComboBox();		
		retrieveComboBox.setEditable(false);
		
        statusBar = new JTextField(20);
        statusBar.setEditable(false);
        statusBar.setBackground(UIManager.getColor(JLabel.class));
        
        // Starts with an empty placeholder model; previewFolders replaces it with one rooted at
        // the repository's root folder.
        tree = new JTree(new Object[]{});
        tree.setFocusable(true);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
        // Single selection keeps getLastSelectedPathComponent meaning exactly one folder node.
        dtsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setSelectionModel(dtsm);
        tree.setCellRenderer(new SelectTreeRender());		
	}

	private void layoutPanel() {
		setLayout(new BorderLayout());
		add(makeTreePanel(), BorderLayout.CENTER);
		add(makeBottomPanel(), BorderLayout.SOUTH);	
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	}
	
    private JScrollPane makeTreePanel() {
        JScrollPane panel = new JScrollPane(tree);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        return panel;
    }

	
	private JPanel makeBottomPanel() {
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel,BoxLayout.Y_AXIS);
		panel.setLayout(layout);
		// The version-label panel is added only for a non-null, non-save action; otherwise the
		// bottom panel stays empty.
		if (null!=actionType && !actionType.isSave()){		
			panel.add(makeLabelPanel());
		}
		return panel;
	}
	
	private JPanel makeLabelPanel(){
		JPanel panel = new JPanel(new BorderLayout());
		JLabel describe = new JLabel(UILocale
				.getLabel(UIInternationalization.PESFOLDEDIALOG_RETIEVE_LABEL));
		panel.add(describe,BorderLayout.WEST);
		panel.add(retrieveComboBox,BorderLayout.CENTER);
		// Seeded with the no-label entry so the combo offers a choice before any folder has been
		// loaded.
		Vector<String> initLabel = new Vector<String>();
		initLabel.add(UILocale
				.getLabel(UIInternationalization.REPOSITORYFILEVERSION_NOLABEL));
		retrieveComboBox.setModel(new DefaultComboBoxModel(initLabel));
		// JComboBox reports DESELECTED for the old item before SELECTED for the new one, so after
		// a change selectedLabel holds the new choice.
		retrieveComboBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				selectedLabel = (String) e.getItem();				
			}			
		});       
		panel.setBorder(BorderFactory.createTitledBorder(UILocale
				.getLabel(UIInternationalization.PESFOLDEDIALOG_LABEL_TILTE)));
		return panel;
	}
	
    /**
     * Logs in first when PESBrowser reports that a login is needed, and otherwise uses the current
     * repository. Returns null when no repository is available, and previewFolders then leaves the
     * placeholder tree in place.
     */
    private RepositoryFolder getRootFolder(){
    	Repository repository = null;
    	if(PESBrowser.isLoginNeeded()){
			ResultObjectInfo result = PESBrowser.connectSPSSToRepository(false);
			repository = result.getRepository();
		}else{
			repository = PESBrowser.getRepository();
		}
    	if(repository==null)
			return null;
		else
			return repository.getRootFolder();		
    }
	
	/**
	 * Prepare the folders tree for the first time show with the root.
	 */
	private void previewFolders() {
		final RepositoryFolder rootFolder = getRootFolder();
    	if(rootFolder==null)
    		return;
		
        final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootFolder);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        tree.setModel(treeModel);// init the trees    
        // Kept disabled until the background fetch in updateStatBar has filled the root level.
        tree.setEnabled(false);
        updateStatBar(rootFolder,rootNode);
	}
	
    /**
     * Loads the root level. On a worker thread it fetches the root's subfolders and its files of
     * the default type. It then waits on the event thread while nodes are added, the results are
     * filled, row 0 is expanded and selected, and the tree is re-enabled. Selecting row 0 here
     * happens with no previous path, so the selection listener ignores it and the root is not
     * fetched twice.
     */
    @SuppressWarnings("unchecked")
	private void updateStatBar(final RepositoryFolder rootFolder,final DefaultMutableTreeNode rootNode){
		Thread t = new Thread(){
    		public void run(){
    			try{
    				getWaitHandler().startWaitCursor();
    				// Both repository calls run off the event thread so the dialog stays
    				// responsive while they block.
    				final List folders = rootFolder.getFolders();
    				final List files = rootFolder.getFileObjects(defaultFileType.getMimeType());
    				
    				// invokeAndWait blocks this worker until the tree is updated, so the wait
    				// cursor ends only after the nodes are visible.
    				SwingUtilities.invokeAndWait(new Runnable(){
	    				public void run(){
	    					makeNodes(rootNode, folders);	  					
	    					try {
								updateTable(files);
							} catch (RepositoryServerException e) {
								UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e);
							} 
	    					tree.invalidate();
	    					tree.expandRow(0);
	    					tree.setEnabled(true);
	    					if (rootNode!=null){
	    						tree.setSelectionRow(0);
	    					}	    					
	    				}
    				});    				
					getWaitHandler().endWaitCursor();			    					
    			}catch(RepositoryServerException e){
    				UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e);
    			} catch (InterruptedException e) {
					// do nothing
				} catch (Exception e) {
					UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e.getLocalizedMessage());					
				}
    		}			
    	};
    	t.start();
    }
	
    /**
     * Adds one child node per fetched folder that has no existing child with an equal user object,
     * so reselecting a folder does not duplicate nodes. Example: children [a, b] and fetched [b,
     * c] leave [a, b, c].
     */
    @SuppressWarnings("unchecked")
	private void makeNodes(DefaultMutableTreeNode parent,List folders) {
    	Iterator ite = folders.iterator();
    	// Each folder is compared against a fresh parent.children(), so a lookup that reaches
    	// its end does not make later folders miss their existing nodes.
		while(ite.hasNext()){
			RepositoryFolder folder = (RepositoryFolder)ite.next();
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(folder);
			if(null == isAdded(folder,parent.children()))
				parent.add(child);
		}
    }
    
	/**
	 * Linear scan that returns the first node whose user object equals folder, or null. It
	 * consumes the enumeration, so each lookup needs a fresh children().
	 */
	@SuppressWarnings("unchecked")
	private DefaultMutableTreeNode isAdded(RepositoryFolder folder,Enumeration children) {
		while(children.hasMoreElements()){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
			if(node.getUserObject().equals(folder))
				return node;
		}
		return null;
	}

	private void addListners(){
    	tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener(){
			// Returns early when there was no previous lead path: that is the first selection,
			// made by updateStatBar after the root was already loaded. Otherwise it shows the red
			// loading text, disables the tree and fetches the selected folder on a worker thread.
			public void valueChanged(final TreeSelectionEvent e) {
				// run a thread to updtate the UI component for show that we are doing something
				if(e.getOldLeadSelectionPath()==null)
					return;
				try{
                    // Null when the selection was cleared or the node holds something other than a
                    // RepositoryFolder; nothing is loaded then.
                    final RepositoryFolder folder = getFoleder();
                    if(folder==null){
    			    	return;
    			    }	
					String pathName = folder.getFullPathName();
					statusBar.setText(UILocale.getMessage(UIInternationalization.START_GET,new Object[] { pathName }));
					statusBar.setForeground(Color.RED);					
					// Disabling stops a second selection from starting an overlapping worker; the
					// worker's finally step re-enables the tree.
					tree.setEnabled(false);
					final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
	    			Thread t = new Thread(){
		    			@SuppressWarnings("unchecked")
						public void run(){
			    			try{	    				
			    				getWaitHandler().startWaitCursor();
			    				// The node was taken on the event thread when the selection
			    				// changed, so the children go to the node that fired the event.
			    				final List folders = folder.getFolders();
			    				final List files = folder.getFileObjects(defaultFileType.getMimeType());
			    				// Labels are fetched only for a non-null, non-save action, the
			    				// same case in which the combo box is shown. Null tells the
			    				// event-thread step to leave the combo untouched.
			    				final Vector<String> labels = (null!=actionType && !actionType.isSave())
			    						? findAllLabels(folder) : null;
			    				// These Swing calls are made on the event thread through
			    				// invokeLater.
			    				SwingUtilities.invokeLater(new Runnable(){
			    					public void run(){
			    						makeNodes(node, folders);
			    						tree.setEnabled(true);
			    						// The event's path leads to node, so that same folder is
			    						// expanded to show the children just added.
			    						tree.expandPath(e.getPath());
			    						try {
			    							updateTable(files);
			    						} catch (RepositoryServerException ex) {
			    							UICommandFactory.getInstance().showRepositoryErrorDialog(parent, ex);
			    						}
			    						if (labels!=null){
			    							// Replacing the model fires no itemStateChanged for the new
			    							// first entry, so selectedLabel is cleared here, as before any
			    							// choice.
			    							retrieveComboBox.setModel(new DefaultComboBoxModel(labels));
			    							selectedLabel = null;
			    						}
			    						tree.requestFocus();
			    					}
			    				});
			    			}catch(RepositoryServerException e){
			    				UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e);
			    			}catch(Exception e){
			    				UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e.getLocalizedMessage());
			    			}finally{
			    				// Queued on the event thread so the tree is re-enabled even when a
			    				// fetch throws; the wait cursor is ended directly from the worker.
			    				SwingUtilities.invokeLater(new Runnable(){
			    					public void run(){
			    						tree.setEnabled(true);
			    					}
			    				});
			    				getWaitHandler().endWaitCursor();
			    			}
		    			}
	    			};
	    			t.start();
                }catch (RepositoryServerConnectionFailedException e1) {
                    UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e1);
                }
        
			}    		
    	});
    }
    /**
     * Turns each file object into a file row holding one version row for its latest version, then
     * hands the whole set to the parent tab, replacing what it showed. An empty list gives empty
     * results. A failing repository call throws before setResults, so the tab keeps its previous
     * rows.
     */
    @SuppressWarnings("unchecked")
	private void updateTable(List files) throws RepositoryServerResourceNotFoundException,
    RepositoryServerResourceAuthorizationException,
    RepositoryServerErrorException,
    RepositoryServerConnectionFailedException {
    	
        RepositoryResults results = new RepositoryResults();
        int row =1;
        for (Iterator it = files.iterator(); it.hasNext();) {
            RepositoryFileRow repFileRow = new RepositoryFileRow();
            RepositoryFileObject fileObject = (RepositoryFileObject) it.next();
            repFileRow.setUri(fileObject.getLatestVersion().toURI());
            repFileRow.setMimeType(fileObject.getBaseMimeType());
            repFileRow.setParentFolder(fileObject.getFolder()
                    .getFullPathName());
            repFileRow.setMimeTypeName(fileObject.getBaseMimeType());
            repFileRow.setRowNumber(row);
            repFileRow.setTitle(fileObject.getName());
            // An empty parent path is the repository root, shown as "/".
            if (repFileRow.getParentFolder().length() == 0)
                repFileRow.setParentFolder("/");

            RepositoryVersionRow repVersionRow = new RepositoryVersionRow();
            RepositoryFileVersion version = fileObject
                    .getLatestVersion();
            repVersionRow.setDescription(version.getFileObject()
                    .getDescription());
            repVersionRow.setKeywords(StringUtil.formatKeywords(version
                    .getFileObject().getKeywords(), " ; "));
            repVersionRow.setLabel(version.getLabel());
            repVersionRow.setUri(version.toURI());
            repVersionRow.setMimeType(repFileRow.getMimeType());
            repVersionRow.setMimeTypeName(repFileRow.getMimeTypeName());
            repVersionRow.setModifiedBy(version.getFileObject()
                    .getLastModifiedBy());
            repVersionRow.setModifiedOn(version.getFileObject()
                    .getLastModifiedDate());
            repVersionRow.setRowNumber(1);
            // The version number is derived from the version URI by RepositoryVersionRow.
            repVersionRow.setVersionNumber(RepositoryVersionRow
                    .getVersionNumber(repVersionRow.getUri()));
            repFileRow.addVersion(repVersionRow);
            results.addFileRow(repFileRow);
        }
        parent.setResults(results);
    }
	
	/**
	 * Builds the combo entries for a folder. The localized no-label text comes first. Then, for
	 * each version of each file of the action's visualization type, it adds the label when
	 * non-blank, else the version string. Versions with neither are skipped, and duplicates are
	 * kept. A save action gives an empty vector. On a repository error a dialog is shown and the
	 * entries gathered so far are returned.
	 */
	@SuppressWarnings("unchecked")
	private Vector<String> findAllLabels(RepositoryFolder folder) throws RepositoryServerConnectionFailedException{
		Vector<String> lables = new Vector<String>();
		if (actionType.isSave())
			return lables;

		lables.add(UILocale
				.getLabel(UIInternationalization.REPOSITORYFILEVERSION_NOLABEL));
        try {
        	List fileObjs = folder.getFileObjects(actionType.getVisualizationType().getMimeType());
			for (Iterator irv = fileObjs.iterator(); irv.hasNext();) {
				Object obj = irv.next();
				if (obj instanceof RepositoryFileObject) {
					RepositoryFileObject fo = (RepositoryFileObject) obj;
					List allVersions = fo.getVersions();
					for (java.util.Iterator allIt = allVersions.iterator(); allIt.hasNext();){
						Object rfvObj =allIt.next();
						if (rfvObj == null)
							continue;
						RepositoryFileVersion rfv = (RepositoryFileVersion) rfvObj;
						if (rfv.getLabel() != null
								&& rfv.getLabel().trim().length() > 0)
							lables.add(rfv.getLabel());
						else if (rfv.getVersion() != null
								&& rfv.getVersion().trim().length()>0)
							lables.add(rfv.getVersion());
					}
				}
			}
		} catch (RepositoryServerException e) {
            UICommandFactory.getInstance().showRepositoryErrorDialog(parent, e);
		}
		return lables;
	}
    
    /**
     * Returns the selected node's folder, or null when nothing is selected or the node holds
     * another kind of object.
     */
    public RepositoryFolder getFoleder(){
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
    	if(node==null)
			return null;
		Object nodeInfo = node.getUserObject();
		if(nodeInfo instanceof RepositoryFolder){
			return (RepositoryFolder)nodeInfo;
		}else
			return null;
    }
    
    /**
     * Assumes the tab's parent dialog is a SearchDialog; any other dialog type makes this cast
     * throw.
     */
    private WaitCursorHandler getWaitHandler(){
    	return ((SearchDialog) (parent.getParentDialog())).getWaitHandler();
    }
    
    /**
     * Gives every node folder icons, open when expanded and closed otherwise, leaves included. It
     * greys them out while the tree is disabled during a fetch.
     */
    private class SelectTreeRender extends DefaultTreeCellRenderer {

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
         *      java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // get super class implementation
            Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // A disabled label paints its disabled icon, so that icon is set instead of the normal
            // one.
            if (!tree.isEnabled()) {
                // if the tree is disabled, disable and use disabled icons
                setEnabled(false);
                if (expanded)
                    setDisabledIcon(getOpenIcon());
                else
                    setDisabledIcon(getClosedIcon());
            }
            else {
                // make sure the node is enabled and use enabled icons
                setEnabled(true);
                if (expanded)
                    setIcon(getOpenIcon());
                else
                    setIcon(getClosedIcon());
            }

            return component;
        }

    }



	public String getSelectedLabel() {
		return selectedLabel;
	}

	public void setSelectedLabel(String selectedLabel) {
		this.selectedLabel = selectedLabel;
	}

	/**
	 * Selects folder in the tree, creating any missing nodes on the way. It climbs getParent up to
	 * the folder with no parent, which is left out because the tree's root node stands in its
	 * place. For root/a/b the list becomes [a, b] and the path becomes [root node, a, b]. The
	 * selection then fires the listener, which loads b's contents unless nothing was selected
	 * before. folder must be non-null.
	 */
	@SuppressWarnings("unchecked")
	public void setSelectedPath(RepositoryFolder folder){
		List<RepositoryFolder> list = new ArrayList<RepositoryFolder>();
		while(folder.getParent()!=null){
			list.add(0,folder);
			folder = (RepositoryFolder)folder.getParent();
		}
		// the root node plus one node per folder below it
		DefaultMutableTreeNode[] pathObjects = new DefaultMutableTreeNode[list.size() + 1];
		int i = 0;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getModel().getRoot();
		pathObjects[i++] = node;
		
		DefaultMutableTreeNode existing = null;
		for(RepositoryFolder mFolder:list){
 			// A fresh children() enumeration per level, since isAdded consumes the one it is
 			// given.
 			existing = isAdded(mFolder, node.children());
			if(null==existing){
				DefaultMutableTreeNode chidrenNode = new DefaultMutableTreeNode(mFolder);
				node.add(chidrenNode);	
				node = chidrenNode;
			}else{
				node = existing;
			}				
			pathObjects[i++] = node;
		}
		tree.setSelectionPath(new TreePath(pathObjects));
	}

}
