// Stand-in for the tree-node type of the maker's shared UI library (not available): a node that knows its parent.
package com.qualara.shared.ui.tree;

/**
 * A node of a tree shown on screen, such as a repository folder.
 */
public interface ViewableTreeNode
{
	/**
	 * @return the parent node, or null for the root
	 */
	ViewableTreeNode getParent();
}
