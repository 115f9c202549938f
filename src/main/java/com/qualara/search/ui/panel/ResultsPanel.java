/*
 * Builds a panel with a repository label on top, a single-selection results table in a scroll
 * pane, and a bottom row with a checkbox, a retrieve button and a cancel button. Results reach the
 * table through setResults, which passes them to the ResultsTableModel; the checkbox sets the
 * model's most-recent flag, and the retrieve button is enabled only while a row is selected. The
 * caller's retrieve and cancel listeners are attached once, during construction.
 */
package com.qualara.search.ui.panel;

import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.model.RepositoryResult;
import com.qualara.search.ui.model.ResultsTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ResultsPanel extends JPanel
{
	private String repositoryName;
	private ActionListener onRetrieve;
	private ActionListener onCancel;
	private RepositoryResults results;
				
	private final JCheckBox allVersionsCheckBox = new JCheckBox(UILocale.getLabel("ResultsPanel.DisplayMostRecent"));
	private final JButton retrieveButton = new JButton(UILocale.getLabel("ButtonPanel.retrieve"));
	private final JButton cancelButton = new JButton(UILocale.getLabel("ButtonPanel.cancel"));
	
	private JTable resultsTable;
	private ResultsTableModel resultsTableModel;
	
	public ResultsPanel(String repositoryName, ActionListener onRetrieve, ActionListener onCancel)
	{
		allVersionsCheckBox.setMnemonic(UILocale.getAccessMnemonic("ResultsPanel.DisplayMostRecent"));
		this.repositoryName = repositoryName;
		this.onRetrieve = onRetrieve;
		this.onCancel = onCancel;
		
		// init runs last because initBehaviors attaches onRetrieve and onCancel and
		// createRepositoryPanel reads repositoryName, so those fields must already be set.
		init();
	}

	public void setResults(RepositoryResults results) {

		resultsTableModel.setResults(results);
	}

	private void init()
	{
		// Repository label and results table upper panel
		JPanel upperPanel = new JPanel();
		upperPanel.setLayout(new BorderLayout());
		upperPanel.add(createRepositoryPanel(), BorderLayout.NORTH);
		
		if(results != null)
		{
			resultsTableModel = new ResultsTableModel(results);
		}
		else
		{
			resultsTableModel = new ResultsTableModel();
		}
					
		resultsTable = new JTable(resultsTableModel);
		resultsTableModel.setSortingHeader(resultsTable.getTableHeader());
		JScrollPane scrollPane = new JScrollPane(resultsTable);
		// Gives the scroll pane a preferred size of 400x200 so the table area has a fixed default
		// size within the panel.
		scrollPane.setPreferredSize(new Dimension(400, 200));
				
		upperPanel.add(scrollPane, BorderLayout.CENTER);
		upperPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		
		this.setLayout(new BorderLayout());
		this.add(upperPanel, BorderLayout.CENTER);
		
		initBehaviors();
	}

	private void initBehaviors()
	{			
		retrieveButton.addActionListener(onRetrieve);
		cancelButton.addActionListener(onCancel);
		// Starts disabled because no row is selected yet; the listener below enables it on
		// selection and disables it when the selection is cleared.
		retrieveButton.setEnabled(false);
		
		// With single selection, getSelectedModelRows passes at most one index to the model.
		resultsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		
		resultsTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					if(e.getValueIsAdjusting())
					{
						return;
					}
					
					if(resultsTable.getSelectedRow() < 0)
					{
						retrieveButton.setEnabled(false);						
					}
					else
					{	
						retrieveButton.setEnabled(true);
					}
				}
			});

		allVersionsCheckBox.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{						
						// A checked box sets the model's show-most-recent flag to true, and
						// unchecking it sets the flag to false.
						resultsTableModel.setShowMostRecent(allVersionsCheckBox.isSelected());
					}
				});	
	}	
	
	private JPanel createRepositoryPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));

		// The label reads the localized prefix, one space, then the repository name as given.
		panel.add(new JLabel(UILocale.getLabel("BrowsePanel.repository") + " " + repositoryName));

		return panel;
	}

	private JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();
		
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		
		panel.add(allVersionsCheckBox);
		// Horizontal glue absorbs spare width, keeping the checkbox at the left and the two
		// buttons at the right, with a 5-pixel strut between them.
		panel.add(Box.createHorizontalGlue());
		
		panel.add(retrieveButton);
		panel.add(Box.createHorizontalStrut(5));
		panel.add(cancelButton);
				
		return panel;
	}

	public JCheckBox getAllVersionsCheckBox()
	{
		return allVersionsCheckBox;
	}

	public JButton getCancelButton()
	{
		return cancelButton;
	}

	public RepositoryResults getResults()
	{
		return results;
	}

	public ResultsTableModel getResultsTableModel()
	{
		return resultsTableModel;
	}

	public JTable getResultsTable() 
	{
		return resultsTable;
	}

	public JButton getRetrieveButton() 
	{
		return retrieveButton;
	}
	
	public void reset()
	{
		resultsTableModel.reset();
	}

	public Collection<RepositoryResult> getSelectedModelRows() {

		// getSelectedRows returns an empty array when nothing is selected; the table's indices are
		// handed to the model's getRows as they are.
		return resultsTableModel.getRows(resultsTable.getSelectedRows());
	}	
}
