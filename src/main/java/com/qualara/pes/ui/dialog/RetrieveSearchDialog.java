package com.qualara.pes.ui.dialog;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.PESBrowser;
import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.component.BaseSpssTab;
import com.qualara.pes.ui.component.BrowsePanel;
import com.qualara.pes.ui.component.ButtonPanel;
import com.qualara.pes.ui.component.ButtonSelectionPanel;
import com.qualara.pes.ui.component.DialogFocusTraversalPolicy;
import com.qualara.pes.ui.component.FoldersTab;
import com.qualara.pes.ui.component.RetrievePanel;
import com.qualara.pes.ui.component.SearchTab;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.ResourceAttributes;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.StringUtil;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryControlledResource;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryResource;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.uitools.dialogs.BaseDialog;
import com.qualara.uitools.help.HelpLauncher;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.Validate;

public class  RetrieveSearchDialog extends BaseDialog implements ActionListener, ChangeListener, HelpFileMap
{

    /**
     * The Retrieve dialog functions both as a way to select files that
     * will be opened to modify, and to just select files (whole files
     * or index files) that will be inserted and will not be modified.
     * Pass RETRIEVE_AS_REPOSITORY_FILE_VERSION to setResultTypeOfRetrieving() for
     * the former type, and RETRIEVE_AS_FILE_PATH for the latter.
     */
    public final static int RETRIEVE_AS_FILE_PATH = 0;
    
    // Retrieve using the resource object that returns from searching. 
    public final static int RETRIEVE_AS_REPOSITORY_FILE_OBJECT = 1;

    // Retrieve using the resourece version object that returns from navigation folder.
    public final static int RETRIEVE_AS_REPOSITORY_FILE_VERSION = 2;
    
    private int resultTypeOfRetrieve = RETRIEVE_AS_FILE_PATH;
    
    // the default file type of this dialog
    private RepositoryFileType mDefaultFileType;
    
    private RepositoryFileObject mRetrievedObject = null;

    public RetrieveSearchDialog(JFrame frame, Repository service, 
            RepositoryFileType defaultFileType, RepositoryFileType[] fileTypes, ActionListener outHelpListener, 
            boolean showPasteBtn, boolean multipleSelection) 
	throws RepositoryServerException
    {
        super(frame, "", true, UILocale.getLabels(), null);
	mShowPasteBtn = showPasteBtn;
	mMultipleSelection = multipleSelection;

	mRepository = service;
	mDefaultFileType = defaultFileType;
        mOutHelpListener = outHelpListener;
        setTitle(getBrowseTitle(defaultFileType));
        initPanels(outHelpListener);
        setOthersAtEnd();
        pack();
    }
    
    protected void setValue(int v){value = v;}
    public int getValue() { return value;}
    
    public void setCurrentFolder(RepositoryFolder currentFolder)
    	throws RepositoryServerException
    {
	    getBrowsePanel().setCurrentFolder(currentFolder);
    }
    
    public RepositoryFolder getCurrentFolder()
    {
	return getBrowsePanel().getCurrentFolder();
    }
    
    public void setFileType(RepositoryFileType fileType)
    {
	getBrowsePanel().setFileType(fileType);
    }

    public RepositoryFileType getFileType() 
    {
	return getBrowsePanel().getFileType();
    }
    
    public void setResourceName(String resourceName)
    {
	getBrowsePanel().setObjectName(resourceName);
    }
    
    public String getResourceName()
    {
        return getBrowsePanel().getObjectName();
    }
    
    protected BrowsePanel getBrowsePanel()
    {
    	return mFoldersTab.getBrowsePanel();
    }
    
    protected RetrievePanel getRetrievePanel()
    {
    	return (RetrievePanel) getBrowsePanel();
    }
    
    public void showOrHideVersions(boolean bShow){
    	getRetrievePanel().showOrHideVersions(bShow);
    }

    public RepositoryFileVersion getCurrentVersion(){
    	return getRetrievePanel().getCurrentVersion();
    }
    
    public void setResultTypeOfRetrieving(int resultType){
        resultTypeOfRetrieve = resultType;
    }
    
    public Object getRetrievedObject()
    {
        return mRetrievedObject;
    }
    
    public RepositoryControlledResource getNamedResource(){
        return getBrowsePanel().getNamedResource();
    }
    
    public RepositoryFileType getDefaultFileType(){
        return mDefaultFileType; 
    }
    /**
     * Generate the syntax of the PES file, volumn, data source that retrieves from the server.
     * 
     * This method may also be overriden if specific syntax needs to be generated.
     * @return syntax of the file, volumn, or the data source name
     */
    public String generatePrimarySyntax(){
	StringBuffer syntax = new StringBuffer();

	// get the correponding URI based on the form of the resource's object
	URI uri = getBrowsePanel().getCurrentURI();

	// mCurrentVersion is only set by setCurrentRepositoryFile; it lets the syntax be built when
	// the browse panel has no selection of its own.
	if (uri==null && mCurrentVersion !=null) {
	    try {
		((RetrievePanel)mFoldersTab.getBrowsePanel()).setCurrentVersion(mCurrentVersion);
		uri = mCurrentVersion.toURI();
	    } catch (RepositoryServerException e) {
		DebugWindow.printStackTrace(e);
	    }
	}

	// No current URI and no remembered version (or setCurrentVersion threw): nothing is chosen.
	if (uri == null) {
	    return "";
	}
	String uriStr = uri.toString();

	RepositoryResource resource = getNamedResource();

	if (resource instanceof RepositoryFileObject) {
	    RepositoryFileVersion currentVersion = getCurrentVersion();

	    try {
		RepositoryFileVersion latestVersion = ((RepositoryFileObject) resource).getLatestVersion();

		// the latest version is referenced without a version fragment
		if (currentVersion == latestVersion ||
			currentVersion.toURI().getFragment().equals( latestVersion.toURI().getFragment() ))
		{
		    int idx = uriStr.indexOf('#');

		    if (idx > -1)
		    {
			uriStr = uriStr.substring(0, idx);
		    }
		}
	    } catch (Exception ex) {
		DebugWindow.printStackTrace(ex);
	    }
	}

	String finalUriStr = StringUtil.processURIStrToEndUserStr(uriStr);

	syntax.append(finalUriStr);

	return syntax.toString();
    }

    /**
     * Generate the syntax of the PES retrieve subcommand
     * This method may also be overriden if specific syntax needs to be generated.
     * @return syntax of the retrieve secondary commands. 
     * Return an empty string if no secondary syntax is applicable.
     */
    public String generateSecondarySyntax()
    {
	StringBuffer syntax = new StringBuffer();

	// The LOCK subcommand is always emitted, on its own line, indented by two spaces.
	syntax.append("\n  LOCK=");
	
	if(getRetrievePanel().getResourceLockSelection()==true){
	    syntax.append("YES");
	}else{
	    syntax.append("NO");
	}
		
	return syntax.toString();
    }

    /**
     * Get the resource attributes object
     * @return the attributes of the selected resource
     */
    public ResourceAttributes getResourceAttributes(){
	return new ResourceAttributes(
        getBrowsePanel().getCurrentURI(), 
	    getResourceName(), 
	    getCurrentFolder(), 
	    getRetrievePanel().getResourceLockSelection());
    }
    /**
     * Get the dialog box title
     * @param defaultFileType
     */
    protected String getBrowseTitle( RepositoryFileType defaultFileType) 
    {
	return UILocale.getLabel("SearchDialog.title");

    }
    
    protected void setOthersAtEnd()
    {
		// Escape is bound at window level so it fires whatever component has focus, routed to
		// mEscapeAction, which cancels.
		mEscapeAction = new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
		        onCancel();
		    }
		};
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );
		
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(escapeKeyStroke, "ESCAPE");
		
		getRootPane().getActionMap().put( "ESCAPE", mEscapeAction );

		setPreferredSize(new Dimension(750, 620));
		setDefaultCloseOperation( DISPOSE_ON_CLOSE);
		
		setResizable(true);
    }
    protected JPanel setupCmdButtonPanel()
    {
    	JPanel cmdPanel = new JPanel(true);
    	return cmdPanel;
    }

    /**
     * Initialize the dialog.
     * 
     * Descendant should override this method.
     */
    protected void init(){
        super.init();
    
        JPanel viewPanel = getViewPanel();
    
        // The tabbed pane is created here during super.init(), so it exists before initPanels
        // calls addTab from the constructor.
        setupTabbedPane(viewPanel);
    }
    
    private void initPanels(ActionListener outHelpListener)  	throws RepositoryServerException
    {
    	mWaitHandler = WaitCursorHandler.createWaitCursorHandler(this);

		// create cmd button panel for search tab
		mSearchButtonPanel = new ButtonSelectionPanel(
			type, 1, this, outHelpListener );
		mSearchButtonPanel.setPasteVisible(mShowPasteBtn);
    	
		// create cmd button panel for folders tab
		mFoldersButtonPanel = new ButtonSelectionPanel(
			type, 1, this, outHelpListener );
		mFoldersButtonPanel.setPasteVisible(mShowPasteBtn);
		
		// Retrieve and Paste on the folders tab start disabled until something is selected.
		mFoldersButtonPanel.getRetrieveButton().setEnabled( false );

		mFoldersButtonPanel.getPasteButton().setEnabled( false );

		mFoldersTab = new FoldersTab(this);
    	addTab( UILocale.getLabel("SearchDialog.foldersTab"), mFoldersTab );
    	// Searching from an OBJECT default covers all SPSS file types; otherwise only the default
    	// type.
    	if(mDefaultFileType == RepositoryFileType.OBJECT) {
    		mSearchTab = new SearchTab(this, SPSSRepositoryFileType.getAllSPSSFileTypes());		
    	}else{
    	mSearchTab = new SearchTab(this, new RepositoryFileType[]{mDefaultFileType});
    	}
    	addTab( UILocale.getLabel("SearchDialog.searchTab"), mSearchTab );
    	
    }

    /**
     * Selects the file's folder, the file, and the version named in the URI fragment; any failure,
     * including a URI without a version, is ignored and leaves the earlier state partly updated.
     */
    public void setCurrentRepositoryFile(URI repositoryFile){
        try{
            mRetrievedObject= mRepository.getFileObject(repositoryFile);
            mFoldersTab.getBrowsePanel().setCurrentFolder(mRetrievedObject.getFolder());
            mFoldersTab.getBrowsePanel().setSelectedResource(mRetrievedObject);
	    ((RetrievePanel)mFoldersTab.getBrowsePanel())
		.setCurrentVersion(mRetrievedObject.getVersion(getVersionNumber(repositoryFile)));
	    // Stored here so generatePrimarySyntax can restore the version if the panel later has no
	    // current URI.
	    mCurrentVersion = mRetrievedObject.getVersion(getVersionNumber(repositoryFile));
        }catch(Exception ex){
            
            
        }
    }

    /**
     * Extract the version number that follows "m." in the URI fragment,
     * up to the next ':' if there is one.
     */
    public static String getVersionNumber(URI repositoryURI)
    {
	  // Throws IllegalArgumentException for a null URI, unlike a missing fragment, which returns
	  // null.
	  Validate.notNull(repositoryURI);
	  
	  String fragment = repositoryURI.getFragment();
	  
	  if(fragment == null) return null;
	  
	  // Only the first "m." is used. Example: fragment "m.12:5" gives "12"; fragment "m.7" gives
	  // "7"; a fragment without "m." gives null.
	  int indexOfM = fragment.indexOf("m.");
	  if(indexOfM == -1) return null;
	  
	  // Skips the two characters of "m." so the result starts at the number itself.
	  indexOfM += 2;
	  
	  int end = fragment.indexOf(":", indexOfM);
	  end = end == -1 ? fragment.length() : end;
	  
	  return fragment.substring(indexOfM, end);
    }

    public boolean isMultipleSelectionAllowed()
    {
    	return mMultipleSelection;
    }
    
    public ButtonPanel getFoldersButtonPanel()
    {
    	return mFoldersButtonPanel;
    }
    
    public ButtonPanel getSearchButtonPanel()
    {
    	return mSearchButtonPanel;
    }
    
    public WaitCursorHandler getWaitHandler()
    {
    	return mWaitHandler;
    }
    
    public Repository getRepository() 
    	{ return mRepository; }
    
  /**
     * Perform an action.
     */
    public void actionPerformed(ActionEvent e){

        Object source = e.getSource();
        
		if( source == mFoldersButtonPanel.getRetrieveButton() || 
			source == mSearchButtonPanel.getRetrieveButton())
		{
		    onRetrieve();
		}

		else if( source == mFoldersButtonPanel.getCancelButton() || 
			source == mSearchButtonPanel.getCancelButton())
		{
		    onCancel();
		}

		else if( source == mFoldersButtonPanel.getHelpButton() || 
			source == mSearchButtonPanel.getHelpButton())
		{
		    onHelp();
		    
		} else if( source == mFoldersButtonPanel.getPasteButton() || 
				source == mSearchButtonPanel.getPasteButton())
			{
			    onPaste();
			    
			} 
    }
    /**
     * Handler for the retrieve button.
     *
     * Descendants should overried onRetrieve(). 
     * To open and pending or modify does not distinguish at this level
     */
    public void onRetrieve(){
    	
    	if (!isDialogValid(false)) {
    	    setValue(-1);
    	    return;
    	}
    	// remember the retrieve folder path
    	saveCurrentUserPath();
    	
        // Return values: 0 retrieve, 1 cancel (the initial value), 2 paste, -1 refused by
        // validation.
        setValue(0);
        setVisible(false);
    }
    
    /**
     * Handler for the paste button.
     */
    public void onPaste(){
    	boolean bContinue = isDialogValid(true);
    	
    	if( bContinue ){
	    	// The dialog stays open when validation fails; value -1 records the refused paste.
	    	value = 2;
	    	setVisible(false);
    	}
    	else
    		value = -1;
    }
    /**
     * Called from Cancel button handler.
     *
     * Descendants may want to override onCancel(), but if desired, the superclass
     * onCance() should always be called to set the return value to CANCEL.
     */
    public void onCancel(){
        setValue(1);
        setVisible(false);
    }
    
    public void onHelp()
    {
		// The wait cursor is only ended after showHelp returns; an exception from showHelp would
		// leave it showing.
		mWaitHandler.startWaitCursor();
		
		HelpLauncher.showHelp(0, getDialogHelpID());

		mWaitHandler.endWaitCursor();
    }
    /**
     * Help id of this dialog.
     */
    public String getDialogHelpID(){ return "idh_webhelp_pes_retrieve" ;}
    
    /**
     * Validate the dialog prior to accepting user input.
     *
     * @param focusOnError controls whether the error control is give focus.
     * @return true if input in dialog is valid and focus is not given to erroneous control.
     *
     * Descendants that support a validity check should override this method and return true
     * if input is valid and focus is not given to erroneous control. Default implementation
     * always returns true.
     */
    public boolean isDialogValid( boolean focusOnError ){ return true;}
      
    protected JTabbedPane mTabbedPane;
    /**
     * Get the TabbedPane
     *
     * @return TabbedPane
     */
    public JTabbedPane getTabbedPane(){ return mTabbedPane ;}
     
    /**
     * The state of one of the tabs is changing.
     *
     */
    
    public void stateChanged(ChangeEvent e)
    {
        // Every tab in mTabbedPane must be a BaseSpssTab or this cast fails.
        BaseSpssTab selectedComponent = (BaseSpssTab)mTabbedPane.getSelectedComponent();
	selectedComponent.setEnabled(true);

	// a) attach focus traversal policy
	FocusTraversalPolicy policy;
	Vector<Object>componentOrder = selectedComponent.getComponentOrder();		

	// Command buttons and the tab pane are appended once each, so repeated tab switches do not
	// grow the order with duplicates; note the tab's own vector is modified in place.
	if(componentOrder != null && componentOrder.isEmpty() == false){

	    Component cmdButtons[] = mCmdButtonPanel.getComponents();
	    
	    //Append the command buttons to the component order
	    for(Component button : cmdButtons)
	    {
	        if(componentOrder.contains(button) == false)
	        componentOrder.add(button);
	    }
	    
	    if(componentOrder.contains(mTabbedPane) == false)
	        componentOrder.add(mTabbedPane);
	    
	    policy = new DialogFocusTraversalPolicy(componentOrder, false);
	   
	}
	else
	{
	    // A tab with no component order falls back to the default AWT traversal.
	    policy = new DefaultFocusTraversalPolicy();
	}


	// b) Add focusCycleRoot policy to the dialog 
	selectedComponent.setFocusable(true);
	// The dialog becomes the focus cycle root so the chosen policy governs Tab and Shift+Tab
	// across the whole dialog.
	setFocusCycleRoot(true);
	setFocusTraversalPolicy(policy);
    }
    
    public void reset()
    {
	//Call reset all of the tabs
        Component components[] = mTabbedPane.getComponents();
	
        for(Component component : components)
        {
            BaseSpssTab tab = (BaseSpssTab)component;
            tab.reset();
        }
    }

    protected ActionListener mOutHelpListener = null;
    
    /**
     * Called when TabbedPane receives help.
     *
     */
    public void doHelp()
    {
        /**
         *  Launch help for the currently selected tab
         * 
         */
        
        BaseSpssTab currentTab = 
	    (BaseSpssTab)mTabbedPane.getSelectedComponent();

	// An outside help listener takes precedence; it receives the current tab as the event source
	// so it can pick the tab's help.
	if (mOutHelpListener != null)
	{
	    ActionEvent helpEvent = new ActionEvent( currentTab, ActionEvent.ACTION_PERFORMED, "Help", 0 );
	    
	    mOutHelpListener.actionPerformed( helpEvent );
	    
	}
    
        else HelpLauncher.showHelp(0, currentTab.getDialogHelpID());
        
    }
    
    
    /**
     * Called internally before a tab change. Returns the status of
     * whether OK'ing the tab switch or not.
     *
     */
    protected boolean canSwitchTab()
    {
        boolean canSwitch = true;
        BaseSpssTab currentTab = (BaseSpssTab)mTabbedPane.getSelectedComponent();
        
        // With no selected tab, switching is always allowed.
        if (currentTab != null)
        {
	    
            canSwitch = currentTab.validateTab();
        }
        return canSwitch;
    }
    
    
    /**
     * Set the last set tab as the selected one; does nothing here.
     * 
     */
    protected void setLastTabSelected(){}

    /**
     * Save the dialog state; does nothing here.
     *
     */
    
    protected void saveDialogState(){}

    
    /**
     * Add a tab to the tabbed pane.
     *
     */
    
    protected void addTab( String tabTitle, BaseSpssTab tab )
    {
        mTabbedPane.add( tabTitle, tab );
    }
    
    protected void setupTabbedPane(JPanel panel)
    {
        mTabbedPane = new JTabbedPane()
        {
            // A tab change is vetoed entirely when the current tab fails validation; the selected
            // index then stays unchanged.
            public void setSelectedIndex(int index)
            {
                if (canSwitchTab())
                {
		    BaseSpssTab nextTab = (BaseSpssTab)mTabbedPane.getComponentAt( index );
		    
		    // tabs are initialized lazily on first show
		    if( !nextTab.isInitialized() )
		    {
			nextTab.initPanel();
			nextTab.setInitialized( true );
		    }
		    
		    nextTab.aboutToShowTab();
		    
		    super.setSelectedIndex( index );
                }
            }
        };

	mTabbedPane.setFocusable(true);
         mTabbedPane.addChangeListener(this);

         FocusAdapter focusAdapter = new FocusAdapter()
         {
             public void focusLost( FocusEvent e )
             {
                 // Repaint clears the focus indicator drawn on the selected tab.
                 mTabbedPane.repaint();
             }
         };

         mTabbedPane.addFocusListener( focusAdapter );

         MouseAdapter mouseAdapter = new MouseAdapter()
         {
             public void mouseClicked( MouseEvent e )
             {
                 // Clicking a tab header moves focus to the pane so keyboard tab switching works
                 // right away.
                 mTabbedPane.requestFocusInWindow();
             }
         };
         mTabbedPane.addMouseListener( mouseAdapter );
         
        addMainViewComponents(panel);
    }
    
    protected void addMainViewComponents(JPanel panel)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        Insets insets = new Insets(0, 0, 0, 0);
        int anchor = GridBagConstraints.FIRST_LINE_START;
        
        LayoutHelper.addUsingGBL(panel, mTabbedPane, gbc, 0, 0, 1, 1, anchor, insets);
    }
    
    
    
    private void saveCurrentUserPath()
    {
	try
	{
	    // A null current folder makes this throw NullPointerException, which is not caught here.
	    String recentRetrievalFolder = getCurrentFolder().getFullPathName();
	    PESBrowser.saveRecentPathSession(recentRetrievalFolder);
	}
	catch(RepositoryServerConnectionFailedException ex)
	{
	    DebugWindow.printStackTrace(ex);
	}
	
    }
    
    public static class SearchFocusTraversalPolicy extends FocusTraversalPolicy
    {
        Vector<Component>order;

        public SearchFocusTraversalPolicy(Vector<Component> order)
        {
            // The given vector is copied, so later changes to the caller's vector do not alter
            // this order.
            this.order = new Vector<Component>(order.size());
            this.order.addAll(order);
        }

        @Override
        public Component getComponentAfter(Container focusCycleRoot,
                Component aComponent)
        {
            // Wraps from the last component to the first. A component not in the list gives
            // indexOf -1, so focus goes to the first one; an empty list makes the modulo throw
            // ArithmeticException.
            int idx = (order.indexOf(aComponent) + 1) % order.size();
            return order.get(idx);
        }

        @Override
        public Component getComponentBefore(Container focusCycleRoot,
                Component aComponent)
        {
            // Wraps from the first component to the last; an unknown component also maps to the
            // last.
            int idx = order.indexOf(aComponent) - 1;
            if (idx < 0)
            {
                idx = order.size() - 1;
            }
            return order.get(idx);
        }

        @Override
        public Component getDefaultComponent(Container focusCycleRoot)
        {
            return order.get(0);
        }

        @Override
        public Component getLastComponent(Container focusCycleRoot)
        {
            return order.lastElement();
        }

        @Override
        public Component getFirstComponent(Container focusCycleRoot)
        {
            return order.get(0);
        }
    }
    

    // default value is cancel
    private int value = 1;
    
    private boolean mShowPasteBtn = false;
	private boolean mMultipleSelection = false;
    
    /**
     * Passed as the first argument to both ButtonSelectionPanel instances.
     */
    private int type = 2;
    
    private ButtonPanel mFoldersButtonPanel;
    private ButtonPanel mSearchButtonPanel;
    
    private FoldersTab mFoldersTab;
    private SearchTab mSearchTab;
   
    private Repository mRepository;
    
    private RepositoryFileVersion mCurrentVersion;    

    protected WaitCursorHandler mWaitHandler = null;
    protected Action mEscapeAction = null;
}
