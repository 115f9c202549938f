package com.qualara.pes.ui.component;

import com.qualara.pes.UICommandFactory;
import com.qualara.pes.ui.model.FileTypeComboBoxModel;
import com.qualara.pes.ui.model.FolderComboBoxModel;
import com.qualara.pes.ui.model.ResourceListModel;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.StringUtil;
import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.VisualizationType;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryControlledResource;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryResource;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * This panel is not meant to be used directly, it is meant to be used as the
 * super class for "Store" and "Retrieve" panels.
 */
public abstract class BrowsePanel extends JPanel {

	/** Icon for "Go To Parent Folder" button */
	private static final Icon upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");

	/** Icon for "Create New Folder" button */
	private static final Icon newFolderIcon = UIManager.getIcon("FileChooser.newFolderIcon");

	/**
	 * The underlying model for the Repository browser
	 */
	protected Repository repository;

	/** Label for folder combobox */
	protected JLabel folderLabel;

	/** Current repository folder (read-only) displayed on Combo dropdown */
	protected final FolderComboBox folderPicker;

	/** Contents of current folder */
	protected final AccessibleList folderContentList;

	/**
	 * Object name text field (contains current repository object name selected in
	 * list)
	 */
	protected final JTextField nameField;

	/**
	 * Original name of the repository resource, for use with rollback in
	 * StorePanel.
	 */
	protected String originalName;

	/** Label for fileType combo box */
	protected JLabel fileTypeLabel;

	/** MIME file type picker for objects */
	protected final JComboBox fileTypePicker;

	private RepositoryFolder lastClickedFolder = null; // Used for rename folder

	private final CurrentFolderChangedAction folderChangedAction = new CurrentFolderChangedAction();

	private final FileTypeChangedAction fileTypeChangedAction = new FileTypeChangedAction();

	private final UpFolderAction upFolderAction = new UpFolderAction();

	private final NewFolderAction newFolderAction = new NewFolderAction();

	/**
	 * Action button to navigate up directory
	 */
	protected JButton upFolderButton;

	/** Action button to create new folder */
	protected JButton newFolderButton;

	/** Top label for repository content list */
	protected JLabel nameLabel;

	/** RetrievePanel: Description of current selection */
	protected JTextArea descriptionArea = new JTextArea();

	/** RetrievePanel: Description label */
	protected JLabel descriptionLabel = ControlUtil.createLabelFor(descriptionArea, "BrowsePanel.desc");

	/** RetrievePanel: Keyword of current selection */
	protected JTextArea keywordArea = new JTextArea();

	/** RetrievePanel: Keyword label */
	protected JLabel keywordLabel = ControlUtil.createLabelFor(keywordArea, "BrowsePanel.keyword");

	protected JLabel versionLabel = new JLabel("");

	/** RetrievePanel: Version of current selection */
	protected JTextField versionInfo = new JTextField(20);

	protected JTabbedPane tabbedPane = new JTabbedPane();

	protected JPanel locationTab = new JPanel();

	protected JPanel informationTab = new JPanel();

	protected JPanel topicsTab = new JPanel();

	protected JPanel securityTab = new JPanel();

	private boolean clearNameOnNoSelection = false;

	protected RepositoryFileVersion currentVersion;
	
	private JPanel filePanel; 

	private int row = 0;
	
	private ContentListSelectionListener listSelectionListener = null;

	protected boolean useTabs = false;

	private int optionType = 0;

	private WaitCursorHandler waitHandler;

	private JCheckBox checkBoxEmbeded;

	/**
	 * Constructs a <code>BrowsePanel</code> which assembles panel controls and
	 * listeners to lazy-populate the view.
	 * 
	 * @param repository
	 *            Repository
	 * @param buttonPanel
	 *            ButtonPanel
	 * @param sourceType
	 *            RepositoryFileType
	 * @param fileTypes
	 *            RepositoryFileType[]
	 * @param useTabs
	 *            use Tab
	 * @param waitHandler
	 *            wait cursor handler
	 * @throws RepositoryServerException
	 *             repository server error
	 */
	@SuppressWarnings("unchecked")
	public BrowsePanel(Repository repository, JPanel buttonPanel, RepositoryFileType sourceType,
			RepositoryFileType[] fileTypes, boolean useTabs, WaitCursorHandler waitHandler)
			throws RepositoryServerException {

		this.repository = repository;
		this.useTabs = useTabs;
		// The button panel passed in must be a ButtonPanel, or this cast throws
		// ClassCastException. Its option type decides the layout in createFolderControls.
		this.optionType = ((ButtonPanel) buttonPanel).getOptionType();
		this.waitHandler = waitHandler;
		// The wait cursor is ended only if construction completes. An exception from the root
		// folder lookup leaves it on.
		this.waitHandler.startWaitCursor();
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		folderPicker = new FolderComboBox(new FolderComboBoxModel(repository));
		folderContentList = new AccessibleList(true);
		nameField = new JTextField();
		fileTypePicker = new JComboBox(new FileTypeComboBoxModel(fileTypes));

		locationTab.setLayout(new GridBagLayout());
		informationTab.setLayout(new GridBagLayout());
		topicsTab.setLayout(new GridBagLayout());
		securityTab.setLayout(new GridBagLayout());

		// Initialize fields and listeners, add to panel
		createFolderControls(useTabs ? locationTab : this, sourceType, fileTypes);

		if (useTabs) {
			tabbedPane.addTab(UILocale.getLabel(UIInternationalization.BROWSEPANEL_LOCATION), locationTab);
			tabbedPane.addTab(UILocale.getLabel(UIInternationalization.BROWSEPANEL_INFORMATION), informationTab);
			tabbedPane.addTab(UILocale.getLabel(UIInternationalization.BROWSEPANEL_TOPICS), topicsTab);
			tabbedPane.addTab(UILocale.getLabel(UIInternationalization.BROWSEPANEL_SECURITY), securityTab);

			LayoutHelper.addUsingGBL(this, tabbedPane, 0, 0, 3, 1, 0.0, 1.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHEAST);

			LayoutHelper.addUsingGBL(this, buttonPanel, 1, 1, 1, 1, .1, .1, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHEAST);

		} else {
			// Vertical buttons or horizontal
			if (((ButtonPanel) buttonPanel).isButtonsHorizonal()) {
				LayoutHelper.addUsingGBL(this, buttonPanel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.CENTER);
			} else {
				LayoutHelper.addUsingGBL(this, buttonPanel, 1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.NORTHEAST);
			}
		}
		// Preset panel using root folder
		setCurrentFolder(repository.getRootFolder());

		// turn off wait cursor
		this.waitHandler.endWaitCursor();

	}

	protected void createFolderControls(JPanel parentPanel, RepositoryFileType sourceType,
			RepositoryFileType[] fileTypes) {

		// Top row: a combo box, listing the current folder's hierarchy
		folderLabel = new JLabel(UILocale.getLabel("BrowsePanel.saveIn"));
		upFolderButton = ControlUtil.createCompactButton(upFolderAction, false, true);
		upFolderButton.setIcon(upFolderIcon);
		upFolderButton.setText(null);
		upFolderButton.setToolTipText(UILocale.getTooltip("BrowsePanel.upFolder"));

		// Top row: new folder button
		newFolderButton = ControlUtil.createCompactButton(newFolderAction, false, true);
		newFolderButton.setIcon(newFolderIcon);
		newFolderButton.setText(null);
		newFolderButton.setToolTipText(UILocale.getTooltip("BrowsePanel.newFolder"));

		// Row 2: a list of the folder's contents
		folderContentList.setLayoutOrientation(JList.VERTICAL_WRAP);
		folderContentList.setCellRenderer(new ResourceListCellRenderer());
		// A visible row count of -1 with VERTICAL_WRAP lets the list wrap into as many columns as
		// the viewport height allows.
		folderContentList.setVisibleRowCount(-1);
		folderContentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane folderScroller = new JScrollPane(folderContentList);
		folderScroller.getHorizontalScrollBar().setFocusable(false);
		folderScroller.setPreferredSize(new Dimension(useTabs ? 300 : 150, 150));
		folderScroller.setMinimumSize(new Dimension(useTabs ? 300 : 150, 150));

		// Row 3: an object name field for populating and validation
		nameLabel = ControlUtil.createLabelFor(nameField, "BrowsePanel.objectName");
		nameField.addKeyListener(new NameFieldKeyLisener());
		nameField.addFocusListener(new NameFieldFocusListener());
		nameField.addMouseListener(new MouseClickListener());

		// Deferred so the focus request and highlight happen after the panel is built and the
		// field text has probably been set by the subclass. Only the trimmed length is
		// highlighted, so trailing spaces stay unmarked.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				nameField.requestFocusInWindow();
				Highlighter hilit = new DefaultHighlighter();
				Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(
						new Color(155, 199, 236));
				nameField.setHighlighter(hilit);
				try {
					hilit.addHighlight(0, nameField.getText().trim().length(), painter);
				} catch (BadLocationException e1) {
					e1.printStackTrace();
				}
			}
		});

		// Row 4: file type combo box
		fileTypePicker.setRenderer(new FileTypeComboBoxRenderer(true));
		fileTypePicker.setSelectedItem(sourceType);

		fileTypeLabel = ControlUtil.createLabelFor(fileTypePicker, "BrowsePanel.objectType");

		// Show the caret in the read-only version field when it gains focus
		FocusAdapter focusAdapter = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				JTextField component = (JTextField) e.getSource();
				// The caret is made visible on focus even though the field is read-only, so the
				// user can see the position and select text.
				component.getCaret().setVisible(true);
			}
		};

		versionInfo.addFocusListener(focusAdapter);
		versionInfo.setEditable(false);
		versionInfo.setBorder(BorderFactory.createEmptyBorder());

		// Rows:1-3
		JPanel folderPanel = new JPanel();
		folderPanel.setLayout(new GridBagLayout());

		// Rows:4-5
		filePanel = new JPanel();
		filePanel.setLayout(new GridBagLayout());

		// Repository name title
		String curHostName = repository != null ? repository.getRepositoryConnectionDescriptor().getHostName()
				: UILocale.getLabel("LoginDialog.NoneRepositoryValue");

		String txt = UILocale.getLabel("BrowsePanel.repository") + " " + curHostName;
		JLabel currentRepositoryNameLabel = new JLabel(txt);

		// Add components for this browse panel
		parentPanel.setLayout(new GridBagLayout());
		LayoutHelper.addUsingGBL(parentPanel, currentRepositoryNameLabel, 0, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 3, 5, 5));

		// Add top row controls
		LayoutHelper.addUsingGBL(folderPanel, folderLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		LayoutHelper.addUsingGBL(folderPanel, folderPicker, 1, row, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST);
		LayoutHelper.addUsingGBL(folderPanel, upFolderButton, 3, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.EAST);
		// A grid width of 0 makes this cell the last one in its row; the layout fills the
		// remaining columns.
		LayoutHelper.addUsingGBL(folderPanel, newFolderButton, 4, row++, 0, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.EAST);

		// Add contents of current folder
		LayoutHelper.addUsingGBL(folderPanel, folderScroller, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.BOTH,
				GridBagConstraints.WEST);

		// Add remaining rows (except for edit version item)
		if (optionType == 1) {
			LayoutHelper.addUsingGBL(folderPanel, nameLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
					GridBagConstraints.NORTHWEST, new Insets(5, 0, 5, 0));
			LayoutHelper.addUsingGBL(folderPanel, nameField, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 0));
		} else {
			row = 0;
			LayoutHelper.addUsingGBL(filePanel, nameLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
					GridBagConstraints.NORTHWEST, new Insets(5, 0, 5, 0));
			LayoutHelper.addUsingGBL(filePanel, nameField, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 0));
			LayoutHelper.addUsingGBL(filePanel, fileTypeLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
					GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
			LayoutHelper.addUsingGBL(filePanel, fileTypePicker, 1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, new Insets(0, 5, 5, 0));
		}

		LayoutHelper.addUsingGBL(parentPanel, folderPanel, 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER);

		if (useTabs) {
			LayoutHelper.addUsingGBL(informationTab, filePanel, 0, 0, 3, 3, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.CENTER);
		} else {
			LayoutHelper.addUsingGBL(parentPanel, filePanel, 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.CENTER);
		}

		// The embedded-data checkbox exists only for specification sources. usingEmbededData
		// reports false whenever it is absent.
		if (sourceType == VisualizationType.SPECIFICATION) {
			checkBoxEmbeded = new JCheckBox(UILocale.getLabel(UIInternationalization.BROWSEPANEL_EMBEDED));
			LayoutHelper.addUsingGBL(parentPanel, checkBoxEmbeded, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
					GridBagConstraints.WEST);
		}
		// Add listeners for the actions in this pane
		folderPicker.addActionListener(folderChangedAction);
		listSelectionListener = new ContentListSelectionListener(folderContentList);
		folderContentList.addListSelectionListener(listSelectionListener);
		folderContentList.addMouseListener(new ContentListSingleClickListener(folderContentList));
		folderContentList.addMouseListener(new ContentListDoubleClickListener(folderContentList));
		fileTypePicker.addActionListener(fileTypeChangedAction);

	}

	protected JScrollPane createCommonScrollpaneWithTextArea(JTextArea textArea, boolean enabled) // Area Properties
	{

		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(nameField.getFont());
		setEditablePlusBackground(textArea, enabled);
		// Null restores the default focus traversal keys, so Tab inside the area can move focus
		// on.
		textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		JScrollPane rc = new JScrollPane(textArea);
		rc.setPreferredSize(new Dimension(300, 50));
		rc.setMinimumSize(new Dimension(300, 50));

		return rc;

	}

	/**
	 * Sets the RepositoryFileVersion string represented in the UI.
	 * 
	 * @param version
	 *            RepositoryFileVersion text to display in UI
	 * @throws RepositoryServerException
	 *             repository server error
	 */
	public void setCurrentVersion(RepositoryFileVersion version) throws RepositoryServerException {
		currentVersion = version;
		String txt = null;
		if (version != null) {
			String[] labels = version.getLabels();
			if (labels != null && labels.length > 0) {
				txt = "";
				for (String label : labels) {
					txt += label + ", ";
				}
				// Trims the trailing ", " left by the loop; for labels {"A","B"} the text "A, B, "
				// becomes "A, B". Only reached with at least one label, so the string always ends
				// in ", ".
				txt = txt.substring(0, txt.length() - 2);
			} else {
				// With no labels the raw version string is shown instead; a null version leaves
				// the field empty.
				txt = version.getVersion();
			}
		}
		versionInfo.setText(txt);
		// Moves the caret back to the start so a long label list shows its beginning rather than
		// its end.
		versionInfo.setCaretPosition(0);
	}

	/**
	 * @return the clearNameOnNoSelection
	 */
	public boolean isNameClearedOnNoSelection() {
		return this.clearNameOnNoSelection;
	}

	/**
	 * @param val
	 *            the clearNameOnNoSelection to set
	 */
	public void setNameClearedOnNoSelection(boolean val) {
		this.clearNameOnNoSelection = val;
	}

	/**
	 * Returns the repository instance associated with the panel.
	 * 
	 * @return Repository instance
	 */
	protected Repository getRepository() {
		return repository;
	}

	/**
	 * Returns the current folder, represented in the Combo box.
	 * 
	 * @return RepositoryFolder currently being displayed
	 */
	public RepositoryFolder getCurrentFolder() {
		return (RepositoryFolder) folderPicker.getSelectedItem();
	}

	/**
	 * Changes the combo box selection
	 * 
	 * @param folder
	 *            RepositoryFolder to display as selected
	 */
	public void setCurrentFolder(RepositoryFolder folder) {
		folderPicker.setSelectedItem(folder);
	}

	/**
	 * Sets the currently selected repository resource. A refresh of the
	 * folderContentList is queued on the event dispatch thread.
	 * 
	 * @param resource
	 *            RepositoryResource
	 */
	public void setSelectedResource(RepositoryResource resource) {
		new RefreshContentList(resource);
	}

	public JPanel getFilePanel() {
		return this.filePanel;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Clear selection.
	 * 
	 * @param doClearList
	 *            boolean
	 * @throws RepositoryServerException
	 *             repository server error
	 */
	public void doClearSelection(boolean doClearList) throws RepositoryServerException {
		try {
			waitHandler.startWaitCursor();
			if (doClearList) {
				folderContentList.clearSelection();
			}
			setCurrentVersion(null);
		} finally {
			waitHandler.endWaitCursor();
		}
	}

	/**
	 * Asks the repository for the currently named resource (if any) to the object
	 * name field. This is an expensive operation (maybe), so call with care. Few
	 * objects should have the same name in a folder, so returning multiple objects
	 * isn't expected.
	 * 
	 * @return the resource given the text in the field (if any)
	 */
	public RepositoryControlledResource getNamedResource() {
		String name = getObjectName();
		if (name != null && name.length() > 0) {
			// A matching resource is one that has the same name as the text field
			ListModel lm = folderContentList.getModel();
			for (int i = 0; i < lm.getSize(); i++) {
				RepositoryControlledResource o = (RepositoryControlledResource) lm.getElementAt(i);
				// The loop only checks whether the name is present in the current listing. The
				// resource itself is then fetched from the repository, and any failure there
				// yields null.
				if (o.getName().equals(name)) {
					// Phew, it exists, now match the name to check with the repository
					try {
						return repository.getChildResource(getCurrentFolder(), name);
					} catch (Exception e) {
						// Don't care, will fall through and return null
					}
				}
			}
		}

		return null;
	}

	/**
	 * Get the current object name.
	 * 
	 * @return String object name text
	 */
	public abstract String getObjectName();

	/**
	 * Sets the object name text field to a new value; this may not be associated
	 * with a selection or a change in filetype.
	 * 
	 * @param name
	 *            String object name to display in UI
	 */
	public abstract void setObjectName(String name);

	/**
	 * get the old repository object name for rollback from cancel when versioning
	 * and/or saving panel
	 * 
	 * @return String
	 */
	public abstract String getOriginalObjectName();

	/**
	 * set the old repository object name for rollback from cancel when working with
	 * StorePanel only
	 * 
	 * @param name
	 */
	public abstract void setOriginalObjectName(String name);

	/**
	 * Get the current filetype selected
	 * 
	 * @return the RepositoryFileType selected
	 */
	public RepositoryFileType getFileType() {
		return (RepositoryFileType) fileTypePicker.getSelectedItem();
	}

	/**
	 * Set the file type for the panel.
	 * 
	 * @param fileType
	 *            RepositoryFileType
	 */
	public void setFileType(RepositoryFileType fileType) {
		fileTypePicker.setSelectedItem(fileType);
	}

	/**
	 * Returns true if the filetype combo is enabled.
	 * 
	 * @return boolean true if the filetype picker is enabled
	 */
	public boolean isFileTypeEnabled() {
		return fileTypePicker.isEnabled();
	}

	/**
	 * Enables or disables the file type picker.
	 * 
	 * @param enabled
	 *            boolean true if the filetype combobox should be enabled
	 */
	public void setFileTypeEnabled(boolean enabled) {
		fileTypePicker.setEnabled(enabled);
	}

	/**
	 * Get the filetype picker component from this panel.
	 * 
	 * @return the file type combo box
	 */
	public JComboBox getFileTypePicker() {
		return fileTypePicker;
	}

	/**
	 * Set Keywords to the Information Panels (Version panel)
	 * 
	 * @param keywords
	 *            List of keywords
	 */
	public void setCurrentKeywords(List keywords) {
		if (keywords != null && keywords.size() > 0) {
			String spacer = " ; ";
			String words = StringUtil.formatKeywords(keywords, spacer);

			keywordArea.setText(words);
		} else
			keywordArea.setText("");
	}

	/**
	 * Set Description to the Information Panel
	 * 
	 * @param desc
	 *            String
	 */
	public void setCurrentDescription(String desc) {
		descriptionArea.setText(desc);
	}

	public void setKeywordAreaEditable(boolean b) {
		setEditablePlusBackground(keywordArea, b);
	}

	public void setDescriptionAreaEditable(boolean b) {
		setEditablePlusBackground(descriptionArea, b);
	}

	/**
	 * Get selection listener
	 * 
	 * @return ContentListSelectionListener
	 */
	public ContentListSelectionListener getListSelectionListener() {
		return this.listSelectionListener;
	}

	protected void setEditablePlusBackground(JTextComponent area, boolean editable) {
		area.setEditable(editable);
		if (!editable) {
			// A read-only area takes the panel background and cannot receive focus, so Tab skips
			// it.
			area.setBackground(getBackground());
			area.setFocusable(false);
		} else {
			area.setBackground(Color.white);
			area.setFocusable(true);
		}
	}

	/**
	 * Forces a refresh of the folder view, querying the repository for the updated
	 * contents of the current folder (according to the file type selection).
	 * 
	 * @param selection
	 *            RepositoryResource to select in the new view
	 * @throws RepositoryServerException
	 *             if the repository encounters another issue, the error must be
	 *             propagated to the application for handling.
	 */
	@SuppressWarnings("unchecked")
	protected void doRefreshFolderView(RepositoryResource selection) throws RepositoryServerException {
		try {
			// This may take some time in retrieving stuff
			waitHandler.startWaitCursor();

			// A null selection clears both the list selection and the version text before the
			// model is replaced. Otherwise any selection is left for the caller to apply.
			if (selection == null)
				doClearSelection(true);

			RepositoryFolder currentFolder = (RepositoryFolder) folderPicker.getSelectedItem();
			List contents = currentFolder.getFolders();

			RepositoryFileType fileType = (RepositoryFileType) fileTypePicker.getSelectedItem();
			List items;
			// OBJECT lists every file object in the folder regardless of MIME type.
			if (fileType == RepositoryFileType.OBJECT) {
				items = currentFolder.getFileObjects();
			} else if (SPSSRepositoryFileType.getMachingFileFilterTypes(fileType.getMimeType()).length > 1) {

				// A type that maps to several filter types gathers the objects of each matching
				// MIME type in turn, so one listing can hold several MIME types.
				RepositoryFileType[] fileTypes = SPSSRepositoryFileType
						.getMachingFileFilterTypes(fileType.getMimeType());
				items = new Vector();
				for (int i = 0; i < fileTypes.length; i++) {
					items.addAll(currentFolder.getFileObjects(fileTypes[i].getMimeType()));
				}
			} else {
				items = currentFolder.getFileObjects(fileType.getMimeType());
			}

			// Folders come first in the list, followed by the file objects for the selected type,
			// and they share one list model. This relies on getFolders returning a list that
			// accepts addAll.
			contents.addAll(items);
			folderContentList.setModel(new ResourceListModel(contents));
		} finally {
			waitHandler.endWaitCursor();
		}

		// Leave it to the calling method to initiate the selection event
	}

	/**
	 * Obtain the version currently represented in the switcher.
	 * 
	 * @return RespositoryFileVersion currently selected (or latest)
	 */
	public RepositoryFileVersion getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Obtain the version address currently represented in the switcher.
	 * 
	 * @return URI current address for the version
	 */
	public URI getCurrentURI() {
		return (currentVersion != null ? currentVersion.toURI() : null);
	}

	/**
	 * Triggers an action when the file object selected.
	 * 
	 * @param e
	 *            EventObject
	 */
	protected abstract void doFileObjectSelectedAction(EventObject e);

	/**
	 * If a folder is selected, the selection yields nothing. If a file is selected,
	 * it moves and the version selector comes into play. States can be derived from
	 * the values of a file name.
	 * 
	 * @param selection
	 *            RepositoryResource which was selected in the folder contents list,
	 *            if any
	 * @param needSetVersion
	 *            boolean set true for updating UI componnets otherwise not
	 * @throws RepositoryServerException
	 *             if the repository encounters another issue, the error must be
	 *             propagated to the application for handling.
	 */
	protected void doFolderObjectSelectionChanged(RepositoryResource selection, boolean needSetVersion)
			throws RepositoryServerException {
		if (selection == null)
			return;
		try {
			// This may take some time in retrieving stuff
			waitHandler.startWaitCursor();
			if (selection instanceof RepositoryFileObject) { // Selection has
																// changed, do
																// something
				RepositoryFileObject selectedFileObj = (RepositoryFileObject) selection;
				String fileName = selection.getName();
				setObjectName(fileName);
				if (needSetVersion) {
					setCurrentVersion(selectedFileObj.getLatestVersion());
				}
				List keywords = selectedFileObj.getKeywords();
				setCurrentKeywords(keywords);

				String description = selectedFileObj.getDescription();
				setCurrentDescription(description);

				if (this instanceof StorePanel) {
					((StorePanel) this).setCurrentAuthor(selectedFileObj.getAuthor());
					if (selectedFileObj.getLatestVersion() != null) {
						((StorePanel) this).setCurrentExiprationDate(selectedFileObj.getLatestVersion()
								.getExpirationDate());
					}
					((StorePanel) this).setCurrentTopics(selectedFileObj.getTopics());
					((StorePanel) this).setCurrentPermissions(selectedFileObj.getObjectPermissions());
				}

			} else { // selection is folder, just clear all settings and
						// selections
				if (this instanceof StorePanel) {
					((StorePanel) this).loadInitialPermissions();
				}
				doClearSelection(false);
			}
			// Any completed selection change resets the rename tracking, so a folder has to be
			// clicked twice in a row with nothing else selected between the clicks.
			setLastClickedFolder(null);
		} finally {
			waitHandler.endWaitCursor();
		}

	}

	protected void resetDialogFields() {
		if (this instanceof StorePanel) {
			((StorePanel) this).resetAllDialogFields();
		}

	}

	/**
	 * Handle the first selection of a folder.
	 * 
	 * @param folder
	 *            RepositoryFolder selected
	 */
	protected void setLastClickedFolder(RepositoryFolder folder) {
		// A second single click on the same folder starts a rename and resets the tracking, so a
		// third click starts over. Clicking a different folder only records it. Passing null
		// always clears the tracking.
		if (folder != null && lastClickedFolder == folder) {
			lastClickedFolder = null;
			doRenameFolder(folder);
		} else {
			lastClickedFolder = folder;
		}
	}

	/**
	 * Set new folders from up-arrow
	 */
	public void doUpFolder() {
		try {
			waitHandler.startWaitCursor();
			RepositoryFolder folder = (RepositoryFolder) folderPicker.getSelectedItem();
			// Leave it to action listeners to refresh the model
			if (folder != null && !folder.isRootFolder()) {
				// Only the combo selection is changed here. The folder action listener queues the
				// refresh, and the root folder has no parent to move to.
				setCurrentFolder((RepositoryFolder) folder.getParent());
			}
		} finally {
			waitHandler.endWaitCursor();
		}
	}

	/**
	 * Create a new folder
	 */
	protected void doNewFolder() {
		if (UICommandFactory.getInstance().newFolderCmd(this, repository, getCurrentFolder()) != null) {
			new RefreshContentList(null); // signal to refresh the list
		}
	}

	/**
	 * Rename a folder given a valid folder
	 * 
	 * @param folder
	 *            RepositoryFolder
	 */
	protected void doRenameFolder(RepositoryFolder folder) {
		if (folder != null && UICommandFactory.getInstance().renameFolderCmd(this, repository, folder)) {
			new RefreshContentList(null); // signal to refresh the list
		}
	}

	public boolean usingEmbededData() {
		return (checkBoxEmbeded !=null && checkBoxEmbeded.isSelected()) ? true : false;
	}

	/**
	 * Listens for folder changes in the list's combo box
	 */
	class CurrentFolderChangedAction extends AbstractAction {
		public CurrentFolderChangedAction() {
			super("CurrentFolderChangedAction"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			new RefreshContentList(null);
		}
	}

	/**
	 * Listener for filetype changes in the filetype combo box
	 */
	class FileTypeChangedAction extends AbstractAction {
		public FileTypeChangedAction() {
			super("FileTypeChangedAction"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// Keeps the current selection when the type filter changes, so doRefreshFolderView
			// does not clear the version text.
			new RefreshContentList((RepositoryResource) folderContentList.getSelectedValue());
		}
	}

	/**
	 * Listener for the button clicks, navigates back up folders
	 */
	class UpFolderAction extends AbstractAction {
		public UpFolderAction() {
			super("UpFolderAction"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			doUpFolder();
		}
	}

	/**
	 * Listener for the button clicks, creates a new folder
	 */
	class NewFolderAction extends AbstractAction {
		public NewFolderAction() {
			super("NewFolderAction"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			doNewFolder();
		}
	}

	/**
	 * Task that refreshes the contents list on the event dispatch thread with an
	 * optional selection.
	 */
	class RefreshContentList implements Runnable {
		final RepositoryResource selection;

		// Queues the refresh on the event dispatch thread
		RefreshContentList(RepositoryResource selection) {
			this.selection = selection;
			SwingUtilities.invokeLater(this);
		}

		// Update the view with a task
		public void run() {
			try {
				doRefreshFolderView(selection);
				if (selection != null) {
					// The version already chosen for the resource is kept, not replaced by its
					// latest version.
					listSelectionListener.setNeedUpdateVersion(false);
					try {
						folderContentList.setSelectedValue(selection, true);
					} finally {
						listSelectionListener.setNeedUpdateVersion(true);
					}
				}
			} catch (RepositoryServerException e) {
				UICommandFactory.getInstance().showRepositoryErrorDialog(BrowsePanel.this, e);
			}
		}
	}

	/**
	 * Listener for selection changes in the content list
	 */
	class ContentListSelectionListener implements ListSelectionListener {
		private final JList list;
		/**
		 * Subclasses can turn this off to keep the version field from being overwritten by the
		 * latest version on each selection.
		 */
		private boolean needSetVersion = true;

		public ContentListSelectionListener(JList list) {
			this.list = list;
		}

		public void setNeedUpdateVersion(boolean b) {
			needSetVersion = b;
		}

		public void valueChanged(ListSelectionEvent e) {
			// Acts only once the selection has settled, which avoids a repository query for each
			// intermediate adjustment.
			if (!e.getValueIsAdjusting()) { // The selection change is complete
				try {
					doFolderObjectSelectionChanged((RepositoryResource) list.getSelectedValue(), needSetVersion);
				} catch (RepositoryServerException ex) {
					UICommandFactory.getInstance().showRepositoryErrorDialog(list, ex);
				}
			}
		}
	}

	/**
	 * Listen for single mouse clicks to determine folder renames
	 */
	class ContentListSingleClickListener extends MouseAdapter {
		final JList list;

		public ContentListSingleClickListener(JList list) {
			this.list = list;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
				int index = list.locationToIndex(e.getPoint());
				if (index >= 0) { // Is there a list row associated with the
									// mouse point?
					Object object = list.getModel().getElementAt(index);
					if (object instanceof RepositoryFolder) {
						// Single clicks feed the two-click rename rule. A click on a file object
						// resets it, and a click on empty space below the rows is ignored.
						setLastClickedFolder((RepositoryFolder) object);
					} else { // Not a folder
						setLastClickedFolder(null);
					}
				}
			}
		}
	}

	/**
	 * Listen for double mouse clicks to determine executables
	 */
	class ContentListDoubleClickListener extends MouseAdapter {
		final JList list;

		public ContentListDoubleClickListener(JList list) {
			this.list = list;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) { // Double
																					// click
				int index = list.locationToIndex(e.getPoint());
				if (index >= 0) { // Is there a list row associated with the
									// mouse point?
					Object object = list.getModel().getElementAt(index);
					if (object instanceof RepositoryFolder) {
						// Changing the combo selection fires CurrentFolderChangedAction, and that
						// action reloads the list.
						setCurrentFolder((RepositoryFolder) object); // Follow
																		// into
																		// folder
					} else if (object instanceof RepositoryFileObject) {
						doFileObjectSelectedAction(e); // Open whatever has been
														// selected
					}
				}
			}
		}
	}

	/**
	 * Object name key listener clears the current list selection and version
	 * information as the user types.
	 */
	class NameFieldKeyLisener extends KeyAdapter {
		JComponent field = null;

		/**
		 * Clears the selection and resets the information fields on key input
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			// Clear the content list selection
			folderContentList.clearSelection();
			try {
				setCurrentVersion(null);

				if (BrowsePanel.this instanceof StorePanel) {
					setKeywordAreaEditable(true);
					setDescriptionAreaEditable(true);

				} else if (BrowsePanel.this instanceof RetrievePanel) {

					descriptionArea.setText(null);
					keywordArea.setText(null);
				}

			} catch (RepositoryServerException ex) {
				UICommandFactory.getInstance().showRepositoryErrorDialog(BrowsePanel.this, ex);
			}
		}
	}

	/**
	 * listen focus event for name text field
	 * 
	 * @see {@link #nameField}
	 */
	class NameFieldFocusListener extends FocusAdapter {

		private RepositoryFileObject fPreviousRFO = null;

		@Override
		public void focusLost(FocusEvent e) {

			// try to find Repository Object with the name in the name field
			RepositoryControlledResource named = getNamedResource();
			// Named resources that are not file objects, such as folders, count as no match.
			RepositoryFileObject fileObj = named instanceof RepositoryFileObject ? (RepositoryFileObject) named : null;
			// Selecting the match in the list fires the selection listener, which reloads the
			// name, version, keywords and description.
			if (fileObj != null) {
				fPreviousRFO = fileObj;
				folderContentList.setSelectedValue(fileObj, true);
			} else if (fPreviousRFO != null) {
				// the name is not existing in the repository
				// reset the information/keyword/topics/Security panel
				// rename or save as

				resetDialogFields();
				fPreviousRFO = null;
			}
		}
	}

	/**
	 * Listener for mouse click
	 */
	class MouseClickListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {

			// Remove any highlighted text
			nameField.getHighlighter().removeAllHighlights();

		}

	}

}
