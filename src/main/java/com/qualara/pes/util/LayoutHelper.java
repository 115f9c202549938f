/*
 * Adds components to containers laid out with GridBagLayout, filling a GridBagConstraints from
 * positional arguments. The first two overloads write into a constraints object the caller
 * supplies and add through the container. The weighted overloads build fresh constraints, add the
 * component, and then register the constraints directly on the container's GridBagLayout.
 */
package com.qualara.pes.util;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * Helpers for dealing with the tedious issues of layout managers.
 */
public class LayoutHelper
{
    public static void addUsingGBL(
                            Container parent,
                            JComponent component,
                            GridBagConstraints c,
                            int gridx,
                            int gridy,
                            int gridwidth,
                            int gridheight,
                            int anchor,
                            Insets insets )
    {
        // The caller's constraints object is changed in place, so fields not set here, such as
        // fill and the weights, keep whatever an earlier use left in them.
        c.gridx =  gridx; // where column begins
        c.gridy =  gridy; // where row begins
        c.gridwidth = gridwidth; // how many column
        c.gridheight =  gridheight; // how many row it spans
        c.anchor = anchor; // anchor = WEST/ EAST/ CENTER

        // A null insets value means no padding; a non-null one is shared by reference with the
        // constraints.
        if ( insets == null )
            c.insets = new Insets( 0,0,0,0 );
        else
            c.insets = insets;
        parent.add( component, c );
    }

    public static void addUsingGBL(
                            Container parent,
                            JComponent component,
                            GridBagConstraints c,
                            int gridx,
                            int gridy,
                            int gridwidth,
                            int gridheight,
                            int anchor,
                            Insets insets,
                            int ipadx,
                            int ipady )
    {
        c.gridx =  gridx; // where column begins
        c.gridy =  gridy; // where row begins
        c.gridwidth = gridwidth; // how many column
        c.gridheight =  gridheight; // how many row it spans
        c.anchor = anchor; // anchor = WEST/ EAST/ CENTER

        if ( insets == null )
            c.insets = new Insets( 0,0,0,0 );
        else
            c.insets = insets;

        // Internal padding is written into c as well, so a later call through the shorter overload
        // with the same c keeps these values.
        c.ipadx = ipadx;
        c.ipady = ipady;
        parent.add( component, c );
    }

    public static void addUsingGBL(
                            Container jComponent,
                            JComponent obj,
                            int x,
                            int y,
                            int rows,
                            int cols,
                            double weight_x,
                            double weight_y,
                            int fill,
                            int align )
    {
        // Defaults to a one-pixel inset on every side.
        addUsingGBL( jComponent, obj, x, y, rows, cols, weight_x, weight_y,
                     fill, align, new Insets( 1, 1, 1, 1 ) );
    }

    public static void addUsingGBL(
                            Container jComponent,
                            JComponent obj,
                            int x,
                            int y,
                            int rows,
                            int cols,
                            double weight_x,
                            double weight_y,
                            int fill,
                            int align,
                            Insets insets )
    {
        GridBagLayout gbl;

            LayoutManager layout = jComponent.getLayout();

        // A container without a GridBagLayout gets nothing added, and the call returns silently.
        if ( layout instanceof GridBagLayout )
        {
            gbl = (GridBagLayout) layout;
        }
        else
        {
            return;
        }

        GridBagConstraints cons = new GridBagConstraints();

        // Adding without constraints first registers defaults, which the setConstraints call at
        // the end replaces.
        jComponent.add( obj );
        cons.gridx = x;
        cons.gridy = y;
        // The value passed as rows becomes the column span, and cols becomes the row span.
        cons.gridwidth = rows;
        cons.gridheight = cols;
        cons.fill = fill;
        cons.anchor = align;
        cons.weightx = weight_x;
        cons.weighty = weight_y;
        if ( insets != null )
        {
            // Values are copied into the insets that GridBagConstraints creates, so the caller's
            // Insets object is not shared; a null insets leaves those defaults at zero.
            cons.insets.top = insets.top;
            cons.insets.left = insets.left;
            cons.insets.bottom = insets.bottom;
            cons.insets.right = insets.right;
        }
        gbl.setConstraints ( obj, cons );
    }
}
