package com.qualara.pes.ui.component;

import com.qualara.pes.ui.dialog.FileVersionSelectionDialog;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table that can drop its scroll pane column header and routes Escape and Enter to the enclosing
 * dialog.
 */
public class AccessibleTable extends JTable 
{
	protected String label = "";
	private boolean columnHeadersEnabled = true;
	

	public AccessibleTable()
	{
		this(null, "");
	}

	public AccessibleTable(TableModel model)
	{
		this(model, "");
	}

	public AccessibleTable(String _label)
	{
		this(null, _label);
	}

	public AccessibleTable(TableModel model, String _label)
	{
		super(model);
		label = _label;
		// Commits or ends an in-progress cell edit when focus leaves the table.
		putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
		// A key typed on a cell starts editing and moves focus into the editor.
		setSurrendersFocusOnKeystroke(true);
	}

	/**
	 * @return true if column headers be created by the scrollpane
	 */
	public boolean isColumnHeadersEnabled() {
		return columnHeadersEnabled;
	}

	/**
	 * @param val true lets the enclosing scroll pane keep the column header view,
	 * 		      false removes it
	 */
	public void setColumnHeadersEnabled(boolean val) {
		columnHeadersEnabled = val;
	}
	

	/**
	 * Runs when the table is added to a scroll pane, so setColumnHeadersEnabled must be called
	 * before that to take effect.
	 */
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		if (!isColumnHeadersEnabled()) {
			Container p = getParent();
			if (p instanceof JViewport) {
				Container gp = p.getParent();
				if (gp instanceof JScrollPane) {
					JScrollPane scrollPane = (JScrollPane)gp;
					// Make certain we are the viewPort's view and not, for
					// example, the rowHeaderView of the scrollPane -
					// an implementor of fixed columns might do this.
					JViewport viewport = scrollPane.getViewport();
					if (viewport == null ||
							viewport.getView() != this){
						return;
					}
					scrollPane.setColumnHeaderView(null);
				}
			}
		}
	}

	
	protected void processKeyEvent(KeyEvent e) {
		int keycode = e.getKeyCode();
		Window win = SwingUtilities.getWindowAncestor(this);
		// Assumes the window ancestor is a FileVersionSelectionDialog; any other window gives a
		// ClassCastException here.
		FileVersionSelectionDialog dlg = (FileVersionSelectionDialog)win;
		
		if (keycode==KeyEvent.VK_ESCAPE || keycode==KeyEvent.VK_ENTER) {
			KeyboardFocusManager focusManager =
					KeyboardFocusManager.getCurrentKeyboardFocusManager();
			// Focus moves off the table first so the cell editor ends its edit before the dialog
			// acts.
			focusManager.focusNextComponent();
			if (keycode==KeyEvent.VK_ESCAPE)
				dlg.onCancel();
			else if (keycode==KeyEvent.VK_ENTER)
				dlg.onOk();
			// Consumed so the table's own Enter and Escape bindings do not also run.
			e.consume();
		}
		else
			super.processKeyEvent(e);
	}

	
}
