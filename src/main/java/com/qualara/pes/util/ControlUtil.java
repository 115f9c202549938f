package com.qualara.pes.util;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.util.locale.UILocale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Common control manipulation utilities.
 */
public class ControlUtil
{
    /**
     * The assumed widest character for use with bitmapped fonts.
     */
    public static char WIDE_CHAR = '_';

    /**
     * Create a label for a component.
     *
     * @param component a component to be referenced by the new label
     * @param labelKey a resource key for the component's label
     * @return the new label
     */
    public static JLabel createLabelFor( JComponent component, String labelKey )
    {
        // A missing resource label falls back to the raw key, so the label is never blank.
        String ltext = UILocale.getLabel( labelKey );
        JLabel label = new JLabel( (ltext == null) ? labelKey : ltext );
        JComponent actualComp = component;
        // For an editable combo the label targets the editor text field, so the mnemonic moves
        // focus into the typing area rather than onto the combo itself.
        if ( isEditableCombo(component) )
            actualComp = getComboEditor(component);
        label.setLabelFor( actualComp );
        Integer access = UILocale.getAccessKey( labelKey );
        // Mnemonics are set only when the resource bundle defines an access key for this label.
        if ( access != null )
            label.setDisplayedMnemonic( access.intValue() );
        return label;
    }

    /**
     * Whether the component is a JComboBox and it is editable.
     */
    public static boolean isEditableCombo(JComponent comp)
    {
        return (comp instanceof JComboBox) && ((JComboBox)comp).isEditable();
    }

    /**
     * Returns the combo's editor component cast to JTextField, or null when the component is not
     * an editable JComboBox.
     */
    public static JTextField getComboEditor( JComponent comp )
    {
        JTextField rc = null;
        if ( isEditableCombo(comp) )
        {
            ComboBoxEditor editor = ((JComboBox)comp).getEditor();
            // This cast throws ClassCastException if the combo's editor component is not a
            // JTextField.
            rc = (JTextField) editor.getEditorComponent();
       }
       return rc;
    }

    /**
     * Create a reusable compact button.
     *
     * @param action and action for the button (may be null)
     * @param addListener if an action is supplied, set this flag to true
     * to add the given action as a listener otherwise set it false to
     * simply attach the action to the button
     * @param isFocusTraversable if this toolbar button should participate in
     * UI focus traversel (it generally should not)
     * @return the new button
     */
    public static JButton createCompactButton( Action action, boolean addListener, boolean isFocusTraversable )
    {
        JButton button = createCompactButton( isFocusTraversable );
        // The action is attached even when it is null; setAction already registers a non-null
        // action as a listener, so addListener only disables the button for a null action.
        button.setAction( action );
        if ( addListener && action == null )
            addActionListener( button, action );
        return button;
    }

    /**
     * Create a reusable compact button.
     *
     * @param isFocusTraversable if this button should be is focus traversable
     * @return the new button
     */
    public static JButton createCompactButton( boolean isFocusTraversable )
    {
        JButton button = new JButton();
        button.setFocusable( isFocusTraversable );
        // One-pixel margins keep the button compact around its icon or text.
        button.setMargin( new Insets(1,1,1,1) );
        return button;
    }

    /**
     * Adds the Action as an ActionListener to the button and synchronizes
     * the button's enabled state with the Action's enabled state. A null
     * Action disables the button.
     *
     * @param button the button that will get the action included
     * @param action the Action object that defines the action behaviour
     */
    public static void addActionListener( AbstractButton button, Action action )
    {
        if ( action != null )
        {
            button.addActionListener( action );
            // The enabled state is copied once here; later changes to the action's enabled flag do
            // not reach the button through this call.
            button.setEnabled( action.isEnabled() );
        }
        else
        {
            button.setEnabled( false );
        }
    }

    /**
     * Show a window centered and to the front on the default screen.
     *
     * @param dialog
     */
    public static void showDialogToFrontCenter( JDialog dialog )
    {
        showDialogToFrontCenter( dialog, false );
    }

    /**
     * Show a window centered and to the front on the default screen.
     *
     * @param dialog
     * @param modal
     */
    public static void showDialogToFrontCenter( JDialog dialog, boolean modal )
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = dialog.getPreferredSize();
        // Centering uses the preferred size, not the current size, so the dialog should be packed
        // or sized before this call. A dialog larger than the screen gets negative coordinates.
        dialog.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
        dialog.toFront();
        // Modality is set before setVisible, because a modal dialog blocks the caller inside
        // setVisible(true) until it closes.
        dialog.setModal(modal);
        dialog.setVisible(true);
    }

    /**
     * Show a window relative to its parent and to the front on the default screen.
     *
     * @param dialog the dialog to be brought to the front
     */
    public static void showDialogToFrontCenterOfParent( JDialog dialog )
    {
        showDialogToFrontCenterOfParent(dialog, false);

    }

    /**
     * Show a window relative to its parent and to the front on the default screen.
     *
     * @param dialog the dialog to be brought to the front
     * @param modal if set to true the dialog will be shown modally
     */
    public static void showDialogToFrontCenterOfParent( JDialog dialog, boolean modal )
    {
        // toFront runs before the dialog is shown and positioned here.
        dialog.toFront();
        if ( dialog.getParent() != null )
            dialog.setLocationRelativeTo( dialog.getParent() );
        // The repository is refreshed before the dialog appears, and refreshing is skipped when no
        // repository is open.
        if (PESBrowser.getRepository() != null)
			PESBrowser.getRepository().refresh();
        dialog.setModal( modal );
        dialog.setVisible(true);
    }

    /**
     * After the JTable instance is created (with the appropriate table model and
     * renderers set up) then call this method to set the initial dimensions,
     * min column width, and viewport size of the table.
     *
     * @param table the table to set dimensions on
     * @param widths the preferred number of characters for each column
     * @param minwidth the minimum number of characters for each column's width
     * @param rows the number of visible entries on the table
     */
    public static void setTableDimensions( JTable table, int[] widths, int minwidth, int rows )
    {
        TableColumnModel columnModel = table.getColumnModel();
        FontMetrics ft = table.getFontMetrics( table.getFont() );

        // Assume a bitmap font of fixed width, in which case the average
        // character width is simply the width of the widest character.
        int sw = ft.charWidth( WIDE_CHAR );

        // The returned total, in characters, drives the viewport width below. For example, widths
        // {10, 20} with sw = 7 give 30 characters and a viewport 211 pixels wide.
        int cols = setPreferredWidths( columnModel, widths, sw );
        setMinColumnWidth( columnModel, minwidth, sw );

        // Set the ideal viewport size
        int sh = table.getRowHeight();
        // One extra pixel is added to the summed column widths. The viewport height is row height
        // times the requested visible rows.
        table.setPreferredScrollableViewportSize( new Dimension(sw * cols + 1,
                                                                sh * rows ) );
    }

    /**
     * Set the preferred column widths to the specified
     * number of characters for each column. The widths array must be
     * in the same order as the table's columns.
     *
     * @param columnModel the table model of the table to adjust
     * @param widths array of the preferred number of characters per column
     * @param charWidth the width of the widest character
     * @returns the total number of preferred characters for all columns
     */
    private static int setPreferredWidths( TableColumnModel columnModel, int[] widths, int charWidth )
    {
        int total = 0;
        // widths must not have more entries than the model has columns, or getColumn throws;
        // columns past the array keep their existing width.
        for ( int i=0; i < widths.length; i++ )
        {
            TableColumn col = columnModel.getColumn( i );
            total += widths[i];
            col.setPreferredWidth( charWidth * widths[i] );
        }
        return total;
    }

    /**
     * Set the minimum column width for all the columns of a table.
     *
     * @param columnModel the table model of the table to adjust
     * @param width the min width for each column measured in characters
     * @param charWidth the width of the widest character
     * @returns the total minimum width for all columns
     */
    private static int setMinColumnWidth( TableColumnModel columnModel, int width, int charWidth )
    {
        int cols = columnModel.getColumnCount();
        // For example, minwidth 5 with charWidth 7 gives each column a 35-pixel minimum.
        int size = width * charWidth;
        for ( int i=0; i < cols; i++ )
        {
            TableColumn col = columnModel.getColumn( i );
            col.setMinWidth( size );
        }
        // This is the combined minimum width; setTableDimensions ignores it.
        return size * cols;
    }

    /**
     * Paint a dashed focus rectangle if the component has focus.
     *
     * @param graphics graphics to paint on
     * @param focusColor the color to use for painting the focus rect;
     * if null is supplied then the UIManager default is used
     * @param component the component to paint a focus rect for;
     *  the focus is only painted if the component actually has it
     * @param focusRect the bounds of the focus rect
     */
    public static void paintFocus( Graphics graphics,
                                   Color focusColor,
                                   JComponent component,
                                   Rectangle focusRect )
    {
        if ( component.hasFocus() )
        {
            if ( focusColor == null )
                focusColor = UIManager.getColor( "ToggleButton.focus" );

			Color oldColor = graphics.getColor();
			graphics.setColor( focusColor );
			BasicGraphicsUtils.drawDashedRect( graphics, focusRect.x, focusRect.y,
											   focusRect.width, focusRect.height );
            // The original color is restored so later painting with the same Graphics is
            // unaffected.
            graphics.setColor( oldColor );
        }
    }
}
