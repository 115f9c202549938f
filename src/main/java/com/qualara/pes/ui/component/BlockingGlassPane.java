package com.qualara.pes.ui.component;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
glass pane that blocks input to the components beneath it
*/
public class BlockingGlassPane extends JPanel {
	/**
	 * Nesting depth: each block(true) must be matched by one block(false); only the first block
	 * and final unblock change state.
	 */
	private int mBlockCount = 0;
	private BlockMouse mBlockMouse = new BlockMouse();
	private BlockKeys mBlockKeys = new BlockKeys();

	public BlockingGlassPane() {
		/* make sure that the GlassPane does not show up yet */
		setVisible(false);

		/* make sure that the painted background of the glass
		pane is transparent */
		setOpaque(false);
	}
	/*
	When blocked, mouse, keyboard events will be captured and handled
	by the glass pane. This will prevent them from reaching underlying
	components.
	*/
	public void block( boolean block) {
		if (block) {
			if (mBlockCount == 0) {
				setVisible(true);
				addMouseListener(mBlockMouse);
				// Global dispatcher, so key events are filtered before any component sees them.
				FocusManager.getCurrentManager().addKeyEventDispatcher(
						mBlockKeys);
				setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
			}
			//bump up the block count
			mBlockCount++;
		} else {
			//decrease the block count
			mBlockCount--;

			if (mBlockCount == 0) {
				removeMouseListener(mBlockMouse);
				FocusManager.getCurrentManager().removeKeyEventDispatcher(
					mBlockKeys);
				setCursor(Cursor.getDefaultCursor());
				setVisible(false);
			}
		}
	}

	public boolean isBlocked() {
		return (mBlockCount > 0);
	}
	
	public boolean isZeroBlockCount() {
		return (mBlockCount == 0);
	}

	/* this class is used to prevent the mouse from interacting
	with the components under the glass pane */
	private class BlockMouse extends MouseAdapter {
		/**
		 * Only clicks are consumed; presses, releases and motion are not intercepted here.
		 */
		public void mouseClicked(MouseEvent ev) {
			ev.consume();
		}
	}

	/* this class is used to prevent keyboard events from being
	handled by the components below the glass pane */
	private class BlockKeys implements KeyEventDispatcher {
		public boolean dispatchKeyEvent(KeyEvent ev) {
			Component source = ev.getComponent();
			// Only keys from components inside this pane's parent are swallowed; other windows
			// still receive input.
			if (source != null && SwingUtilities.isDescendingFrom(source,
			  getParent())) {
				ev.consume();
				return true;
			}
			return false;
		}
	}
}
