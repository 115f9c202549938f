/*
 * Builds a Swing side panel where the user types search keywords and narrows the search by file
 * type, metadata and version through three collapsable models shown as one group. The search
 * button runs a private action that is enabled only while the keyword field holds non-blank text
 * or at least one file type is selected. Edits to the keyword document and change events from the
 * file-type model both re-run that check. Reset clears the keywords, resets the group and rechecks
 * the button, alongside any listener the caller supplies. Callers read the entered criteria
 * through the getters.
 */
package com.qualara.search.ui.panel;

import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.component.CollapsableComponentGroup;
import com.qualara.search.ui.model.DropDownMetaDataCollapsableModel;
import com.qualara.search.ui.model.FileTypeCollapsableModel;
import com.qualara.search.ui.model.VersionCollapsableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchTermsPanel
        extends JPanel
{
    /**
     * Wraps the caller's search listener. The search button is built from this action, so enabling
     * or disabling it here enables or disables the button.
     */
    private SearchAction searchAction;

    private JTextField keywordsField;

    private JButton searchButton;
    private JButton resetButton;

    private FileTypeCollapsableModel fileTypeCollapsable;
    private DropDownMetaDataCollapsableModel metaDataCollapsable;
    private VersionCollapsableModel versionCollapsable;

    public SearchTermsPanel(ActionListener searchAction,
                            ActionListener resetAction)
    {
        init(searchAction, resetAction);
    }


    public JTextField getKeywordsField()
    {
        return keywordsField;
    }

    public FileTypeCollapsableModel getFileTypeCollapsable()
    {
        return fileTypeCollapsable;
    }

    public DropDownMetaDataCollapsableModel getMetaDataCollapsable()
    {
        return metaDataCollapsable;
    }

    public VersionCollapsableModel getVersionCollapsable()
    {
        return versionCollapsable;
    }

    /**
     * Checks both inputs. For example, keywords of "   " trim to length 0, so with no file type
     * selected the action is disabled, while "abc" enables it. It dereferences searchAction,
     * fileTypeCollapsable and keywordsField, so it must not run before init has created all three.
     */
    private void updateSearchButtonStatus()
    {
        boolean selectedFile = fileTypeCollapsable.getSelectedFileTypes().size() > 0;
        boolean keyword = keywordsField.getText().trim().length() > 0;
        searchAction.setEnabled(selectedFile || keyword);
    }

    private void init(ActionListener searchAction,
                      ActionListener resetAction)
    {

        // Created first because the listeners registered below call updateSearchButtonStatus,
        // which uses this field.
        this.searchAction = new SearchAction(searchAction);

        ChangeListener listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent changeEvent)
            {
                updateSearchButtonStatus();
            }
        };


        fileTypeCollapsable = new FileTypeCollapsableModel();
        // Only the file-type model is watched, because it is the only model the enabled check
        // reads. Metadata and version changes never alter the button state.
        fileTypeCollapsable.addChangeListener(listener);

        metaDataCollapsable = new DropDownMetaDataCollapsableModel();
        versionCollapsable = new VersionCollapsableModel();

        setLayout(new GridBagLayout());

        // The preferred size is reused as the minimum, so layouts cannot shrink the panel below
        // 200 by 400.
        setPreferredSize(new Dimension(200, 400));
        setMinimumSize(getPreferredSize());
        setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;

        keywordsField = new JTextField();

        JLabel label = ControlUtil.createLabelFor(keywordsField, "SearchTermsPanel.SearchTerms");
        // All three callbacks recheck the button, so typing, deleting and attribute changes each
        // keep it in step with the text.
        keywordsField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                updateSearchButtonStatus();
            }

            public void insertUpdate(DocumentEvent e)
            {
                updateSearchButtonStatus();
            }

            public void removeUpdate(DocumentEvent e)
            {
                updateSearchButtonStatus();
            }
        });

        label.setLabelFor(keywordsField);

        searchButton = new JButton(this.searchAction);
        resetButton = new JButton(UILocale.getLabel("SearchTermsPanel.ResetButton"));
        resetButton.setMnemonic(UILocale.getAccessMnemonic("SearchTermsPanel.ResetButton"));

        final CollapsableComponentGroup collapsablePanelGroup = new CollapsableComponentGroup(
                fileTypeCollapsable,
                metaDataCollapsable,
                versionCollapsable);

        // A null reset listener is allowed. The panel's own clearing listener below is attached
        // either way.
        if (resetAction != null)
        {
            resetButton.addActionListener(resetAction);
        }
        resetButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                keywordsField.setText("");
                collapsablePanelGroup.reset();
                updateSearchButtonStatus();
            }
        });


        collapsablePanelGroup.setAlignmentY(Component.TOP_ALIGNMENT);

        add(label, gbc);

        gbc.gridy++;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(keywordsField, gbc);

        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        add(searchButton, gbc);


        gbc.gridy++;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        add(collapsablePanelGroup, gbc);

        gbc.gridy++;
        gbc.fill = GridBagConstraints.NONE;
        // Only this last row has vertical weight, so leftover height goes to the reset row and the
        // button sits in its bottom-right corner. The rows above keep their preferred heights.
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        add(resetButton, gbc);

        // The action is disabled when it is constructed, so this call syncs it with the initial
        // empty state.
        updateSearchButtonStatus();
    }

    /**
     * Takes its label and mnemonic from UILocale and starts disabled. When triggered, it forwards
     * each event unchanged to the wrapped listener.
     */
    private static class SearchAction
            extends AbstractAction
    {
        private ActionListener searchActionListener;

        public SearchAction(ActionListener searchActionListener)
        {
            putValue(AbstractAction.NAME, UILocale.getLabel("SearchTermsPanel.SearchButton"));
            putValue(AbstractAction.MNEMONIC_KEY, UILocale.getAccessKey("SearchTermsPanel.SearchButton"));
            this.searchActionListener = searchActionListener;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            searchActionListener.actionPerformed(e);
        }
    }

    public JButton getSearchButton()
    {
        return searchButton;
    }
}
