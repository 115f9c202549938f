/*
 * Builds and reads the criteria form of a repository search tab: either one text box that searches
 * every field, or a restricted search over per-field options (object types, title, label, dates,
 * author, keywords, content, description), shown above a search button panel in a vertical split
 * pane. The constructor builds every control in init, then setDefaults puts the form in search-all
 * mode, so the restricted controls start disabled and hidden. Checkbox, radio, document and key
 * listeners all lead to updateSearchButtonStatus, which keeps the search button enabled only while
 * the form holds a usable query. Callers read the query back through getSelectedFields,
 * getKeywordsField, the label and date getters and getSelectedFileTypes. Repository, wait handler
 * and default file type are looked up from the tab's parent dialog.
 */
package com.qualara.search.ui.panel;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.ui.component.BaseSpssTab;
import com.qualara.pes.ui.component.SearchTab;
import com.qualara.pes.ui.controls.DateChooser;
import com.qualara.pes.ui.dialog.RetrieveFileDialog;
import com.qualara.pes.ui.dialog.RetrieveSearchDialog;
import com.qualara.pes.ui.dialog.SearchDialog;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.search.client.RepositoryField;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.SearchUISettings;
import com.qualara.search.ui.model.FileTypeOptionsModel;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel itself is the document, focus and key listener for many child controls, while each
 * checkbox's own show/hide logic lives in anonymous listeners built by the create* methods. Every
 * control field is null until init runs. The object-type fields stay null for the panel's whole
 * life when at most one file type is configured, which is why each use of fObjectTypesCB first
 * checks it for null.
 */
public class SearchOptionsPanel extends JPanel implements ActionListener,  DocumentListener, FocusListener, KeyListener
{
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  CONSTRUCTOR                                                         //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public SearchOptionsPanel(BaseSpssTab searchTab)
    {
        // The cast needs the tab to be a SearchTab at runtime; any other BaseSpssTab makes the
        // constructor throw ClassCastException. The tab supplies the parent dialog used for
        // repository, wait-handler and default-file-type lookups, and it receives results through
        // setResults.
        this.mSearchTab = (SearchTab)searchTab;
        // Order matters: init creates every control, and setDefaults then dereferences them
        // through resetSelectionOptions, so swapping these two calls would throw
        // NullPointerException.
        this.init();
        this.setDefaults();
    }// end constructor


    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  EVENT HANDLING                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public void changedUpdate(DocumentEvent e) { this.updateSearchButtonStatus(); }
    /**
     * Every edit in the search-all box or in any of the five per-field text boxes re-evaluates the
     * search button, so its enabled state follows the text keystroke by keystroke; insert, remove
     * and attribute changes are all handled the same way.
     */
    public void insertUpdate(DocumentEvent e)  { this.updateSearchButtonStatus(); }
    public void removeUpdate(DocumentEvent e)  { this.updateSearchButtonStatus(); }


    //----- listen for focus events to update scrollpanel's scrollrect-----//

    public void focusGained(FocusEvent evt)
    {
        // Registered on the section checkboxes, the field text boxes, the label list and the
        // date-option combo box. A component's getBounds is relative to its own parent, so a
        // control nested inside an options sub-panel is swapped for that sub-panel, whose bounds
        // are already in fSearchOptionsPanel coordinates. Checkboxes are direct children of
        // fSearchOptionsPanel and keep their own bounds.
        Component focusedComponent = evt.getComponent();

        // map focused item to visible item
        if (focusedComponent == fTitleSearchTextField)
            focusedComponent = fTitleOptionsPanel;
        else if (focusedComponent == fLabelSearchList)
            focusedComponent = fLabelOptionsPanel;
        else if (focusedComponent == fAuthorSearchTextField)
            focusedComponent = fAuthorOptionsPanel;
        else if (focusedComponent == fDatesOptionsComboBox)
            focusedComponent = fDatesOptionsPanel;
        else if (focusedComponent == fKeywordsSearchTextField)
            focusedComponent = fKeywordsOptionsPanel;
        else if (focusedComponent == fContentSearchTextField)
            focusedComponent = fContentOptionsPanel;
        else if (focusedComponent == fDescriptionSearchTextField)
            focusedComponent = fDescriptionOptionsPanel;

        // Asking fSearchOptionsPanel to show that rectangle makes the enclosing scroll pane
        // viewport move, so tabbing down the option list never leaves the focused row off screen.
        fSearchOptionsPanel.scrollRectToVisible(focusedComponent.getBounds(null));
        this.repaint();
    }// end focusGained()

    /**
     * Nothing needs undoing when focus leaves; scrolling happens only when a control gains focus.
     */
    public void focusLost(FocusEvent e) { ; }


    //----- listen for key events to enable return to trigger a button click -----//

    public void keyTyped(KeyEvent e)
    {
        //do nothing
    }

    /**
     * Attached to both mode radio buttons and to every section checkbox. Enter is turned into
     * doClick, which fires the same action listeners as a mouse click, so pressing Enter switches
     * mode or toggles a section exactly as clicking would. Enter on any other source, and every
     * other key, is ignored.
     */
    public void keyPressed(KeyEvent e)
    {
        if (KeyEvent.VK_ENTER == e.getKeyCode())
        {
            if (e.getSource() instanceof JRadioButton)
                ((JRadioButton) e.getSource()).doClick();
            else if (e.getSource() instanceof JCheckBox)
                ((JCheckBox) e.getSource()).doClick();
        }
    }

    public void keyReleased(KeyEvent e)
    {
        //do nothing
    }


    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  PUBLIC METHODS                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public Collection<RepositoryFileType> getSelectedFileTypes()
    {
        // The model's per-type choices apply only when all three hold: restricted mode, the
        // object-type checkbox exists and is ticked, and more than one file type is configured. In
        // any other case every configured file type is returned, so search-all mode or an unticked
        // box searches across all types. Both branches return a read-only view, so callers cannot
        // change the underlying collection through it.
        if ( this.fRestrictiveSearchRadio.isSelected() &&
             this.fObjectTypesCB != null && this.fObjectTypesCB.isSelected() &&
              SearchUISettings.getFileTypes().length > 1)
        {
            return Collections.unmodifiableCollection(this.fFileTypeOptionsModel.getSelectedFileTypes());
        }
        else
        {
            // Arrays.asList gives a fixed-size list view over the array from SearchUISettings, and
            // the unmodifiable wrapper blocks writes through that view.
            return Collections.unmodifiableCollection(Arrays.asList(SearchUISettings.getFileTypes()));
        }
    }

    /**
     * Builds a space-separated MIME-type string, with a trailing space, from the dialog's default
     * file type. If the default matches more than one filter type, each match's MIME type is
     * listed; three matches give the form "m1 m2 m3 ". With zero or one match the default's own
     * MIME type is used unless it is "application/unknown", and a null default gives the empty
     * string.
     */
    public String getDefaultObjectTypes()
    {
        String objectTypes = "";
        RepositoryFileType defaultFileType = getDefaultFileType();
        // A null default has no filter types.
        RepositoryFileType[] defaultFileTypes = defaultFileType == null ? new RepositoryFileType[0]
            : SPSSRepositoryFileType.getMachingFileFilterTypes(defaultFileType.getMimeType(), true);
        // One match is handled the same as none: only when the default expands to several filter
        // types are those listed instead of the default's own MIME type.
        if ( defaultFileTypes.length > 1)
        {
            for( int i =0; i< defaultFileTypes.length; i++)
            {
                objectTypes += defaultFileTypes[i].getMimeType()+ " ";
            }
        }
        else if(defaultFileType != null && !defaultFileType.getMimeType().equals("application/unknown"))
        {
            objectTypes += defaultFileType.getMimeType()+ " ";
        }
        return objectTypes;
    }

    /**
     * The two retrieve dialogs each supply their own default file type, which may be null; any
     * other parent dialog, a plain search dialog included, falls back to
     * RepositoryFileType.OBJECT. The result drives the strings built by getDefaultObjectTypes and
     * getSelectedObjectTypes.
     */
    public RepositoryFileType getDefaultFileType()
    {
        BaseDialog baseDialog = mSearchTab.getParentDialog();
        if (baseDialog instanceof RetrieveSearchDialog)
           return ((RetrieveSearchDialog)baseDialog).getDefaultFileType();
        else if (baseDialog instanceof RetrieveFileDialog)
            return ((RetrieveFileDialog)baseDialog).getDefaultFileType();
        else
           return RepositoryFileType.OBJECT;
    }

    /**
     * The first two branches match getDefaultObjectTypes, so a dialog default with a usable MIME
     * type wins over anything the user ticked. Only when there is no default, or its MIME type is
     * "application/unknown", does the string come from getSelectedFileTypes. Example: two selected
     * types, the first matching two filter types and the second matching one, give "f1 f2 t2 ".
     */
    public String getSelectedObjectTypes()
    {
        String objectTypes = "";
        RepositoryFileType defaultFileType = getDefaultFileType();
        RepositoryFileType[] defaultFileTypes = defaultFileType == null ? new RepositoryFileType[0]
            : SPSSRepositoryFileType.getMachingFileFilterTypes(defaultFileType.getMimeType(), true);
        if ( defaultFileTypes.length > 1)
        {
            for( int i =0; i< defaultFileTypes.length; i++)
            {
                objectTypes += defaultFileTypes[i].getMimeType()+ " ";
            }
        }
        else if(defaultFileType != null && !defaultFileType.getMimeType().equals("application/unknown"))
        {
            objectTypes += getDefaultFileType().getMimeType()+ " ";
        }
        else
        {
            // getSelectedFileTypes already returns every configured type unless the restricted
            // object-type selection applies, so search-all mode lands here with the full list.
            Collection<RepositoryFileType> fileTypes = getSelectedFileTypes();
            for (RepositoryFileType fileType : fileTypes)
            {
                RepositoryFileType[] statisticsFileTypes = SPSSRepositoryFileType.getMachingFileFilterTypes(fileType.getMimeType(), true);

                // As with the default type, a selected type matching one filter type or none
                // contributes its own MIME type rather than its match list.
                if ( statisticsFileTypes.length > 1)
                {
                    for( int i =0; i< statisticsFileTypes.length; i++)
                    {
                        objectTypes += statisticsFileTypes[i].getMimeType()+ " ";
                    }
                }
                else
                    objectTypes += fileType.getMimeType() + " ";

            }
        }
        return objectTypes;
    }

    /**
     * Returns the text to search for one repository field. In search-all mode the single box's
     * text is used for every field except MIME_TYPE, which gets only the dialog-default types and
     * never the user's object-type ticks. In restricted mode each field maps to its own text box
     * and MIME_TYPE to getSelectedObjectTypes; a field with no branch here, such as LABEL, returns
     * null. Text is returned untrimmed.
     */
    public String getKeywordsField(RepositoryField field)
    {
        String searchText = null;
        if (this.fSearchAllFieldsRadio.isSelected())
        {
            if (field == RepositoryField.MIME_TYPE)
                searchText = getDefaultObjectTypes();
            else
                searchText = this.mSearchTextField.getText();
        }
        else // search only selected fields
        {
            if (field == RepositoryField.MIME_TYPE)
                searchText = this.getSelectedObjectTypes();
            else if (field == RepositoryField.TITLE)
                searchText = this.fTitleSearchTextField.getText();
            else if (field == RepositoryField.AUTHOR)
                searchText = this.fAuthorSearchTextField.getText();
            else if (field == RepositoryField.KEYWORD)
                searchText = this.fKeywordsSearchTextField.getText();
            else if (field == RepositoryField.DESCRIPTION)
                searchText = this.fDescriptionSearchTextField.getText();
            else if (field == RepositoryField.CONTENT)
                searchText = this.fContentSearchTextField.getText();
        }// end else

        return searchText;
    }// end getKeywordsField

    /**
     * Lists the fields the query should cover. Search-all returns seven fields in a fixed order.
     * Restricted mode adds a field only when its checkbox is ticked and its box is non-empty, in
     * the order MIME_TYPE, TITLE, AUTHOR, KEYWORD, CONTENT, DESCRIPTION. Labels and dates are
     * never listed in restricted mode; they are read through isLabelSelected, getSelectedLabels,
     * isDatesSelected and the date getters instead.
     */
    public List<RepositoryField> getSelectedFields()
    {
        List<RepositoryField> selectedList = new ArrayList<RepositoryField>();

        if (this.fSearchAllFieldsRadio.isSelected())
        {
            selectedList.add(RepositoryField.TITLE);
            selectedList.add(RepositoryField.LABEL);
            selectedList.add(RepositoryField.AUTHOR);
            selectedList.add(RepositoryField.KEYWORD);
            selectedList.add(RepositoryField.DESCRIPTION);
            selectedList.add(RepositoryField.CONTENT);
            selectedList.add(RepositoryField.MIME_TYPE);
        }
        else // only certain fields selected
        {
            //----- [ObjectType-field] -----//
            if (this.fObjectTypesCB != null && fObjectTypesCB.isSelected() &&
                this.fFileTypeOptionsModel.getSelectedFileTypes().size()>0)
            {
                    // MIME_TYPE is added either when the user ticked object types and chose at
                    // least one, or when no object-type checkbox was built because exactly one
                    // file type is configured, so that single type is always applied. With zero
                    // configured types neither test passes and MIME_TYPE is left out.
                    selectedList.add(RepositoryField.MIME_TYPE);
            }else if(this.fObjectTypesCB == null && SearchUISettings.getFileTypes().length == 1)
                selectedList.add(RepositoryField.MIME_TYPE);

            //----- [Title-field] -----//
            if ( this.fTitleCB.isSelected() &&
                 this.fTitleSearchTextField.getText().length() > 0)
            {
                // Length is tested before any trimming, so a box holding only spaces still counts
                // as filled here, as it does in updateSearchButtonStatus.
                selectedList.add(RepositoryField.TITLE);
            }// end if

            //----- [Author-field] -----//
            if ( this.fAuthorCB.isSelected() &&
                    this.fAuthorSearchTextField.getText().length() > 0)
            {
                selectedList.add(RepositoryField.AUTHOR);
            }// end if

            //----- [Keyword-field] -----//
            if ( this.fKeywordsCB.isSelected() &&
                    this.fKeywordsSearchTextField.getText().length() > 0)
            {
                selectedList.add(RepositoryField.KEYWORD);
            }// end if

            //----- [Content-field] -----//
            if ( this.fIndexedContentCB.isSelected() &&
                    this.fContentSearchTextField.getText().length() > 0)
            {
                selectedList.add(RepositoryField.CONTENT);
            }//end if

            //----- [Description-field] -----//
            if ( this.fDescriptionCB.isSelected() &&
                    this.fDescriptionSearchTextField.getText().length() > 0)
            {
                selectedList.add(RepositoryField.DESCRIPTION);
            }//end if
        }// end else

        return selectedList;
    }

    /**
     * Only the retrieve-search and search dialogs expose a repository; any other parent yields
     * null, so callers must handle a missing repository.
     */
    public Repository getRepository()
    {
        BaseDialog baseDialog = mSearchTab.getParentDialog();
        if (baseDialog instanceof RetrieveSearchDialog)
           return ((RetrieveSearchDialog)baseDialog).getRepository();
        else if (baseDialog instanceof SearchDialog)
            return ((SearchDialog)baseDialog).getRepository();
        else
           return null;
    }

    /**
     * Uses the same dialog-type dispatch as getRepository and likewise returns null for any other
     * parent dialog.
     */
    public WaitCursorHandler getWaitHandler()
    {
         BaseDialog baseDialog = mSearchTab.getParentDialog();
        if (baseDialog instanceof RetrieveSearchDialog)
           return ((RetrieveSearchDialog) mSearchTab.getParentDialog()).getWaitHandler();
        else if (baseDialog instanceof SearchDialog)
            return ((SearchDialog) mSearchTab.getParentDialog()).getWaitHandler();
        else
           return null;
    }

    public void setResults(RepositoryResults results)
    {
        // Results are not kept on this panel; they pass straight through to the owning tab.
        mSearchTab.setResults(results);
    }

    public boolean isSearchAllSelected()
    {
        return fSearchAllFieldsRadio.isSelected();
    }

    public boolean isRetrictSearchSelected()
    {
        return fRestrictiveSearchRadio.isSelected();
    }

    public boolean isLabelSelected()
    {
        return fLabelCB.isSelected();
    }

    /**
     * Values come back in list index order; when labels loaded, index 0 is the "LATEST" entry
     * added by getLabelOptionStrings.
     */
    public Object[] getSelectedLabels()
    {
        return fLabelSearchList.getSelectedValues();
    }
    public boolean isDatesSelected()
    {
        return fDatesCB.isSelected();
    }
    /**
     * Index 0 is on-or-before, 1 between and 2 on-or-after, following the order of
     * dateOptionStrings in generateDatesOptionsPanel; -1 would mean no selection.
     */
    public int getDateSelectedIndex()
    {
        return fDatesOptionsComboBox.getSelectedIndex();
    }
    /**
     * Parses the first date box with DATE_FORMAT, which gives midnight of that day in the default
     * time zone. Empty or unparsable text makes parse throw, and the catch turns that into a null
     * return, so callers must read null as no start date.
     */
    public Date getStartingDate()
    {
        Date startingDate = null;
        try
        {
            startingDate = DATE_FORMAT.parse(fFirstDateTextField.getText());
        }
        catch (Exception e) {}
        return startingDate;
    }

    /**
     * Parses the second date box and moves the result forward 12 hours, 12 × 60 × 60 × 1000 =
     * 43,200,000 ms, so a day parsed as 00:00 becomes 12:00 of the same day. An empty or
     * unparsable box, including the box cleared when the combo is not on "between", returns null.
     */
    public Date getEndingDate()
    {
        Date endingDate = null;
        try
        {
            endingDate = DATE_FORMAT.parse(fSecondDateTextField.getText());
            long selectedTime = endingDate.getTime();
            // The product is computed in int; 43,200,000 is well below Integer.MAX_VALUE
            // (2,147,483,647), and it is widened to long only for the addition.
            selectedTime += 12*60*60*1000; //milisecond for 12 hours.
            endingDate.setTime(selectedTime);
        }
        catch (Exception e) {}
        return endingDate;
    }
    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  IMPLEMENTATION METHODS                                              //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent e)
    {
        // Any action event delivered to the panel as an ActionListener only refreshes the search
        // button state.
        this.updateSearchButtonStatus();
    }

    /**
     * Enables the search button when the form holds a runnable query. Restricted mode needs one
     * active criterion: object types ticked with at least one type chosen, label ticked with a
     * label selected, dates ticked (no date text is checked), or a ticked text field with
     * non-empty text. Search-all needs non-blank trimmed text. Example: search-all with "   "
     * disables the button, while restricted mode with Title ticked and "   " typed enables it.
     */
    public void updateSearchButtonStatus()
    {
        boolean bSearchSelected = false;
        if(this.fRestrictiveSearchRadio.isSelected())
        {
            // && binds tighter than ||, so the first clause reads (checkbox exists and is ticked)
            // and at least one type chosen; the null test must stay first so the model is queried
            // only when the object-type controls were built.
            if ( (fObjectTypesCB != null && fObjectTypesCB.isSelected()) && fFileTypeOptionsModel.getSelectedFileTypes().size()>0 ||
                    (fTitleCB.isSelected() && fTitleSearchTextField.getText().length() > 0)          ||
                    (fLabelCB.isSelected() && fLabelSearchList.getSelectedValues().length > 0) ||
                    (fDatesCB.isSelected())                                                      ||
                    (fAuthorCB.isSelected() && fAuthorSearchTextField.getText().length() > 0)        ||
                    (fKeywordsCB.isSelected() && fKeywordsSearchTextField.getText().length() > 0)    ||
                    (fIndexedContentCB.isSelected() && fContentSearchTextField.getText().length() > 0)||
                    (fDescriptionCB.isSelected() && fDescriptionSearchTextField.getText().length() > 0))
            {
                bSearchSelected = true;
            }
        }

        boolean bSearchText = false;
        if(this.fSearchAllFieldsRadio.isSelected())
            bSearchText = this.mSearchTextField.getText().trim().length() > 0;

        // The two radios share a ButtonGroup, so at most one of the two flags can be true and the
        // other stays false.
        fSearchButtonPanel.setActionEnabled(bSearchSelected || bSearchText);
    }

    /**
     * Appends the controls in on-screen, top-to-bottom order, then the button panel's own
     * controls, giving the caller a keyboard traversal sequence. The object-type checkbox is
     * skipped when it was never built; sub-panel visibility is not considered, so controls in
     * hidden sections remain in the list.
     */
    public void addComponentOrder(Vector<Object> componentOrder)
    {
        componentOrder.add(this.fSearchAllFieldsRadio);
        componentOrder.add(this.mSearchTextField);
        componentOrder.add(this.fRestrictiveSearchRadio);
        if(this.fObjectTypesCB != null)
            componentOrder.add(this.fObjectTypesCB);
        componentOrder.add(this.fTitleCB);
        componentOrder.add(this.fTitleSearchTextField);
        componentOrder.add(this.fLabelCB);
        componentOrder.add(this.fLabelSearchList);
        componentOrder.add(this.fDatesCB);
        componentOrder.add(this.fDatesOptionsComboBox);
        componentOrder.add(this.fFirstDateTextField);
        componentOrder.add(this.fSecondDateTextField);
        componentOrder.add(this.fAuthorCB);
        componentOrder.add(this.fAuthorSearchTextField);
        componentOrder.add(this.fKeywordsCB);
        componentOrder.add(this.fKeywordsSearchTextField);
        componentOrder.add(this.fIndexedContentCB);
        componentOrder.add(this.fContentSearchTextField);
        componentOrder.add(this.fDescriptionCB);
        componentOrder.add(this.fDescriptionSearchTextField);

        fSearchButtonPanel.addComponentOrder(componentOrder);
    }


    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  PRIVATE METHODS                                                     //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    private void init()
    {

        //----- [set up dialog] -----//
        setOpaque(true);
        setLayout(new GridBagLayout());

        //----- [create splitpanel] -----//
        fSearchButtonPanel = new SearchButtonPanel(this);
        // The search button panel is created first and handed this panel, so fSearchButtonPanel
        // already exists while the controls are being built and any later updateSearchButtonStatus
        // call can reach it. The split pane stacks the scrollable criteria above the buttons.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                              this.createSearchControlsPanel(),
                                              fSearchButtonPanel);
        splitPane.setOneTouchExpandable(false);

        //----- [add controls] -----//
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // Both insets come out all zero here; the split pane fills the single grid cell and, with
        // weight 1.0 in both directions, absorbs all extra space.
        int anchor = GridBagConstraints.FIRST_LINE_START;
        Insets dlgInset = new Insets( 0, 0, 0, 0 );
        Insets insets = new Insets( dlgInset.top, dlgInset.left, dlgInset.bottom, 0 );
        LayoutHelper.addUsingGBL( this, splitPane, gbc, 0, 0, 1, 1, anchor, insets );
    }//end init


    /**
     * setDefaults
     */
    private void setDefaults()
    {
        // Setting a radio's selection in code does not fire its action listener, so
        // resetSelectionOptions is called directly to disable and hide the restricted-mode
        // controls.
        this.fSearchAllFieldsRadio.setSelected( true );  // simple search radiobutton
        this.fRestrictiveSearchRadio.setSelected( false );
        this.resetSelectionOptions();
    }// end setDefaults


    /**
     * Lays out, one grid row each, the search-all radio, its indented text box, the restricted
     * radio, the scrollable per-field options and an empty filler. The filler alone has weight
     * 1.0, so it takes the leftover height and keeps the real rows packed at the top.
     */
    private JPanel createSearchControlsPanel()
    {
        //----- [initialize variables] -----//
        int row = 0;
        JPanel searchControlsPanel = new JPanel();
        searchControlsPanel.setLayout(new GridBagLayout());

        //----- [search all option] -----//
        this.fSearchAllFieldsRadio = new JRadioButton();
        this.fSearchAllFieldsRadio.setText(UILocale.getLabel("SearchControlsPanel.searchall"));
        this.fSearchAllFieldsRadio.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.searchall").intValue());
        // The listener runs after the radio is already selected, so resetSelectionOptions and the
        // button check both see the new mode.
        this.fSearchAllFieldsRadio.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   resetSelectionOptions();
                   updateSearchButtonStatus();
               }
            });
        this.fSearchAllFieldsRadio.addKeyListener(this);

        LayoutHelper.addUsingGBL(searchControlsPanel, this.fSearchAllFieldsRadio,
                                 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        //----- [search all text area] -----//
        this.mSearchTextField = new JTextField(10);
        this.mSearchTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
            }
        });
        // The search-all box reports edits through the panel's document listener methods, keeping
        // the button in step with its text.
        this.mSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(searchControlsPanel, this.mSearchTextField, 0, row++, 2, 1, 0.0, 0.0,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                                 new Insets(0, 20, 0, 5) );

        //----- [search limiting option] -----//
        this.fRestrictiveSearchRadio = new JRadioButton();
        this.fRestrictiveSearchRadio.setText(UILocale.getLabel("SearchControlsPanel.restrictsearch"));
        this.fRestrictiveSearchRadio.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.restrictsearch").intValue());
        this.fRestrictiveSearchRadio.setSelected(false);
        this.fRestrictiveSearchRadio.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   resetSelectionOptions();
                   updateSearchButtonStatus();
               }
            });
        this.fRestrictiveSearchRadio.addKeyListener(this);

        LayoutHelper.addUsingGBL(searchControlsPanel, this.fRestrictiveSearchRadio,
                                 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(5, 0, 0, 5) );

        //----- [group two radio buttons] -----//
        ButtonGroup bg = new ButtonGroup();
        bg.add(fSearchAllFieldsRadio);
        bg.add(fRestrictiveSearchRadio);

        //----- [search limiting options] -----//
        LayoutHelper.addUsingGBL(searchControlsPanel, this.createSearchOptionsPanel(), 0, row++, 1, 1, 0.0, 0.0,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5));

        //----- [empty panel filler] -----//
        LayoutHelper.addUsingGBL(searchControlsPanel, new JPanel(), 0, row++, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));

        return searchControlsPanel;
    }//end createSearchControlsPanel


    /**
     * Resets the shared row counter and lets each create* method append its rows to
     * fSearchOptionsPanel, so the call order below is the vertical order on screen. Each section
     * takes two rows, its checkbox and then its options sub-panel, except the object-type section,
     * which takes three. The finished panel is wrapped in a scroll pane with a 50×200 minimum
     * size.
     */
    private JScrollPane createSearchOptionsPanel()
    {
        //----- [initialize variables] -----//
        fRowIndex = 0;
        fSearchOptionsPanel = new JPanel();
        fSearchOptionsPanel.setLayout(new GridBagLayout());

        //----- [all option panels] -----//

        fSearchOptionsPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        RepositoryFileType[] selectedFileTypes = SearchUISettings.getFileTypes();

        // The object-type section is built only when more than one file type is configured; with
        // one or none, fObjectTypesCB and its label, panel and model stay null.
        if( selectedFileTypes.length > 1 )
            createObjectTypeOptions();
        createTitleOptions();
        createLabelOptions();
        createDatesOptions();
        createAuthorOptions();
        createKeywordOptions();
        createIndexedContentOptions();
        createDescriptionsOptions();

        //----- [add scrollbars] -----//

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(fSearchOptionsPanel);
        scrollPane.setMinimumSize(new Dimension(50,200));
        scrollPane.setOpaque(true);

        return scrollPane;
    }//end createSearchOptionsPanel


    /**
     * Adds the object-type checkbox, a bold heading and the scrollable file-type chooser on three
     * consecutive rows. The heading and chooser both start hidden and are shown or hidden together
     * by the checkbox listener, which then refreshes the button.
     */
    private void createObjectTypeOptions()
    {
        //----- Object Type Option - appears only if more than one file type is selected -----//

        fObjectTypesCB = new JCheckBox();
        fObjectTypesCB.setText(UILocale.getLabel("SearchControlsPanel.objectTypes"));
        fObjectTypesCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.objectTypes").intValue());
        fObjectTypesCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fObjectTypesCB.isSelected())
                   {
                       fOptionsLabel.setVisible(true);
                       fObjectTypePanel.setVisible(true);
                   }
                   else
                   {
                       fOptionsLabel.setVisible(false);
                       fObjectTypePanel.setVisible(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        // The focus and key listeners give this checkbox scroll-on-focus and Enter-to-toggle, as
        // every other section checkbox has.
        fObjectTypesCB.addFocusListener(this);
        fObjectTypesCB.addKeyListener(this);

        // add to panel
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fObjectTypesCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        //----- Options label for Object Type selections -----//

        fOptionsLabel = new JLabel(UILocale.getLabel("SearchControlsPanel.typeOptions"));
        // The heading uses a fixed font face and size rather than the look-and-feel default.
        fOptionsLabel.setFont(new Font("Times New Roman", Font.BOLD, 12) );
        fOptionsLabel.setVisible(false);

        //add to panel
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fOptionsLabel,
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );

        //----- File Type selections panel -----//

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateObjectTypeOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createObjectTypeOptions

    /**
     * Adds the checkbox row and then the sub-panel row from generateTitleOptionsPanel. Ticking
     * shows the sub-panel and enables its text box, unticking hides and disables it, and either
     * way the button is refreshed. The author, keyword, content and description sections follow
     * this same pattern.
     */
    private void createTitleOptions()
    {
        //----- [Title] -----//
        fTitleCB = new JCheckBox();
        fTitleCB.setText(UILocale.getLabel("SearchControlsPanel.title"));
        fTitleCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.title").intValue());
        fTitleCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fTitleCB.isSelected())
                   {
                       fTitleOptionsPanel.setVisible(true);
                       fTitleSearchTextField.setEnabled(true);
                   }
                   else
                   {
                       fTitleOptionsPanel.setVisible(false);
                       fTitleSearchTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fTitleCB.addFocusListener(this);
        fTitleCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fTitleCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateTitleOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createTitleOptions


    /**
     * Same pattern as the title section, but the toggled control is the label list, which is
     * filled from the repository while its sub-panel is built.
     */
    private void createLabelOptions()
    {
        //----- [Label] -----//
        fLabelCB = new JCheckBox();
        fLabelCB.setText(UILocale.getLabel("SearchControlsPanel.label"));
        fLabelCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.label").intValue());
        fLabelCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fLabelCB.isSelected())
                   {
                       fLabelOptionsPanel.setVisible(true);
                       fLabelSearchList.setEnabled(true);
                   }
                   else
                   {
                       fLabelOptionsPanel.setVisible(false);
                       fLabelSearchList.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fLabelCB.addFocusListener(this);
        fLabelCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fLabelCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateLabelOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createLabelOptions


    /**
     * Ticking enables only the combo and the first date box; the second box is enabled by the
     * combo listener when "between" is chosen. Unticking disables all three. The sub-panel is
     * added with fill NONE, so it keeps its preferred width instead of stretching like the other
     * sections.
     */
    private void createDatesOptions()
    {
        //----- [Dates] -----//
        fDatesCB = new JCheckBox();
        fDatesCB.setText(UILocale.getLabel("SearchControlsPanel.dates"));
        fDatesCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.dates").intValue());
        fDatesCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fDatesCB.isSelected())
                   {
                       fDatesOptionsPanel.setVisible(true);
                       fDatesOptionsComboBox.setEnabled(true);
                       fFirstDateTextField.setEnabled(true);
                   }
                   else
                   {
                       fDatesOptionsPanel.setVisible(false);
                       fDatesOptionsComboBox.setEnabled(false);
                       fFirstDateTextField.setEnabled(false);
                       fSecondDateTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fDatesCB.addFocusListener(this);
        fDatesCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fDatesCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateDatesOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.NONE, 
            GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createDatesOptions


    /**
     * Same checkbox and sub-panel pattern as the title section, for the author text box.
     */
    private void createAuthorOptions()
    {
        //----- [Author] -----//
        fAuthorCB = new JCheckBox();
        fAuthorCB.setText(UILocale.getLabel("SearchControlsPanel.author"));
        fAuthorCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.author").intValue());
        fAuthorCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fAuthorCB.isSelected())
                   {
                       fAuthorOptionsPanel.setVisible(true);
                       fAuthorSearchTextField.setEnabled(true);
                   }
                   else
                   {
                       fAuthorOptionsPanel.setVisible(false);
                       fAuthorSearchTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fAuthorCB.addFocusListener(this);
        fAuthorCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fAuthorCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateAuthorOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createAuthorOptions


    /**
     * Same checkbox and sub-panel pattern as the title section, for the keywords text box.
     */
    private void createKeywordOptions()
    {
        //----- [Keywords] -----//
        fKeywordsCB = new JCheckBox();
        fKeywordsCB.setText(UILocale.getLabel("SearchControlsPanel.keywords"));
        fKeywordsCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.keywords").intValue());
        fKeywordsCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fKeywordsCB.isSelected())
                   {
                       fKeywordsOptionsPanel.setVisible(true);
                       fKeywordsSearchTextField.setEnabled(true);
                   }
                   else
                   {
                       fKeywordsOptionsPanel.setVisible(false);
                       fKeywordsSearchTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fKeywordsCB.addFocusListener(this);
        fKeywordsCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fKeywordsCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateKeywordOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createKeywordOptions

    /**
     * Same checkbox and sub-panel pattern as the title section, for the indexed-content text box.
     */
    private void createIndexedContentOptions()
    {
        //----- [Indexed Content] -----//
        fIndexedContentCB = new JCheckBox();
        fIndexedContentCB.setText(UILocale.getLabel("SearchControlsPanel.indexedContent"));
        fIndexedContentCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.indexedContent").intValue());
        fIndexedContentCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fIndexedContentCB.isSelected())
                   {
                       fContentOptionsPanel.setVisible(true);
                       fContentSearchTextField.setEnabled(true);
                   }
                   else
                   {
                       fContentOptionsPanel.setVisible(false);
                       fContentSearchTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fIndexedContentCB.addFocusListener(this);
        fIndexedContentCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fIndexedContentCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateContentOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createIndexedContentOptions


    /**
     * Same checkbox and sub-panel pattern as the title section, for the description text box.
     */
    private void createDescriptionsOptions()
    {
        //----- [Descriptions] -----//
        fDescriptionCB = new JCheckBox();
        fDescriptionCB.setText(UILocale.getLabel("SearchControlsPanel.description"));
        fDescriptionCB.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.description").intValue());
        fDescriptionCB.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e)
               {
                   if (fDescriptionCB.isSelected())
                   {
                       fDescriptionOptionsPanel.setVisible(true);
                       fDescriptionSearchTextField.setEnabled(true);
                   }
                   else
                   {
                       fDescriptionOptionsPanel.setVisible(false);
                       fDescriptionSearchTextField.setEnabled(false);
                   }
                   updateSearchButtonStatus();
               }
            });
        fDescriptionCB.addFocusListener(this);
        fDescriptionCB.addKeyListener(this);

        LayoutHelper.addUsingGBL(fSearchOptionsPanel, fDescriptionCB,
                                 0, fRowIndex++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );
        LayoutHelper.addUsingGBL(fSearchOptionsPanel, generateDescriptionOptionsPanel(),
                                 0, fRowIndex++, 2, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 20, 0, 5) );
    }//end createDescriptionsOptions


    /**
     * Creates the chooser model, handing it this panel, and shows the model's panel in a 200×80
     * scroll pane inside an etched frame that starts hidden. fFileTypeOptionsModel is the source
     * of chosen file types for getSelectedFileTypes, getSelectedFields and
     * updateSearchButtonStatus.
     */
    private JPanel generateObjectTypeOptionsPanel()
    {
        //----- [set up panel] -----//

        fObjectTypePanel = new JPanel();
        fObjectTypePanel.setLayout(new GridBagLayout());
        fObjectTypePanel.setBorder(BorderFactory.createEtchedBorder(Color.WHITE, Color.LIGHT_GRAY));
        fObjectTypePanel.setVisible(false);

        //----- [add file type selection controls - scrollable] ----//

        fFileTypeOptionsModel = new FileTypeOptionsModel(this);
        JScrollPane scrollPane = new JScrollPane(fFileTypeOptionsModel.getPanel());
        scrollPane.setPreferredSize(new Dimension(200, 80));
        LayoutHelper.addUsingGBL(fObjectTypePanel, scrollPane,
                                 0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fObjectTypePanel;
    }//end generateObjectTypeOptionsPanel


    /**
     * The sub-panel starts hidden and is toggled by the title checkbox. Its text box feeds the
     * document listener, for button refresh, and the focus listener, which scrolls the whole
     * sub-panel into view.
     */
    private JPanel generateTitleOptionsPanel()
    {
        //----- [set up panel] -----//
        fTitleOptionsPanel = new JPanel();
        fTitleOptionsPanel.setLayout(new GridBagLayout());
        fTitleOptionsPanel.setVisible(false);

        //----- [add search text area] -----//
        int row = 0;

        fTitleSearchTextField = new JTextField(10);
        fTitleSearchTextField.addFocusListener(this);
        fTitleSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(fTitleOptionsPanel, fTitleSearchTextField, 0, row++, 1, 1, 0.5, 0.0,
                                 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                                 new Insets(0, 0, 0, 5) );

        return fTitleOptionsPanel;
    }// end generateTitleOptionsPanel


    private JPanel generateLabelOptionsPanel()
    {
        //----- [set up panel] -----//
        fLabelOptionsPanel = new JPanel();
        fLabelOptionsPanel.setLayout(new GridBagLayout());
        fLabelOptionsPanel.setVisible(false);

        //----- [add label list scrollable] -----//
        int row = 0;

        // The list is filled once, from getLabelOptionStrings, while the panel is built. Index 0
        // is preselected, and it is "LATEST" whenever the list is non-empty.
        fLabelSearchList = new JList (getLabelOptionStrings().toArray());
        JScrollPane scrollPane = new JScrollPane(fLabelSearchList);
        fLabelSearchList.setSelectedIndex(0);
        fLabelSearchList.addFocusListener(this);

        scrollPane.setPreferredSize(new Dimension(200, 80));
        LayoutHelper.addUsingGBL(fLabelOptionsPanel, scrollPane,
                                 0, row++, 1, 1, 0.5, 0.0, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fLabelOptionsPanel;
    }// end generateLabelOptionsPanel

    /**
     * Asks the parent dialog's repository for all labels and returns "LATEST" followed by each
     * label whose length is non-zero, trimmed. Parent dialogs other than the retrieve-search and
     * search dialogs leave the repository list empty, giving just "LATEST". A connection or server
     * error is printed to the debug window; it is thrown before "LATEST" is added, so the result
     * is then an empty list.
     */
    private List getLabelOptionStrings()
    {
        List<String> labelsList = new ArrayList<String>();
        try
        {
            List<String> listFromRepository = new ArrayList<String>();

            BaseDialog baseDialog = mSearchTab.getParentDialog();
            if (baseDialog instanceof RetrieveSearchDialog)
                listFromRepository = ((RetrieveSearchDialog)mSearchTab.getParentDialog()).getRepository().getAllLabels();
            else if (baseDialog instanceof SearchDialog)
                listFromRepository = ((SearchDialog)mSearchTab.getParentDialog()).getRepository().getAllLabels();

            labelsList.add("LATEST");
            // Each entry is cast to String, so the repository list is expected to hold strings
            // only.
            for(Object item : listFromRepository.toArray())
            {
                String labelStr = (String)item;
                if(labelStr.length()>0)
                    labelsList.add(labelStr.trim());
            }
        }
        catch (RepositoryServerConnectionFailedException e)
        {
            DebugWindow.printStackTrace(e);
        }
        catch (RepositoryServerErrorException e)
        {
           DebugWindow.printStackTrace(e);
        }
        return labelsList;
    }

    private JPanel generateAuthorOptionsPanel()
    {
        //----- [set up panel] -----//
        fAuthorOptionsPanel = new JPanel();
        fAuthorOptionsPanel.setLayout(new GridBagLayout());
        fAuthorOptionsPanel.setVisible(false);

        //----- [add search text area] -----//
        int row = 0;

        // Same wiring as the title box: document listener for button refresh, focus listener for
        // scrolling.
        fAuthorSearchTextField = new JTextField(10);
        fAuthorSearchTextField.addFocusListener(this);
        fAuthorSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(fAuthorOptionsPanel, fAuthorSearchTextField,
                                 0, row++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fAuthorOptionsPanel;
    }//end generateAuthorOptionsPanel


    /**
     * One chooser dialog, with no owner frame, is shared as static state by every instance of this
     * panel; both date boxes open it through select.
     */
    private static final DateChooser DATE_CHOOSER = new DateChooser((JFrame)(null),
        UILocale.getLabel("IDS_CALENDAR_SELECT_DATE")); // create one chooser for whole application
    /**
     * The pattern gives the full month name in the default locale, an unpadded day and a
     * four-digit year. The same static instance both formats and parses, so the boxes only parse
     * text written in this form.
     */
    private static final DateFormat DATE_FORMAT   = new SimpleDateFormat("MMMMM d, yyyy");

    /**
     * Builds a heading row, then the mode combo beside the first date box, with the second date
     * box below it in column 1. The first box defaults to today and the second starts disabled and
     * empty.
     */
    private JPanel generateDatesOptionsPanel()
    {
        //----- [set up panel] -----//
        fDatesOptionsPanel = new JPanel();
        fDatesOptionsPanel.setLayout(new GridBagLayout());
        fDatesOptionsPanel.setVisible(false);

        //----- [add date controls] -----//
        int row = 0;
        JLabel label = new JLabel(UILocale.getLabel("SearchControlsPanel.dates.title"));
        LayoutHelper.addUsingGBL(fDatesOptionsPanel, label,
                                 0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.FIRST_LINE_START, new Insets(0, 0, 0, 5) );


        String[] dateOptionStrings = { UILocale.getLabel("SearchControlsPanel.dates.onOrBefore"), 
            UILocale.getLabel("SearchControlsPanel.dates.between"), UILocale.getLabel("SearchControlsPanel.dates.onOrAfter") };
        fDatesOptionsComboBox = new JComboBox(dateOptionStrings);
        fDatesOptionsComboBox.addFocusListener(this);
        fDatesOptionsComboBox.addItemListener(new ItemListener() 
        {
            // Fires for both the deselected and the newly selected item; reading the current
            // selection from the source gives both calls the same outcome. On "between" the second
            // box is enabled and seeded with the first date, or cleared when the first date cannot
            // be parsed. Any other choice disables and clears it, so getEndingDate then returns
            // null.
            public void itemStateChanged(ItemEvent e) 
            {
                ItemSelectable is = e.getItemSelectable();

                Object[] selected = is.getSelectedObjects();
                // Matching is on the localized label text rather than the index, so it relies on
                // getLabel returning the same string it returned when the combo was filled.
                if (selected.length == 1 && 
                    selected[0].equals(UILocale.getLabel("SearchControlsPanel.dates.between")))
                {
                    fSecondDateTextField.setEnabled(true);
                    try
                    {
                        Date newDate = DATE_FORMAT.parse(fFirstDateTextField.getText());
                        // Parsing and reformatting copies the first date in DATE_FORMAT's own form
                        // rather than copying the raw text.
                        fSecondDateTextField.setText(DATE_FORMAT.format(newDate));
                    }
                    catch (ParseException pe)
                    {
                        fSecondDateTextField.setText("");
                    }
                }
                else
                {
                    fSecondDateTextField.setEnabled(false);
                    fSecondDateTextField.setText("");
                }
            }
        });

        LayoutHelper.addUsingGBL(fDatesOptionsPanel, fDatesOptionsComboBox,
                                 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        fFirstDateTextField = new JTextField(10);

        Date newDate = Calendar.getInstance().getTime();
        fFirstDateTextField.setText(DATE_FORMAT.format(newDate));  // default with today's date

        // The date boxes open the chooser on a mouse click rather than on focus; typing into them
        // is not intercepted.
        fFirstDateTextField.addMouseListener(new MouseListener()
        {
            public void mouseClicked(MouseEvent e)
            {
                doMouseAction(e);
            }

            public void mouseEntered(MouseEvent e)
            {
            }

            public void mouseExited(MouseEvent e)
            {
            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }

            // Acts only while the box is enabled. The chooser opens on the box's current date, or
            // on today when the box is empty; if the text cannot be parsed, no chooser is shown
            // and newDate stays null. A null result leaves the text unchanged, otherwise the
            // chosen date is written back in DATE_FORMAT.
            private void doMouseAction(MouseEvent e)
            {
                if (fFirstDateTextField.isEnabled())
                {
                    Date newDate = null;
                    if (fFirstDateTextField.getText().length() > 0)
                    {
                        try
                        {
                            newDate = DATE_CHOOSER.select(DATE_FORMAT.parse(fFirstDateTextField.getText()));
                        }
                        catch (ParseException pe)
                        {
                            newDate = null;
                        }
                    }
                    else
                    {
                        newDate = DATE_CHOOSER.select(Calendar.getInstance().getTime());
                    }

                    if (newDate != null)
                    {
                        fFirstDateTextField.setText(DATE_FORMAT.format(newDate));
                    }
                }
            }
        });

        LayoutHelper.addUsingGBL(fDatesOptionsPanel, fFirstDateTextField,
                                 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NONE,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        fSecondDateTextField = new JTextField(10);
        fSecondDateTextField.setEnabled(false);
        fSecondDateTextField.addMouseListener(new MouseListener()
        {
            public void mouseClicked(MouseEvent e)
            {
                doMouseAction(e);
            }

            public void mouseEntered(MouseEvent e)
            {
            }

            public void mouseExited(MouseEvent e)
            {
            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }

            // Acts only while the box is enabled. The chooser is seeded from the second box, else
            // from the first box, else from today; unparsable seed text skips the chooser and
            // leaves endDate null.
            private void doMouseAction(MouseEvent e)
            {
                if (fSecondDateTextField.isEnabled())
                {
                    Date endDate = null;
                    if (fSecondDateTextField.getText().length() > 0)
                    {
                        try
                        {
                            endDate = DATE_CHOOSER.select(DATE_FORMAT.parse(fSecondDateTextField.getText()));
                        }
                        catch (ParseException pe)
                        {
                            endDate = null;
                        }
                    }
                    else
                    {
                        if (fFirstDateTextField.getText().length() > 0)
                        {
                            try
                            {
                                endDate = DATE_CHOOSER.select(DATE_FORMAT.parse(fFirstDateTextField.getText()));
                            }
                            catch (ParseException pe)
                            {
                                endDate = null;
                            }
                        }
                        else
                        {
                            endDate = DATE_CHOOSER.select(Calendar.getInstance().getTime());
                        }
                    }

                    // When the chooser gave nothing, the existing second-box text is parsed
                    // instead, so that date still takes part in the comparison with the start
                    // below.
                    if (endDate == null && fSecondDateTextField.getText().length() > 0) 
                    {
                        try
                        {
                            endDate = DATE_FORMAT.parse(fSecondDateTextField.getText());                            
                        }
                        catch (ParseException pe)
                        {
                            endDate = null;
                        }
                    }

                    // Start defaults to now and is replaced by the first date when it parses; the
                    // end is kept only when strictly later. Example: an end one day before the
                    // start, or equal to it, writes the start date instead. A null chooser result
                    // on an empty box also writes the start date, so after any click the second
                    // box is never earlier than the start.
                    Date startDate = Calendar.getInstance().getTime();
                    try
                    {
                        startDate = DATE_FORMAT.parse(fFirstDateTextField.getText());
                    }
                    catch (ParseException pe)
                    {
                    }

                    if (endDate != null && endDate.getTime() > startDate.getTime()) 
                    {
                        fSecondDateTextField.setText(DATE_FORMAT.format(endDate));
                    }
                    else
                    {
                        fSecondDateTextField.setText(DATE_FORMAT.format(startDate));
                    }
                }
            }
        });

        LayoutHelper.addUsingGBL(fDatesOptionsPanel, fSecondDateTextField,
                                 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fDatesOptionsPanel;
    }//end generateDatesOptionsPanel


    private JPanel generateKeywordOptionsPanel()
    {
        //----- [set up panel] -----//
        fKeywordsOptionsPanel = new JPanel();
        fKeywordsOptionsPanel.setLayout(new GridBagLayout());
        fKeywordsOptionsPanel.setVisible(false);

        //----- [add search text area] -----//
        int row = 0;

        // Same wiring as the title box: document listener for button refresh, focus listener for
        // scrolling.
        fKeywordsSearchTextField = new JTextField(10);
        fKeywordsSearchTextField.addFocusListener(this);
        fKeywordsSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(fKeywordsOptionsPanel, fKeywordsSearchTextField,
                                 0, row++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fKeywordsOptionsPanel;
    }//end generateKeywordOptionsPanel


    private JPanel generateContentOptionsPanel()
    {
        //----- [set up panel] -----//
        fContentOptionsPanel = new JPanel();
        fContentOptionsPanel.setLayout(new GridBagLayout());
        fContentOptionsPanel.setVisible(false);

        //----- [add search text area] -----//
        int row = 0;

        // Same wiring as the title box: document listener for button refresh, focus listener for
        // scrolling.
        fContentSearchTextField = new JTextField(10);
        fContentSearchTextField.addFocusListener(this);
        fContentSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(fContentOptionsPanel, fContentSearchTextField,
                                 0, row++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fContentOptionsPanel;
    }//end generateContentOptionsPanel


    private JPanel generateDescriptionOptionsPanel()
    {
        //----- [set up panel] -----//
        fDescriptionOptionsPanel = new JPanel();
        fDescriptionOptionsPanel.setLayout(new GridBagLayout());
        fDescriptionOptionsPanel.setVisible(false);

        //----- [add search text area] -----//
        int row = 0;

        // Same wiring as the title box: document listener for button refresh, focus listener for
        // scrolling.
        fDescriptionSearchTextField = new JTextField(10);
        fDescriptionSearchTextField.addFocusListener(this);
        fDescriptionSearchTextField.getDocument().addDocumentListener(this);

        LayoutHelper.addUsingGBL(fDescriptionOptionsPanel, fDescriptionSearchTextField,
                                 0, row++, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5) );

        return fDescriptionOptionsPanel;
    }//end generateDescriptionOptionsPanel


    /**
     * resetSelectionOptions
     */
    private void resetSelectionOptions()
    {
        // Applies the current mode to every control. Restricted mode enables all section
        // checkboxes and reopens the sub-panels of those already ticked, leaving unticked sections
        // hidden as their own listeners or the search-all branch left them. Search-all disables
        // every checkbox and field and hides every sub-panel but leaves tick states and typed text
        // alone, so switching back restores the earlier restricted choices.
        if (this.fRestrictiveSearchRadio.isSelected())
        {
            this.mSearchTextField.setEnabled(false);
            if(this.fObjectTypesCB!= null)
            {
                this.fObjectTypesCB.setEnabled(true);
                if(fObjectTypesCB.isSelected())
                {
                    this.fOptionsLabel.setVisible(true);
                    this.fObjectTypePanel.setVisible(true);
                }
            }
            this.fTitleCB.setEnabled(true);
            if ( fTitleCB.isSelected() )
            {
                this.fTitleOptionsPanel.setVisible(true);
                this.fTitleSearchTextField.setEnabled(true);
            }

            this.fLabelCB.setEnabled(true);
            if ( fLabelCB.isSelected() )
            {
                this.fLabelOptionsPanel.setVisible(true);
                this.fLabelSearchList.setEnabled(true);
            }

            this.fDatesCB.setEnabled(true);
            if ( fDatesCB.isSelected() )
            {
                this.fDatesOptionsPanel.setVisible(true);
                this.fDatesOptionsComboBox.setEnabled(true);
                // As in the dates checkbox listener, the second date box is left to the combo
                // listener here.
                this.fFirstDateTextField.setEnabled(true);
            }

            this.fAuthorCB.setEnabled(true);
            if ( fAuthorCB.isSelected() )
            {
                this.fAuthorOptionsPanel.setVisible(true);
                this.fAuthorSearchTextField.setEnabled(true);
            }

            this.fKeywordsCB.setEnabled(true);
            if ( fKeywordsCB.isSelected() )
            {
                this.fKeywordsOptionsPanel.setVisible(true);
                this.fKeywordsSearchTextField.setEnabled(true);
            }

            this.fIndexedContentCB.setEnabled(true);
            if ( fIndexedContentCB.isSelected() )
            {
                this.fContentOptionsPanel.setVisible(true);
                this.fContentSearchTextField.setEnabled(true);
            }

            this.fDescriptionCB.setEnabled(true);
            if ( fDescriptionCB.isSelected() )
            {
                this.fDescriptionOptionsPanel.setVisible(true);
                this.fDescriptionSearchTextField.setEnabled(true);
            }
        }// if
        else       // search all selected
        {
            this.mSearchTextField.setEnabled(true);
            // The object-type controls exist only when more than one file type is configured.
            if(this.fObjectTypesCB!= null)
            {
                this.fObjectTypesCB.setEnabled(false);
                this.fOptionsLabel.setVisible(false);
                this.fObjectTypePanel.setVisible(false);
            }
            this.fTitleCB.setEnabled(false);
            this.fTitleOptionsPanel.setVisible(false);
            this.fTitleSearchTextField.setEnabled(false);

            if(this.fLabelCB!= null)
            {
                this.fLabelCB.setEnabled(false);
                this.fLabelOptionsPanel.setVisible(false);
                this.fLabelSearchList.setEnabled(false);
            }

            this.fDatesCB.setEnabled(false);
            this.fDatesOptionsPanel.setVisible(false);
            this.fDatesOptionsComboBox.setEnabled(false);
            this.fFirstDateTextField.setEnabled(false);
            this.fSecondDateTextField.setEnabled(false);

            this.fAuthorCB.setEnabled(false);
            this.fAuthorOptionsPanel.setVisible(false);
            this.fAuthorSearchTextField.setEnabled(false);

            this.fKeywordsCB.setEnabled(false);
            this.fKeywordsOptionsPanel.setVisible(false);
            this.fKeywordsSearchTextField.setEnabled(false);

            this.fIndexedContentCB.setEnabled(false);
            this.fContentOptionsPanel.setVisible(false);
            this.fContentSearchTextField.setEnabled(false);

            this.fDescriptionCB.setEnabled(false);
            this.fDescriptionOptionsPanel.setVisible(false);
            this.fDescriptionSearchTextField.setEnabled(false);
        }
    }//end resetSelectionOptions



    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //  INSTANCE VARIABLES                                                  //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    //----- reference to parent tab -----//

    private SearchTab mSearchTab;

    //----- panel used to display search options - uses gridbag with scroller -----//

    private JPanel       fSearchOptionsPanel;
    /**
     * Next free grid row in fSearchOptionsPanel; reset by createSearchOptionsPanel and advanced by
     * each create* method, so it only has meaning during construction.
     */
    private int          fRowIndex;
    /**
     * Its enabled state is set from this panel only through updateSearchButtonStatus.
     */
    private SearchButtonPanel fSearchButtonPanel;

    //----- user interface controls created and added to the options panel -----//
    private JRadioButton     fSearchAllFieldsRadio;
    private JRadioButton     fRestrictiveSearchRadio;

    /**
     * Protected, so subclasses and classes in the same package can reach the search-all text
     * directly.
     */
    protected JTextField         mSearchTextField;
    /**
     * Null unless more than one file type is configured; fOptionsLabel, fObjectTypePanel and
     * fFileTypeOptionsModel share that lifetime.
     */
    private JCheckBox        fObjectTypesCB;
    private JCheckBox        fTitleCB;
    private JCheckBox        fAuthorCB;
    private JCheckBox        fKeywordsCB;
    private JCheckBox        fIndexedContentCB;
    private JCheckBox        fDescriptionCB;

    private JLabel           fOptionsLabel;

    private JPanel           fObjectTypePanel;
    private FileTypeOptionsModel fFileTypeOptionsModel;
    private JPanel           fTitleOptionsPanel;
    private JTextField       fTitleSearchTextField;
    private JCheckBox        fLabelCB;
    private JPanel           fLabelOptionsPanel;
    /**
     * Holds "LATEST" and the repository labels as Strings; the raw JList type means values come
     * back as Object.
     */
    private JList            fLabelSearchList;
    private JPanel           fAuthorOptionsPanel;
    private JTextField       fAuthorSearchTextField;
    private JCheckBox        fDatesCB;
    private JPanel           fDatesOptionsPanel;
    private JComboBox        fDatesOptionsComboBox;
    /**
     * Text in DATE_FORMAT, defaulting to today; read by getStartingDate and used as the lower
     * bound for the second box.
     */
    private JTextField       fFirstDateTextField;
    /**
     * Text in DATE_FORMAT; enabled and filled only while the combo is on "between", and read by
     * getEndingDate.
     */
    private JTextField       fSecondDateTextField;
    private JPanel           fKeywordsOptionsPanel;
    private JTextField       fKeywordsSearchTextField;
    private JPanel           fContentOptionsPanel;
    private JTextField       fContentSearchTextField;
    private JPanel           fDescriptionOptionsPanel;
    private JTextField       fDescriptionSearchTextField;
}// end SearchOptionsPanel class
