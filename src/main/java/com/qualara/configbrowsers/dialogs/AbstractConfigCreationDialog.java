/*
 * Builds and shows a modal creation form whose fields come from a subclass and whose Finish and
 * Cancel buttons come from shared code. Each constructor sets the title from the resource bundle,
 * then runs initWork, which stacks the subclass's createInputPanel above the button panel, wires
 * Enter and Escape on focusable components to those buttons, centres the window and shows it.
 * Because the dialog is modal, setVisible blocks, so a constructor returns only after the dialog
 * is disposed, and createInputPanel runs before the subclass constructor body and field
 * initializers. Subclasses check and save input in doFinishAction and can report problems through
 * ErrorMessage.
 */
package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.pes.util.LayoutHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*
 * Base class for repository elements creation. Centralizes common behavior.
 */
public abstract class AbstractConfigCreationDialog extends JDialog
		implements KeyListener {

	/**
	 * Both buttons stay null until createButtonPanel runs inside initWork.
	 */
	private JButton finishButton = null;
	private JButton cancelButton = null;


	private AbstractConfigDefinitionResource resource = null;
	/*
	 * Create a creation dialog
	 */
	protected AbstractConfigCreationDialog(
			AbstractConfigDefinitionResource resource,
			String titleReference) {
		// No owner window here, so it is the later setModal(true) that makes showing the dialog
		// block.
		super();
		setTitle(resource.getText(titleReference));
		// Must be assigned before initWork, because the input and button panels read their labels
		// and buttons through getResource.
		this.resource = resource;
		initWork();
	}
	/*
	 * Create a creation dialog
	 */
	protected AbstractConfigCreationDialog(
			AbstractConfigDefinitionResource resource,
			Frame parent,
			String titleReference) {
		super(parent, resource.getText(titleReference), true);
		this.resource = resource;
		initWork();
	}
	/*
	 * Create a creation dialog
	 */
	protected AbstractConfigCreationDialog(
			AbstractConfigDefinitionResource resource,
			JDialog parent,
			String titleReference) {
		super(parent, resource.getText(titleReference), true);
		this.resource = resource;
		initWork();
	}
	/**
	 * Lets the anonymous listeners reach the dialog, since inside them this refers to the
	 * listener.
	 */
	protected AbstractConfigCreationDialog getMyself() {
		return this;
	}
	protected abstract void doFinishAction();

	protected abstract JPanel createInputPanel();
	protected AbstractConfigDefinitionResource getResource() {
		return resource;
	}
	protected JPanel createButtonPanel() {
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		// The resource builds both buttons from the "finish" and "cancel" keys; keyPressed clicks
		// these same instances.
		finishButton = getResource().getJButton("finish");
		finishButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						doFinishAction();
					}
				});

		cancelButton = getResource().getJButton("cancel");
		cancelButton.addActionListener
		(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						getMyself().dispose();
					}
				}
		);
		buttons.add(getFinishButton());
		// A 5-pixel spacer between the two buttons in the flow.
		buttons.add(Box.createVerticalStrut(5));
		buttons.add(getCancelButton());
		return buttons;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}
	public JButton getFinishButton() {
		return finishButton;
	}
	protected void addGridComponent(
			JPanel parent,
			JComponent component,
			int col, int row) {
		// Adds one cell that fills horizontally, is anchored top-left and has 5-pixel insets on
		// every side; the two indexes are forwarded with row before col.
		LayoutHelper.addUsingGBL(
				parent,
				component,
				row,
				col,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				new Insets(5,5,5,5));
	}

	private Container createContentContainer() {
		JPanel content = new JPanel();
		BoxLayout box = new BoxLayout(content, BoxLayout.PAGE_AXIS);
		content.setLayout(box);
		// The subclass's createInputPanel runs here, still inside the superclass constructor.
		content.add(createInputPanel());
		content.add(Box.createVerticalStrut(5));
		content.add(createButtonPanel());
		return content;
	}
	private void initWork() {
		getContentPane().add(createContentContainer());

		// Must follow adding the content, because only components already in the tree get the
		// listener; anything added afterwards will not react to Enter or Escape.
		setCommonKeyEventsOnAllFocusables();

		pack();

		setResizable(false);
		// Centres the dialog by its preferred size; for example, a 400x300 dialog on a 1920x1080
		// screen gets x=(1920-400)/2=760 and y=(1080-300)/2=390.
		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		double width = getPreferredSize().getWidth();
		double height = getPreferredSize().getHeight();
		setBounds(
				(int)(windowSize.getWidth() - width)/2,
				(int)(windowSize.getHeight() - height)/2,
				(int)width, (int)height);
		setModal(true);
		// Blocks until the dialog is disposed, because the dialog is modal.
		setVisible(true);
	}
	public void keyPressed(KeyEvent e) {
		// Enter clicks Finish and Escape clicks Cancel; doClick runs their listeners as a mouse
		// press would.
		if ( KeyEvent.VK_ENTER == e.getKeyCode() ) {
			getFinishButton().doClick();
		}
		else if ( KeyEvent.VK_ESCAPE == e.getKeyCode() )
			getCancelButton().doClick();
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
	protected void setCommonKeyEventsOnAllFocusables() {
		recursivelySetCommonKeyEvents(this);
	}

	/**
	 * Depth-first walk that registers this dialog as key listener on each focusable component,
	 * skipping JOptionPane instances and null children.
	 */
	private void recursivelySetCommonKeyEvents(Component component) {
		if ( component != null ) {
			if ( component.isFocusable() && !(component instanceof JOptionPane))
				component.addKeyListener(this);
			if ( component instanceof Container ) {
				Container container = (Container)component;
				int componentCount = container.getComponentCount();
				for (int i=0; i<componentCount; ++i)
					recursivelySetCommonKeyEvents(container.getComponent(i));
			}
		}
	}
	/*
	 * Convenience method to create a label for a component.
	 */
	protected JLabel makeLabel(String labelReference, JComponent component) {
		return getResource().createJLabel(component, labelReference);
	}
	/*
	 * Convenience method to get a text string corresponding to reference.
	 * @return the corresponding text string.
	 */
	protected String getText(String reference) {
		return getResource().getText(reference);
	}
	protected String getMessage(String messageReference) {
		return getResource().getString(messageReference);
	}
	/*
	 * Convenience class to display an error message through
	 * an error dialog box
	 */
	protected class ErrorMessage {
		private AbstractConfigCreationDialog owner = null;
		private StringBuffer message = new StringBuffer();
		private String title = null;
		/*
		 * Build up an error message
		 */
		public ErrorMessage(AbstractConfigCreationDialog owner, String title) {
			this.owner = owner;
			this.title = title;
		}
		/*
		 * Add an error
		 */
		public void addError(String err) {
			// Separates errors with a newline and adds no leading one: adding "a" and then "b"
			// gives "a\nb".
			if ( message.length() > 0 )
				message.append("\n");
			message.append(err);
		}
		/*
		 * Get all errors that have been accumulated.
		 */
		public String getErrors() {
			return message.toString();
		}
		/*
		 * Get the owner for which errors are displayed
		 */
		public AbstractConfigCreationDialog getOwner() {
			return owner;
		}
		/*
		 * Get the title for the message box
		 */
		public String getTitle() {
			return title;
		}
		/*
		 * Display an error dialog corresponding to the errors that have
		 * been collected.
		 */
		public boolean display() {
			// With no errors it shows nothing and returns false; otherwise it shows a modal error
			// box over the owner and returns true, so callers can read true as "checks failed".
			if (message.length() == 0 ) return false;
			JOptionPane.showMessageDialog(
					getOwner(),
					getErrors(),
					getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return true;
		}
	}
}
