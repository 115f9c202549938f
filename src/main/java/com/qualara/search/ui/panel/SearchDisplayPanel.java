/*
 * Shows repository search results in a sortable table above a scrollable pane of document details,
 * with a vertical split between them. Selection and mouse events on the table fill or clear the
 * detail labels, enable or disable the Retrieve and Paste buttons, and pass the selected version's
 * URI to the parent dialog. A double click on a single row records that URI, passes it on, and
 * presses Retrieve. The parent tab given to the constructor decides the table's selection mode and
 * whether a button panel is shown. A button panel exists only when a SearchTab's parent dialog is
 * a RetrieveSearchDialog. fSelectedURI holds the last chosen URI for getSelectedURI.
 */
package com.qualara.search.ui.panel;

import com.qualara.pes.ui.component.BaseSpssTab;
import com.qualara.pes.ui.component.ButtonPanel;
import com.qualara.pes.ui.component.FolderChooserTab;
import com.qualara.pes.ui.component.SearchTab;
import com.qualara.pes.ui.dialog.RetrieveFileDialog;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.ui.dialog.SearchDialog;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.RepositoryFileRow;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.RepositoryVersionRow;
import com.qualara.search.ui.model.DisplayResultsTableModel;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog panel extension which is bound to a table of repository search results.
 */
public class SearchDisplayPanel extends JPanel implements MouseListener, ListSelectionListener {

    /**
     * setCurrentFolder and buildResultsPanel check this tab's runtime type to decide which dialog
     * to cast to; any other tab type gets neither folder updates nor a button panel.
     */
    private BaseSpssTab mBaseTab; // dialog (of {@link BaseSpssTab}) using this display panel


    /**
     * Ctor.
     * @param parentTab the parent tab that this panel belongs to.
     */
    public SearchDisplayPanel( BaseSpssTab parentTab ) {
        // This must be assigned before init(), because buildResultsPanel reads it to choose the
        // selection mode and the button panel.
        mBaseTab = parentTab;
        init();
    }


    /**
     * Sets the search results against which this dialog displays.
     * @param results the search results to display
     */
    public void setResults ( RepositoryResults results ) {
        // After new results load, Retrieve and Paste stay disabled until valueChanged sees a
        // selected row; fSelectedURI is left unchanged here.
        fResultsTableModel.setResults(results);
        // mButtonPanel is null unless this panel sits in a SearchTab whose dialog is a
        // RetrieveSearchDialog, so every button access is guarded.
        if( mButtonPanel != null ) {
            mButtonPanel.getRetrieveButton().setEnabled(false);
            mButtonPanel.getPasteButton().setEnabled(false);
            mButtonPanel.getRetrieveButton().repaint();
            mButtonPanel.getPasteButton().repaint();
        }

        // Reset the displays
        resetDocumentDetail();
    }


    /**
     * Updates the containing parent tab or dialog with the new current folder.
     * @param uri  the folder (URI) that is to be displayed
     */
    public void setCurrentFolder( URI uri ) {
        // For a FolderChooserTab, its parent dialog is cast straight to SearchDialog; for a
        // SearchTab, the dialog type is tested first.
        if ( mBaseTab instanceof FolderChooserTab ){
        	FolderChooserTab folderChooserTab = (FolderChooserTab)mBaseTab;
            ((SearchDialog)folderChooserTab.getParentDialog()).setCurrentRepositoryFile(uri);
        }  else if (this.mBaseTab instanceof SearchTab) {
        	SearchTab searchTab = (SearchTab)mBaseTab;
            BaseDialog baseDialog = searchTab.getParentDialog();
            // A dialog that is neither a RetrieveSearchDialog nor a SearchDialog ignores the URI.
            if ( baseDialog instanceof RetrieveSearchDialog ) {
            	((RetrieveSearchDialog)baseDialog).setCurrentRepositoryFile(uri);
            } else if ( baseDialog instanceof SearchDialog ) {
            	((SearchDialog)baseDialog).setCurrentRepositoryFile(uri);
            }
        }
    }

//-------------------------------------------------------------------------------------------------
// Interface MouseListener
//-------------------------------------------------------------------------------------------------
    /**
     * Mouse clicked listener.
     * A double click executes the retrieve; a single click updates the document details.
     * @param e the mouse event
     */
    public void mouseClicked( MouseEvent e ) {
        // This listener is registered only on fResultsTable, so the source is always that table.
        JTable target = (JTable)e.getSource();
        // With no rows or several rows selected, the details are cleared and a double click does
        // nothing; only exactly one selected row goes further.
        if ( target.getSelectedRowCount() > 1 || target.getSelectedRowCount() < 1) {
            // Reset the displays
            resetDocumentDetail();
        } else {
            if ( e.getClickCount() == 2 ) {
                RepositoryVersionRow row = fResultsTableModel.getVersionRow( target.getSelectedRow() );
                if ( row != null ) {
                    // The URI is stored before the button press, so getSelectedURI already returns
                    // this row's URI while Retrieve's action runs.
                    fSelectedURI = row.getUri();
                    setCurrentFolder ( row.getUri() );
                }
                if (mButtonPanel != null) {
                	// doClick presses the button in code, so the double click takes the same path
                	// as a click on Retrieve.
                	mButtonPanel.getRetrieveButton().doClick();
                }
            } else {
                // A single click re-reads the details even when the selection did not change.
                updateDocumentDetails();
            }
        }
    }

    /**
     * Mouse pressed listener.
     * @param e the mouse event
     */
    public void mousePressed( MouseEvent e ) {
    }

    /**
     * Mouse released listener.
     * @param e the mouse event
     */
    public void mouseReleased( MouseEvent e ) {
    }


    /**
     * Mouse entered listener.
     * @param e the mouse event
     */
    public void mouseEntered( MouseEvent e ) {
    }


    /**
     * Mouse exited listener.
     * @param e the mouse event
     */
    public void mouseExited( MouseEvent e ) {
    }

    /**
     * Resets the document detail display.
     */
    public void resetDocumentDetail() {
        // The RetrieveFileDialog button state is refreshed from the table selection before the
        // labels are blanked; fSelectedURI is not cleared here.
        updateState();
        fDocumentName.setText( "" );
        fLabel.setText( "" );
        fDescription.setText( "" );
        fKeywords.setText( "" );
        fVersion.setText( "" );
        fCreatedBy.setText( "" );
        fModifiedDate.setText( "" );
    }

    /**
     * Provides a means to get the currently selected URI in the table.
     * @return URI of the currently selected entry
     */
    public URI getSelectedURI() {
        // This is null before any version row is chosen and after the selection becomes empty;
        // otherwise it holds the URI from the last double click or detail update.
        return fSelectedURI;
    }

//-------------------------------------------------------------------------------------------------
// Interface ListSelectionListener
//-------------------------------------------------------------------------------------------------
    /**
     * Listener to track the selection of a table item.
     * Listen for the last of the selection strokes before updating the document details.
     * @param e list selection event
     */
    public void valueChanged( ListSelectionEvent e) {
        // While a drag or shift-extend is in progress, the events are skipped, so the details are
        // filled only once for the final selection.
        if (e.getValueIsAdjusting()) {
            // Ignore intermediate events
            return;
        } else {
            // An empty selection disables Retrieve and Paste and clears the selected URI. Any
            // selected row enables them.
            if ( fResultsTable.getSelectedRow() < 0 ) {
                fSelectedURI = null;
                if( mButtonPanel != null ) {
                    mButtonPanel.getRetrieveButton().setEnabled( false );
                    mButtonPanel.getPasteButton().setEnabled( false );
                    mButtonPanel.getRetrieveButton().repaint();
                    mButtonPanel.getPasteButton().repaint();
                }

                // Reset the displays
                resetDocumentDetail();

            } else {
                // Any selected row enables both buttons, even when several rows are selected.
                if( mButtonPanel != null ) {
                    mButtonPanel.getRetrieveButton().setEnabled( true );
                    mButtonPanel.getPasteButton().setEnabled( true );
                }

                // The URI and the parent dialog's current file follow the lead selected row
                // through updateDocumentDetails.
                updateDocumentDetails();
            }
        }
    }


    /**
     * Update the state of the Retrieve button.
     */
    private void updateState() {
        // The window is looked up at call time. Before the panel is added to a window this gives
        // no RetrieveFileDialog, so nothing is updated.
        Window win = SwingUtilities.windowForComponent( this );
        if ( win instanceof RetrieveFileDialog ) {
            RetrieveFileDialog dialog = (RetrieveFileDialog)win;
            // The state is true whenever the table has a selected row, that is, when its index is
            // 0 or more.
            dialog.setButtonState( fResultsTable.getSelectedRow() >= 0 );
        }
    }


    /**
     * Update the document details for the selected item.
     */
    public void updateDocumentDetails() {
        updateState();

        // updateState has already run, so the dialog's button state is still refreshed when
        // nothing is selected.
        if ( fResultsTable.getSelectedRow() < 0 ) {
            return;
        }

        // The title comes from the file row and the other fields from the version row at the same
        // index. If either row is null, its labels keep their previous text.
        RepositoryFileRow fileRow = fResultsTableModel.getFileRow( fResultsTable.getSelectedRow() );
        if ( fileRow != null ) {
            fDocumentName.setText( fileRow.getTitle() );
        }

        RepositoryVersionRow row = fResultsTableModel.getVersionRow( fResultsTable.getSelectedRow() );
        if ( row != null ) {
            fLabel.setText( row.getLabel() );
            fDescription.setText( row.getDescription() );
            fKeywords.setText( row.getKeywords() );
            // The version text is derived from the URI by a static helper of RetrieveSearchDialog,
            // not read from the row.
            fVersion.setText( RetrieveSearchDialog.getVersionNumber( row.getUri() ) );
            fCreatedBy.setText( row.getModifiedBy() );
            // DATE_FORMAT prints the full month name, the day without padding and a four-digit
            // year, with a comma after the day.
            fModifiedDate.setText( DATE_FORMAT.format( row.getModifiedOn() ) );
            // The parent dialog is told the current file on every detail refresh, then the URI is
            // stored for getSelectedURI.
            setCurrentFolder ( row.getUri() );
            fSelectedURI = row.getUri();
        }
    }

    /**
     * Add the button panel's buttons to the component order.
     */
    public void addComponentOrder( Vector<Object> componentOrder ) {
    	// The order of the adds is the focus order Retrieve, Paste, Cancel, Help. Without a button
    	// panel, nothing is added.
    	if( mButtonPanel != null ) {
    		componentOrder.add( mButtonPanel.getRetrieveButton() );
    		componentOrder.add( mButtonPanel.getPasteButton() );
    		componentOrder.add( mButtonPanel.getCancelButton() );
    		componentOrder.add( mButtonPanel.getHelpButton() );
    	}
    }

//-------------------------------------------------------------------------------------------------
// Private Methods
//-------------------------------------------------------------------------------------------------

    /**
     * Initialize the components and layout.
     */
    private void init() {
        // The results panel is built first, because it sets mButtonPanel and creates the table and
        // model that the listeners use.
        mResultsPanel = buildResultsPanel();
        mDetailsPanel = buildDocumentDetailsPanel();

        JSplitPane splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
        splitPane.setOneTouchExpandable(false);
        splitPane.setContinuousLayout(true);
        splitPane.setLeftComponent(mResultsPanel);
        JScrollPane scrollPane = new JScrollPane(mDetailsPanel);
        splitPane.setRightComponent(scrollPane);
        // On resize, 80 percent of any extra height goes to the results table and 20 percent to
        // the details.
        splitPane.setResizeWeight(0.8d);
        splitPane.setDividerSize(5);
        setLayout( new BorderLayout() );
        add( splitPane, BorderLayout.CENTER );
    }


    /**
     * Build the results table panel.
     * @return JPanel
     */
    private JPanel buildResultsPanel() {
        JPanel resultsPanel = new JPanel();
        resultsPanel.setLayout( new GridBagLayout() );

        // The model is created before the table, and its sorting header is then bound to that
        // table's header so clicks on the header can sort.
        fResultsTableModel = new DisplayResultsTableModel();
        fResultsTable = new JTable(fResultsTableModel);
        fResultsTableModel.setSortingHeader( fResultsTable.getTableHeader() );

        fResultsTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        fResultsTable.addMouseListener( this );
        // This panel listens to both mouse clicks and selection changes. A single click can
        // therefore trigger updateDocumentDetails twice, once from each listener.
        fResultsTable.getSelectionModel().addListSelectionListener( this );

        // If the parent dialog does not allow multiple selection, single selection is forced;
        // otherwise JTable's default multi-interval selection stays.
        if ( mBaseTab instanceof FolderChooserTab ){
        	FolderChooserTab folderChooserTab = (FolderChooserTab)mBaseTab;
	        if (!((SearchDialog)folderChooserTab.getParentDialog()).isMultipleSelectionAllowed()) {
	            fResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        }
        } else if ( mBaseTab instanceof SearchTab) {
        	SearchTab searchTab = (SearchTab)mBaseTab;
            BaseDialog baseDialog = searchTab.getParentDialog();
            if ( baseDialog instanceof RetrieveSearchDialog ) {
            	if (!((RetrieveSearchDialog)(searchTab.getParentDialog())).isMultipleSelectionAllowed()) {
            		fResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            	}
            }
            else if (baseDialog instanceof SearchDialog) {
            	if (!((SearchDialog)(searchTab.getParentDialog())).isMultipleSelectionAllowed()) {
                    fResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                }
            }
        }

        JScrollPane scrollPane = new JScrollPane( fResultsTable );
        scrollPane.setDoubleBuffered(true);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0; gbc.weighty = 1.0; gbc.fill = GridBagConstraints.BOTH;
        int anchor = GridBagConstraints.FIRST_LINE_START;
        Insets dlgInset = new Insets( 0, 0, 0, 0 );
        // The right inset is forced to 0, and the other values come from the all-zero dlgInset, so
        // the table has no margin.
        java.awt.Insets insets = new java.awt.Insets( dlgInset.top, dlgInset.left, dlgInset.bottom, 0 );
        // The table's scroll pane fills grid cell (0,0) and takes all extra space.
        LayoutHelper.addUsingGBL( resultsPanel, scrollPane, gbc, 0, 0, 1, 1,
                anchor, insets );

        if ( this.mBaseTab instanceof FolderChooserTab ) {
        	FolderChooserTab folderChooserTab = (FolderChooserTab)mBaseTab;
        }  else if (this.mBaseTab instanceof SearchTab) {
        	SearchTab searchTab = (SearchTab)mBaseTab;
            BaseDialog baseDialog = searchTab.getParentDialog();
            // Only a RetrieveSearchDialog supplies a button panel. That dialog owns the panel, and
            // this code only places it under the table.
            if ( baseDialog instanceof RetrieveSearchDialog ) {
            	mButtonPanel = ((RetrieveSearchDialog)(searchTab.getParentDialog())).getSearchButtonPanel();
            }
        }
        if (mButtonPanel != null) {
            GridBagConstraints gbcButton = new GridBagConstraints();
            gbc.weightx = 1.0; gbc.weighty = 1.0; gbc.fill = GridBagConstraints.BOTH;
            int anchorButton = GridBagConstraints.LAST_LINE_START;
            Insets dlgInsetButton = new Insets( 0, 0, 0, 0 );
            java.awt.Insets insetsButton = new java.awt.Insets( dlgInsetButton.top, dlgInsetButton.left, dlgInsetButton.bottom, 0 );

            // The button panel goes in grid row 1, directly below the table in row 0.
            LayoutHelper.addUsingGBL( resultsPanel, mButtonPanel, gbcButton, 0, 1, 1, 1,
                    anchorButton, insetsButton );

            // The buttons start disabled because nothing is selected yet; valueChanged enables
            // them.
            mButtonPanel.setEnabledForOkPaste( false );
            mButtonPanel.getRetrieveButton().setEnabled( false );
        }

        return resultsPanel;
    }


    /**
     * Build the document details panel.
     * @return JPanel
     */
    private JPanel buildDocumentDetailsPanel() {
        // row advances only after each value label is placed, so each caption and its value share
        // a row: name 0, version 1, label 2, created by 3, modified date 4, keywords 5,
        // description 6.
        int row = 0;

        JPanel documentPanel = new JPanel();
        documentPanel.setLayout( new GridBagLayout() );
        documentPanel.setBackground(Color.WHITE);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 0.0; gbc.weighty = 0.0; gbc.fill = GridBagConstraints.NONE;
        int anchor = GridBagConstraints.FIRST_LINE_START;

        GridBagConstraints valueConstraints = new GridBagConstraints();
        gbc.weightx = 0.0; gbc.weighty = 0.0; gbc.fill = GridBagConstraints.HORIZONTAL;
        int valueAnchor = GridBagConstraints.NORTHWEST;

        Insets insets = new Insets( 0, 5, 0, 5 );

        // The caption texts are looked up through UILocale keys; the value labels beside them hold
        // the document data.
        JLabel nameLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.name") );
        LayoutHelper.addUsingGBL( documentPanel, nameLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        // The value labels start empty; resetDocumentDetail sets them back to "" and
        // updateDocumentDetails fills them.
        fDocumentName = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fDocumentName, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );

        JLabel versionLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.version") );
        LayoutHelper.addUsingGBL( documentPanel, versionLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        fVersion = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fVersion, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );

        JLabel labelLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.label") );
        LayoutHelper.addUsingGBL( documentPanel, labelLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        fLabel = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fLabel, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );

        JLabel createdByLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.createdBy") );
        LayoutHelper.addUsingGBL( documentPanel, createdByLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        fCreatedBy = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fCreatedBy, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );

        JLabel modifiedDateLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.modifiedDate") );
        LayoutHelper.addUsingGBL( documentPanel, modifiedDateLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        fModifiedDate = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fModifiedDate, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );
        JLabel keywordsLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.keywords") );
        LayoutHelper.addUsingGBL( documentPanel, keywordsLabel, gbc, 0, row, 1, 1,
                anchor, insets );
        fKeywords = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fKeywords, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );
        JLabel descriptionLabel = new JLabel( UILocale.getLabel("SearchDetailsPanel.description") );
        LayoutHelper.addUsingGBL( documentPanel, descriptionLabel, gbc, 0, row, 1, 1,
                anchor, insets );

        fDescription = new JLabel( "" );
        LayoutHelper.addUsingGBL( documentPanel, fDescription, valueConstraints, 1, row++, 1, 1,
                valueAnchor, insets );

        JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        // WEST keeps the grid at its preferred width against the left edge, with the white wrapper
        // filling the rest of the scroll pane.
        panel.add(documentPanel, BorderLayout.WEST);
        panel.setBackground(Color.WHITE);
        return panel;
    }


    /**
     * This only forwards the flag to the model; what the table shows afterwards depends on
     * DisplayResultsTableModel.
     */
    public void setShowMostRecent ( boolean showMostRecent ) {
        fResultsTableModel.setShowMostRecent( showMostRecent );
    }

    /**
     * The button panel for use with the table
     */
    private ButtonPanel mButtonPanel = null;
    /**
     * mResultsPanel and mDetailsPanel hold the two halves of the split pane built in init.
     */
    private JPanel mResultsPanel;
    private JPanel mDetailsPanel;

    /**
     * Both listener paths read the table's selected row index and pass it to the model's
     * getFileRow and getVersionRow.
     */
    private JTable fResultsTable;

    private DisplayResultsTableModel fResultsTableModel;

    private JLabel fDocumentName;
    private JLabel fVersion;
    private JLabel fLabel;
    private JLabel fCreatedBy;
    private JLabel fModifiedDate;
    private JLabel fKeywords;
    private JLabel fDescription;

    /**
     * fSelectedURI is written by mouseClicked and updateDocumentDetails, cleared by valueChanged
     * on an empty selection, and read by getSelectedURI.
     */
    private URI fSelectedURI = null;
    /**
     * One shared static formatter serves every instance of this panel.
     */
    private static final DateFormat DATE_FORMAT =
        new SimpleDateFormat("MMMMM d, yyyy"); //$NON-NLS-1$
}
