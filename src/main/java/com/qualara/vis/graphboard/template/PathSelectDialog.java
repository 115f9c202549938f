package com.qualara.vis.graphboard.template;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.help.Helper;
import com.qualara.pes.ui.dialog.PathSelectActionType;
import com.qualara.pes.ui.dialog.RepositoryPathInfo;
import com.qualara.pes.ui.dialog.RetrieveFolderDialog;
import com.qualara.pes.util.VisualizationType;
import com.qualara.pes.util.VizUtils;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.vis.graphboard.GraphboardInternationalization;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Class <code>PathSelectDialog</code> declared for set the default path for <code>PESBrowser</code>.
 */
@SuppressWarnings("serial")
public class PathSelectDialog extends JDialog implements HelpFileMap{
	
	/**
	 * OK and CANCEL mirror the values stored by setResult (0 and 1), and the folder button
	 * compares RetrieveFolderDialog's result against OK, so both dialogs share this convention.
	 */
	static public int OK = 0;
	static public int CANCEL = 1;

    private static final String HELP_ID = "graphboard_defaultlocation"; //$NON-NLS-1$
    
	// Result of user clicking Ok (or Cancel) button
	private int result = 0;

	private JRadioButton localButton;
	private JRadioButton remoteButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton folderButton;
	
    /** The complete label of selected remote folder */
    private String selectedLabel = null;
    /** Label text of selected folder */
    private JLabel folderLabel;
    /** The string of selected folder path (full path for remote path) */
    private String selectFolderPath = null;
    /** The action type */
    private PathSelectActionType actionType = null;
    /** The remote folder that user selected from remote server */
    private RepositoryFolder selectedFolder = null;
    /** The file name of retrieved file */
    private String selectedFileName = null;

    private boolean enableRemoteAccess = false;
    
	/**
	 * true if local is selected, false otherwise
	 */
	private boolean local = true;
	
	private RepositoryPathInfo rpi = null;
	
	private Helper helper;
	
	private Frame owner;
	
    /**
     * The dialog is modal and the constructor ends by calling setVisible(true), so construction
     * blocks until the user closes it; read getResult and the getters only after the constructor
     * returns.
     */
    public PathSelectDialog(Frame owner, RepositoryPathInfo rpi, PathSelectActionType actionType, boolean enableRemoteAccess, Helper helper) {
        super(owner, GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_TITLE), true);
        
        this.owner = owner;
        this.init(rpi, actionType, enableRemoteAccess, helper);
        
    }
    
    /**
     * Order matters: properties must be copied from rpi before components are built, because the
     * radio buttons, label colour and folder button state are derived from local and
     * selectFolderPath.
     */
    private void init(RepositoryPathInfo rpi, PathSelectActionType actionType, boolean enableRemoteAccess, Helper helper) {
    	
    	this.actionType = actionType;
        this.enableRemoteAccess = enableRemoteAccess;
        this.helper = helper;
        
        // init properties
        this.initProperties(rpi);
        
        // init components
        this.initComponents();
        
        // init layout
        this.layoutPanel();
        
        this.addListner();
        
        this.initDialog();
        
    }
    
    private void initProperties(RepositoryPathInfo rpi) {
    	
    	// With a null rpi the dialog still shows in local mode, but pressing OK dereferences rpi
    	// in the OK listener, so callers are expected to pass a non-null rpi.
    	if (null == rpi) {
    		return;
    	}
    	
    	this.rpi = rpi;
    	this.local	= this.rpi.isLocal();
    	this.selectFolderPath = this.rpi.getSelectFolderPath();
    	this.selectedLabel = this.rpi.getSpecifiedLabel();
    	this.selectedFolder = this.rpi.getRemoteFolder();
    	this.selectedFileName = this.rpi.getSelectedFileName();
    	
    }
    
    /**
     * Makes the panel with the OK and Cancel buttons
     */
    private JPanel makeButtonPanel() {

        JPanel panel = new JPanel();
        FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.RIGHT);
        panel.setLayout(layout);
        panel.add (okButton);
        panel.add (cancelButton);
        panel.add (helpButton);
        /*
         * Make sure that no border around button panel gets accessed.
         */
        panel.setBorder(BorderFactory.createEmptyBorder());
        return panel;
    }
    
    private void initComponents() {
    	
    	this.localButton = new JRadioButton(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_LOCALPATH), this.local);
     	this.remoteButton = new JRadioButton(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_REMOTEPATH), !this.local);
     	
        this.localButton.setMnemonic(KeyEvent.VK_L);
        this.remoteButton.setMnemonic(KeyEvent.VK_R);
     	this.remoteButton.setEnabled(this.enableRemoteAccess);
        ButtonGroup group = new ButtonGroup();
        group.add(this.localButton);
        group.add(this.remoteButton);
        
    	this.folderButton = new JButton(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_FOLDER));
            	
    	this.folderLabel = new JLabel(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_REMOTELABEL));
        
    	// ok button
        this.okButton = new JButton(GraphboardInternationalization.getLocalizedMessage("ok"));
        
        // cancel button
        this.cancelButton = new JButton(GraphboardInternationalization.getLocalizedMessage("cancel"));
        
        // help button
    	this.helpButton = new JButton(HelpUtil.getHelpButtonAction(this.helper, PathSelectDialog.HELP_ID));
        
        // A non-empty path is shown in the normal label colour; an empty or null path leaves the
        // placeholder text in red to mark that no remote folder has been chosen yet.
        if (null != this.selectFolderPath && this.selectFolderPath.length() > 0) {
        	this.folderLabel.setText(this.selectFolderPath);
        	this.folderLabel.setForeground(UIManager.getColor(JLabel.class));
        } else {
        	this.folderLabel.setForeground(Color.RED);
        }
        
        // The folder chooser is only usable in remote mode; local mode needs no folder.
        this.folderButton.setEnabled(!this.local);
        this.folderLabel.setEnabled(!this.local);
        
        HelpUtil.addHelpKeyStroke(getRootPane(), PESBrowser.getHelpActionListener());
        
    }
    
    private void initDialog() {
    	
        // Setting the default button lets Enter trigger OK; addListner sets the same default
        // button again, so either call alone is enough.
        this.getRootPane().setDefaultButton(this.okButton);
        
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(this.getParent());
        
        // When opened in remote mode, focus and title switch to the remote path wording so the
        // dialog reads as a remote folder choice.
        if(!this.local){
    		this.remoteButton.requestFocus();
        	
        	String title = GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_REMOTEPATH);
        	this.setTitle(title);
    	}
    	
        /*
         * Dispose the JDialog on click of the close button 'X'.
         */
        this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE);
        
       
        /*
         * Finally, make the JDialog visible as this method should be called only when the JDialog is to be shown.
         */
        this.setVisible(true);
    	
    }
    
    /**
     * Layout content of panel.
     */
    private void layoutPanel() {
    	// Top label
    	JLabel topLabel = new JLabel(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.SELECTDIALOG_LOCALLABEL));
    	
        JPanel bottomPanel = makeButtonPanel();
        JPanel middle = this.makePathPanel();
        
    	JPanel container = new JPanel();
    	container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
    	
    	topLabel.setAlignmentX(0);
    	container.add(topLabel);
    	container.add(middle);
    	
    	bottomPanel.setAlignmentX(0);
    	container.add(bottomPanel);
    	
    	container.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        setContentPane(container);
        setLocationRelativeTo(this.owner);
    }
    
    /**
     * create the middle panel that contains the path choices and the folder selection.
     * 
     * @return
     */
    private JPanel makePathPanel() {
    	
    	JPanel panel = new JPanel();
    	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    	
    	this.localButton.setAlignmentX(0);
    	this.remoteButton.setAlignmentX(0);
    	
    	panel.add(this.localButton);
    	panel.add(this.remoteButton);
    	
    	JPanel foldePanel = this.createPanel(this.folderButton);
    	foldePanel.add(this.folderLabel);
    	
    	foldePanel.setAlignmentX(0);
    	panel.add(foldePanel);
    	
    	return panel;
    	
    }
    
    /**
     * create panel which contains the button.
     * 
     * @param button
     * @return
     */
    private JPanel createPanel(JButton button) {
    	
    	JPanel panel = new JPanel();
    	panel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	// create the panel to place in front of button
    	JPanel panelL = new JPanel(new FlowLayout());
	    
	    // set width for the panel and button
	    panelL.setPreferredSize(new Dimension(5, 10));
	    button.setPreferredSize(new Dimension(100, 25));
	    
	    panel.add(panelL);
	    panel.add(button);
	    
    	panel.setBorder(BorderFactory.createEmptyBorder());
    	panelL.setBorder(BorderFactory.createEmptyBorder());
    	
    	return panel;
    	
    }
    
    /**
     * Add listener for component.
     */
    private void addListner() {
    	
    	// A single listener serves both radio buttons because it re-reads localButton's state
    	// rather than relying on which button fired.
    	ActionListener localRadioActiveListener = new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			local = localButton.isSelected();
    			if(local){
    				folderButton.setEnabled(false);
    				folderLabel.setEnabled(false);
    				okButton.setEnabled(true);
    			}else{
    				folderButton.setEnabled(true);
    				folderLabel.setEnabled(true);
    				// In remote mode OK stays disabled until a non-empty folder path exists, which
    				// keeps an empty remote path from being written back to rpi.
    				if(null == selectFolderPath || selectFolderPath.length() == 0){
    					okButton.setEnabled(false);
    					folderLabel.setForeground(Color.RED);
    				}else{
    					okButton.setEnabled(true);
    					folderLabel.setText(getSelectFolderPath());
    					folderLabel.setForeground(UIManager.getColor(JLabel.class));
    				}
    			}
    		}
    	};
    	
    	this.localButton.addActionListener(localRadioActiveListener);
    	this.remoteButton.addActionListener(localRadioActiveListener);
    	
    	this.okButton.addActionListener(new ActionListener() {
    		
    		public void actionPerformed (ActionEvent e) {
    			
    			// The chosen values are copied back into the caller's rpi before listeners are
    			// notified, so notifyListener observes the new state.
    			rpi.setSelectFolderPath(getSelectFolderPath());
    			rpi.setSpecifiedLabel(getSpecifiedLabel());
    			rpi.setLocal(isLocal());
    			rpi.setRemoteFolder(getRemoteFolder());
    			// The file name is written back only for non-save actions; for a save action rpi
    			// keeps its previous file name.
    			if(!getActionType().isSave()){
    				rpi.setSelectedFileName(getSelectedFileName());
    			}
    			
    			setResult(0);
    			// Hiding rather than disposing keeps the fields readable; notifying after hiding
    			// means listeners run with the dialog already closed.
    			setVisible(false);
    			rpi.notifyListener();
    		}
    	});
    	this.getRootPane().setDefaultButton(this.okButton);
        
        AbstractAction cancelAction = new AbstractAction () {
        	public void actionPerformed (ActionEvent e) {
        		/*
        		 * Mark the dialog as cancelled when the user presses the Cancel button.
        		 */
        		setResult(1);
        		PathSelectDialog.this.setVisible (false);
        	}
        };
        /*
         * Perform the AbstractAction defined for cancelAction action when user presses the Cancel button.
         */
        cancelButton.addActionListener (cancelAction);
        /*
         * Perform the AbstractAction defined for cancelAction action when the user presses the Escape key.
         */
        VizUtils.registerEscapeStroke (this, cancelAction);
        
        /*
         * Also mark the dialog as cancelled when user clicks the close button 'X'.
         */
        this.addWindowListener (new WindowAdapter() {
        	public void windowClosing (WindowEvent e) {
        		setResult(1);
        		setVisible(false);
        	}
        });
        
        this.folderButton.addActionListener(new ActionListener() {
        	
        	public void actionPerformed (ActionEvent e) {
        		
                // RetrieveFolderDialog needs a JFrame owner; if this dialog's frame is not one, a
                // new unshown JFrame is used as the owner instead.
                Frame frame = JOptionPane.getFrameForComponent(PathSelectDialog.this);
                if (!(frame instanceof JFrame))
                	frame = new JFrame();
        		
        		RetrieveFolderDialog rd = new RetrieveFolderDialog((JFrame)frame, actionType, helper);
        		rd.setVisible(true);
        		
        		// Only an OK result with a non-empty path updates the selection; cancelling the
        		// folder dialog leaves earlier values untouched.
        		if (rd.getResult() == OK) {
        			if (null != rd.getSeletFolderPath() && rd.getSeletFolderPath().length() > 0) {
        				// ok button can be enabled
        				selectedFolder = rd.getSelectFoleder();
        				folderLabel.setText(rd.getSeletFolderPath());
        				selectFolderPath = rd.getSeletFolderPath();
        				selectedLabel = rd.getSelectedLabel();
        				selectedFileName = rd.getSelectedFileName();
        				folderLabel.setForeground(UIManager.getColor(JLabel.class));
        				selectedLabel = rd.getSelectedLabel();
        				
        				okButton.setEnabled(true);
        				
        				// if the user selects a folder and clicks
        				// the OK button in the folder selection dialog
        				// the location specified dialog automatically
        				// closes as if the user had selected the
        				// specified folder browser radio button and
        				// clicked the Ok button.
        				okButton.doClick();
        			} else {
        				// An OK result with an empty path disables OK so the dialog cannot be
        				// committed in remote mode without a folder.
        				okButton.setEnabled(false);
        			}
        		}
        	}
        });
        
    }
    
    /**
     * Get current file type.
     * 
     * @return
     */
    public VisualizationType getFileType() {
    	return this.actionType.getVisualizationType();
	}
    
    /**
     * Set file type.
     * 
     * @param type Type of file.
     */
    public void setFileType(PathSelectActionType type) {
    	this.actionType = type;
    }

	/**
	 * get the action type
	 * 
	 * @return PathSelectActionType
	 */
	public PathSelectActionType getActionType() {
		return this.actionType;
	}

	/**
	 * set the action type
	 * 
	 * @param actionType PathSelectActionType
	 */
	public void setActionType(PathSelectActionType actionType) {
		this.actionType = actionType;
	}
    
    /**
     * Check whether local path has been selected
     * @return boolean
     */
    public boolean isLocal() {
    	return this.local;
    }
    
    /**
     * Set whether local path will be selected
     * @param local
     */
    public void setLocal(boolean local) {
    	this.local = local;
    }
	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}
	
	/**
	 * get the remote folder that selected by user. If user does not select any remote
	 * folder in the folder selection dialog or does not click ok button of the
	 * folder selection dialog, null will be returned.
	 * 
	 * @return RepositoryFolder If nothing selected or the dialog canceled, then return null, otherwise return the selected one.
	 */
	public RepositoryFolder getRemoteFolder() {
		return this.selectedFolder;
	}
	
	/**
	 * get current specified label name
	 * 
	 * @return The specified label name
	 */
	public String getSpecifiedLabel() {
		return this.selectedLabel;
	}
	
	/**
	 * get selected full path of folder for remote.
	 * 
	 * @return the full path of selected folder for remote access.
	 */
	public String getSelectFolderPath() {
		
		return this.selectFolderPath;
		
	}
	
	/**
	 * Get current file name which has been selected
	 * 
	 * @return
	 */
	public String getSelectedFileName() {
		
		return this.selectedFileName;
		
	}
	
	/**
	 * Set the dialog is visible or not
	 *
	 * @param visible
	 */
	@Override
	public void setVisible(boolean visible) {
		
		// check whether path is empty if remote folder is selected
		boolean isPathEmpty = (null == this.selectFolderPath || this.selectFolderPath.length() == 0);
		
		// Non-short-circuit & is harmless here since both sides are plain booleans. This check
		// runs on every show and hide, so OK is re-disabled whenever remote mode has no path,
		// including on hide.
		if (isPathEmpty & !this.local) {
			this.okButton.setEnabled(false);
		}
		
		// call super
		super.setVisible(visible);
		
	}
	
    /**
     * Provides method to support  <code>HelpFileMap</code> interface. This is to
     * support automatic association of a ID to dialog's help.
     *
     * @return The HelpID associated with this dialog.
     */
    public String getDialogHelpID(){
      return PathSelectDialog.HELP_ID;
    }

	 
}
