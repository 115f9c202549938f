package com.qualara.pes.ui.component;

import com.qualara.pes.util.ControlUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JList;

/**
 * List that paints its own focus rectangle and repaints on focus changes so that rectangle appears
 * and disappears.
 */
public class AccessibleList extends JList implements FocusListener {
    boolean mIsDefaultSelBkg;  // true -- default [derived] BackgroundSelectionColor
                                // false -- BackgroundSelectionColor == Background

    public AccessibleList(boolean isDefaultSelBkg) {
        mIsDefaultSelBkg = isDefaultSelBkg;
        // With the selection background equal to the background, selected rows look unselected, so
        // only the focus rectangle shows.
        if (isDefaultSelBkg == false) { // the portion of the list with focus does not
                                        // have an item selected
            setSelectionBackground(getBackground());
            setSelectionForeground(Color.black);
        }
        addFocusListener(this);
        return;
    }
    
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if ( hasFocus() )
        {
            Rectangle r = null;
            Color c = null;
            this.getMinSelectionIndex();

            if ( this.getModel().getSize() > 0 )
            {
                r = this.getCellBounds( 0, 0 );
                // Painting with focus clears the selection every time, so this list cannot keep a
                // selected item while focused.
                this.setSelectedIndex( -1 );
                if (mIsDefaultSelBkg)
                    c = Color.white; // default [derived] BackgroundSelectionColor setting
                             		 // can appear gray, so using white to avoid this
            }
            else
            {
                // An empty list has no cell bounds, so a 16-pixel-high rectangle inset from the
                // edges marks focus instead.
                r = new Rectangle( 4, 3, this.getWidth() - 6, 16 );
            }
            // c stays null unless the list is non-empty and uses the default selection background.
            ControlUtil.paintFocus( g, c, this, r );
        }
    }

    public void focusGained(FocusEvent e) { repaint(); }

    public void focusLost(FocusEvent e) { repaint(); }
    
}
