/*
 * Puts a results panel above a details panel in a vertical split pane and keeps them in step: once
 * the table selection settles, the selected row's description and keywords are shown below, and
 * both are cleared when no row is selected. The retrieve and cancel listeners go straight to the
 * results panel, which also handles reset and selection queries.
 */
package com.qualara.search.ui.panel;

import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.RepositoryVersionRow;
import com.qualara.search.ui.model.RepositoryResult;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ResultingDetailsPanel extends JPanel
{
	private ResultsPanel resultsPanel;
	private DetailsPanel detailsPanel;
	private JSplitPane splitPane;
		
	public ResultingDetailsPanel(String repositoryName, ActionListener onRetrieve, ActionListener onCancel)
	{
		resultsPanel = new ResultsPanel(repositoryName, onRetrieve, onCancel);
		detailsPanel = new DetailsPanel();
		
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setOneTouchExpandable(false);
		splitPane.setLeftComponent(resultsPanel);
		splitPane.setRightComponent(detailsPanel);
		// The results panel receives 75% of any extra height when the split pane grows.
		splitPane.setResizeWeight(.75);
		splitPane.setDividerSize(5);
		
		// Each dimension is the larger of the two children's, so the details panel's 200x75 only
		// counts where the results panel is smaller.
		this.setPreferredSize(new Dimension(
				Math.max(resultsPanel.getPreferredSize().width, detailsPanel.getPreferredSize().width),
				Math.max(resultsPanel.getPreferredSize().height, detailsPanel.getPreferredSize().height)));
		
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
		
		addBehaviors();
	}
	
	public void setResults(RepositoryResults results) 
	{
		resultsPanel.setResults(results);
	}

	private void addBehaviors()
	{
		resultsPanel.getResultsTable().getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{

					public void valueChanged(ListSelectionEvent e)
					{
						// Intermediate events during a drag are skipped, so the details update
						// once per finished selection.
						if(e.getValueIsAdjusting())
						{
							return;
						}
						
						if(resultsPanel.getResultsTable().getSelectedRow() < 0)
						{
							detailsPanel.setDetails("", "");
						}
						else
						{
							RepositoryVersionRow versionRow = resultsPanel.getResultsTableModel().getVersionRow(resultsPanel.getResultsTable().getSelectedRow());
						
							detailsPanel.setDetails(versionRow.getDescription(), versionRow.getKeywords());
						}
					}					
				});
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);		
		
		/* This code is to make sure the minimum height of the split pane keeps the table
		 * and Action Panel visible.
		 */		
		resultsPanel.setMinimumSize(new Dimension(resultsPanel.getPreferredSize().width, height / 2));
	}
	
	public JButton getDefaultButton() 
	{
		return resultsPanel.getRetrieveButton();
	}
	
	public void reset()
	{
		resultsPanel.reset();
	}

	public Collection<RepositoryResult> getSelectedModelRows() {
		return resultsPanel.getSelectedModelRows();
	}
}
