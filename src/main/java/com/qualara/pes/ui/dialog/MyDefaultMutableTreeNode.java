/*
 * A DefaultMutableTreeNode that holds the given user object and adds no behavior.
 */
package com.qualara.pes.ui.dialog;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the topic tree.
 */
@SuppressWarnings("serial")
public class MyDefaultMutableTreeNode extends DefaultMutableTreeNode
{
	public MyDefaultMutableTreeNode(Object userObject)
	{
		super(userObject);
	}
}
