package com.qualara.search.ui.panel;

import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.UITask;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.SearchCommandUtility;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The SearchButtonPanel contains the search button for the search feature.
 */
public class SearchButtonPanel extends JPanel implements KeyListener
{
	private SearchOptionsPanel mParent;
	private JRadioButton fContainsAnyTermsRadio;
	private JRadioButton fMustContainRadio;
	private JButton fSearchButton;
	
	//this action is hooked to the search button   
	private SearchAction fSearchAction;

    public SearchButtonPanel(JPanel parent)
	{
		// The cast means the constructor throws ClassCastException unless parent is a
		// SearchOptionsPanel.
		mParent = (SearchOptionsPanel)parent;
		init();
		setDefaults();
	}
    
    /**
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
    public void keyTyped(KeyEvent e){}
    
    /**
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
    public void keyPressed(KeyEvent e)
    { 
    	// Enter on a focused radio button selects it, in the same way the space bar does.
    	if (KeyEvent.VK_ENTER == e.getKeyCode() && e.getSource() instanceof JRadioButton)
    	{
    		((JRadioButton)e.getSource()).doClick();
    	}
    }
  
    /**
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
    public void keyReleased(KeyEvent e){}
   	
	/**
	 * Initialize the GUI objects for the SearchButtonPanel.
	 */
	private void init()
	{
		this.setOpaque(true);
		
		this.setLayout(new GridBagLayout());
		
		fContainsAnyTermsRadio = new JRadioButton();
		fContainsAnyTermsRadio.setText(UILocale.getLabel("SearchControlsPanel.containany"));
		fContainsAnyTermsRadio.setSelected(true);
		fContainsAnyTermsRadio.addKeyListener(this);
		// Row 0 holds "contains any", row 1 "must contain", row 2 the search button and row 3 a
		// filler. The filler's weight of 1.0 keeps the controls pinned to the top.
		LayoutHelper.addUsingGBL(this, fContainsAnyTermsRadio, 0, 0, 1, 1, .5, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 5));
		
		fMustContainRadio = new JRadioButton();
		fMustContainRadio.addKeyListener(this);
		fMustContainRadio.setText(UILocale.getLabel("SearchControlsPanel.containall"));
		LayoutHelper.addUsingGBL(this, fMustContainRadio, 0, 1, 3, 1, .5, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 5));
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(fContainsAnyTermsRadio);
		bg.add(fMustContainRadio);		
		
		JPanel buttons = new JPanel();
		
		//create the search button
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));
		fSearchButton = new JButton(UILocale.getLabel("SearchControlsPanel.searchbtn"));		
		fSearchButton.setMnemonic(UILocale.getAccessKey("SearchControlsPanel.searchbtn").intValue());
		fSearchAction = new SearchAction();		
		fSearchButton.addActionListener(fSearchAction);
		// Search starts disabled; callers turn it on through setActionEnabled.
		fSearchButton.setEnabled(false);				
		buttonPanel.add(fSearchButton);
		
		// buttons uses the default FlowLayout, so the BorderLayout constraint passed here has no
		// effect on placement.
		buttons.add(buttonPanel, BorderLayout.CENTER);		
		
		//add the buttons
		LayoutHelper.addUsingGBL(this, buttons, 0, 2, 3, 1, .1, .1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));		
		
		JPanel extraSpace = new JPanel();
		LayoutHelper.addUsingGBL(this, extraSpace, 0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));		
    }	
	
	/**
	 * Set the default state.
	 */
	private void setDefaults()
	{
		//nothing to set for now
	}
	
	/**
	 * @return SearchOptionsPanel containing the SearchButtonPanel
	 */
	@Override
	public SearchOptionsPanel getParent()
	{
		return mParent;
	}
	
	/**
	 * Obtain the wait handler allowing clients to start and end wait cursor mode.
	 * @return WaitCursorHandler controlling the wait cursor.
	 */
	public WaitCursorHandler getWaitHandler()
	{
		return mParent.getWaitHandler();
	}
	
	/**
	 * Pass the search results on to the parent panel.
	 * @param results RepositoryResults to be set
	 */
	public void setResults(RepositoryResults results)
	{
		mParent.setResults(results);
	}
	
	/**
	 * Enable / Disable the button associated with this panel.
	 * @param enable (True if clients want to enable, false to disable)
	 */
	public void setActionEnabled(boolean enable)
	{	
		fSearchButton.setEnabled(enable);
	}
	
	/**
	 * 
	 * @return boolean indicating whether "Must Contain" was selected.
	 */
	public boolean isMustContainRadioSelected()
	{
		return fMustContainRadio.isSelected();
	}
	
	/**
     * Appends the components of this panel in their traversal order.
     * @param componentOrder Vector of components being appended to.
     */
    public void addComponentOrder(Vector<Object> componentOrder)
    {
    	componentOrder.add(fContainsAnyTermsRadio);
    	componentOrder.add(fMustContainRadio);
    	componentOrder.add( fSearchButton );    	
    }  		
	
	/**
	 * Stores an action used to do the search when invoked.
	 */
	private class SearchAction extends AbstractAction
	{
		/**
		 * Performs an action to initiate a search for which the results 
		 * are then displayed to the user of the application.
		 * @param e ActionEvent
		 */
		public void actionPerformed(ActionEvent e) 
		{
			// The wait cursor starts on the calling thread. finish ends it, and it must be paired
			// with this start.
			getWaitHandler().startWaitCursor();
			
			UITask retrieveTask = 
				new UITask()
				{
					@Override
					public Object work() 
					{ 
						// An empty result set is pushed first so the old results are cleared while
						// the search runs. The real results then replace it.
						RepositoryResults results = new RepositoryResults();
						setResults(results);
						results = SearchCommandUtility.instance().executeSearch(SearchButtonPanel.this);						
						setResults(results);
						return null;
					}
						  
					@Override
					public void finish()
					{
						getWaitHandler().endWaitCursor();
					}					
				};
			retrieveTask.spawn();			
		}
	}
}
