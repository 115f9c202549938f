/* Stand-in for the shared UI library's ViewableTreeNode (outside code): a node that knows its parent. */
package com.qualara.shared.ui.tree;

public interface ViewableTreeNode {
    public ViewableTreeNode getParent();
}
