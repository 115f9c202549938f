package com.qualara.search.ui.panel;

import com.qualara.pes.util.UITask;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnectionDescriptor;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.SearchCommandFactory;
import com.qualara.search.ui.SearchUISettings;
import com.qualara.search.ui.model.RepositoryResult;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.Validate;

/**
 * Provides the search panel.
 * This is the top-level panel container for the searching UI.
 */
public class SearchPanel extends JPanel implements PropertyChangeListener {

	/**
	 * Constructor.
	 * @param repository (Repository) the repository from which results are to be found.
	 * @param onRetrieve (ActionListener) the listener that should be notified of actions in this panel
	 * @param onCancel (ActionListener) the listener that should be notified of actions in this panel
	 * @param waitHandler (WaitCursorHandler) the handler to which wait-cursor actions are to be delegated
	 */
	public SearchPanel(Repository repository, ActionListener onRetrieve, ActionListener onCancel, WaitCursorHandler waitHandler) {
		Validate.notNull(repository);
		Validate.notNull(onRetrieve);
		Validate.notNull(onCancel);
		Validate.notNull(waitHandler);
		
		this.waitHandler = waitHandler;
		this.repository = repository;
		
		this.searchAction = new SearchAction();
		
		String repName = UILocale.getLabel("SearchPanel.NoRepositoryName");
		RepositoryConnectionDescriptor connDescriptor = this.repository.getRepositoryConnectionDescriptor();
		if (connDescriptor != null)
			repName = connDescriptor.getHostName();
		
		this.searchTermsPanel = new SearchTermsPanel(this.searchAction, 
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						SearchPanel.this.resultingDetailsPanel.reset();
					}
				}
		);
		this.resultingDetailsPanel = new ResultingDetailsPanel(repName, onRetrieve, onCancel);
		
		JSplitPane splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitter.setDividerSize(5);
		splitter.setLeftComponent(this.searchTermsPanel);
		splitter.setRightComponent(this.resultingDetailsPanel);
		
		this.setLayout(new BorderLayout());
		this.add(splitter, BorderLayout.CENTER);
		Dimension termsDim = this.searchTermsPanel.getPreferredSize();
		Dimension resultsDim = this.resultingDetailsPanel.getPreferredSize();
		// Preferred size is the two panels placed side by side, with their widths summed. The
		// height is the taller of the two plus 10 pixels of margin.
		Dimension dim = new Dimension(termsDim.width + resultsDim.width, 10 + Math.max(termsDim.height, resultsDim.height));
		this.setPreferredSize(dim);
		
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		// Both the temporary and the permanent focus owner are watched, so the default button
		// follows every focus move. The listener is registered on the global focus manager only
		// while this panel is displayable.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", this);
	}
	
	@Override
	public void removeNotify() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", this);
		super.removeNotify();
	}
	
	public SearchTermsPanel getSearchTermsPanel() {
		return this.searchTermsPanel;
	}
	
	public Repository getRepository() { 
		return this.repository;
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Minimum widths are recomputed on every resize to 15% and 25% of the current width. For
		// example, at 1000 pixels the minimums are 150 and 250, which limits how far the divider
		// can be dragged.
		this.searchTermsPanel.setMinimumSize(new Dimension((int)(width * 0.15), this.searchTermsPanel.getPreferredSize().height));
		this.resultingDetailsPanel.setMinimumSize(new Dimension((int)(width * 0.25), this.resultingDetailsPanel.getPreferredSize().height));
	}
	
	
	/** 
	 * AbstractAction to launch the search functionality.
	 * Runs the search in a UITask.
	 */
	private class SearchAction extends AbstractAction {
		
		public void actionPerformed(ActionEvent e) {
			// The wait cursor is started before spawning, and finish ends it. This pairing assumes
			// UITask always calls finish, even when work fails.
			SearchPanel.this.waitHandler.startWaitCursor();
			
			UITask retrieveTask = new UITask() {
				@Override
				public Object work() {
					SearchCommandFactory searchFactory = SearchUISettings.getSearchCommandFactory();
					RepositoryResults results = searchFactory.executeSearch(SearchPanel.this);
					// Results are handed to the details panel from within work(), whatever thread
					// UITask runs that on.
					SearchPanel.this.resultingDetailsPanel.setResults(results);
					return null;
				}
				
				@Override
				public void finish() {
					SearchPanel.this.waitHandler.endWaitCursor();
				}
			};

			retrieveTask.spawn();
		}
	}
	
	/**
	 * Sets the root pane's default button according to which sub-panel owns the focus.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The permanent focus owner is read now, but the default button is changed later on the
		// event thread, after this focus change has been dispatched.
		final Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// No root pane means the panel is not yet in a window, so there is no default button to
		// set.
		if (this.getRootPane() != null)
			SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					if (SearchPanel.this.isChildOf(component, SearchPanel.this.searchTermsPanel)) {
						SearchPanel.this.getRootPane().setDefaultButton(SearchPanel.this.searchTermsPanel.getSearchButton());
					} else {
						// When focus is outside both sub-panels, the current default button is
						// left unchanged.
						if (SearchPanel.this.isChildOf(component, SearchPanel.this.resultingDetailsPanel)) {
							SearchPanel.this.getRootPane().setDefaultButton(SearchPanel.this.resultingDetailsPanel.getDefaultButton());
						}
					}
				}			
			});
	}
	  
	private boolean isChildOf(Component child, JPanel panel) {
		// Walks up the parent chain from child. It is true when the panel itself or any ancestor
		// of child is the panel, and false for null.
		if (panel == child)
			return true;
		if (child == null || child.getParent() == null)
			return false;
		return isChildOf(child.getParent(), panel);
	}
	
	private boolean isResultingDetailsComponent(Component component) {
		if (component == this.resultingDetailsPanel)
			return true;
		if (component == null || component.getParent() == null)
			return false;
		return isResultingDetailsComponent(component.getParent());
	}
	
	public Collection<RepositoryResult> getSelectedModelRows() {
		return this.resultingDetailsPanel.getSelectedModelRows();
	}
	
    private SearchTermsPanel searchTermsPanel;
    private ResultingDetailsPanel resultingDetailsPanel;
    private Repository repository;
    private Action searchAction;
    private WaitCursorHandler waitHandler;
}
