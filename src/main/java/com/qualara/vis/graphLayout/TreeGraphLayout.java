package com.qualara.vis.graphLayout;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.util.IntList;

import java.util.Arrays;

/**
 * Layout graphs as trees.  If the graph is a tree and no root parameter is
 * given, the links are used as they are.  If the root parameter is provided
 * by the application then that node is used as the root of the tree.
 * Otherwise, the layout attempts to make a spanning tree out of the graph;
 * that is, a subgraph which is a tree that includes all of the nodes of the
 * graph.
 * <p>
 * The positions of the children of a particular node spread out symmetrically
 * on either side of the parent's x-coordinate.
 */
public class TreeGraphLayout extends GraphLayout {

    /**
     * The links touching each node, indexed by node.
     */
    private final Link[][] nodeLinks;

    /**
     * Make sure we have a tree-like graph.  The parameter root may be
     * <tt>null</tt>, in which case the links are kept if they already form a
     * tree.  Otherwise the root must be the ID of a node.  In order to make the
     * tree out of an untree-like graph, we find a spanning tree.
     */
    private static Link[] modifyLinks(Node[] nodes,
                                      Link[] links,
                                      String root)
                                         throws BadParameterException {

        // Stays null when no root ID is given, which lets makeTreeLike choose the root itself.
        GraphNode rootNode = null;

        if (root != null) {
            /* find the node */
            for (int n = 0; n < nodes.length; n++) {
                GraphNode gNode = (GraphNode) nodes[n];
                if (root.equals(gNode.id)) {
                    rootNode = gNode;
                    break;
                }
            }

            if (rootNode == null) {
                // A root ID that matches no node is rejected here, before any layout work is done.
                throw new BadParameterException("root", root);
            }
        }

        // Links are rebuilt when the count test fails or when a root is given. A root forces a
        // rebuild even for a valid tree, so the links get directed away from that node.
        if (notTree(nodes, links) || (rootNode != null)) {
            links = GraphLayoutUtility.makeTreeLike(nodes, links, rootNode);
        }

        return links;
    }

    /**
     * A tree has one more node than it has links.
     */
    private static boolean notTree(Node[] nodes, Link[] links) {
        // This only compares counts. Five nodes and four links pass, even if one link is
        // duplicated and another node is left unconnected.
        return nodes.length != links.length + 1;
    }

    public TreeGraphLayout(Node[] nodes, Link[] links, String root)
                                         throws BadParameterException {
        // The links have to be fixed before the superclass stores them, so this.links below
        // already holds the tree-like set.
        super("tree", nodes, modifyLinks(nodes, links, root), null, null, null);

        for (int i = 0; i < nodes.length; i++) {
            // Every node gets an Info carrying its array index. getSize and linearLayout cast
            // getInfo() to Info, so this has to run before step().
            nodes[i].setInfo(new Info(i));
        }

        // Built from this.links, the modified set, not from the links parameter.
        nodeLinks = makeNodeLinkArray(nodes, this.links);
    }

    /**
     * Draw the graph as a non-overlapping tree.  The node/link pointers have
     * already been placed by the constructor.
     */
    public void step() {
        /* find the biggest group */
        int root = 0;
        // The node with the largest subtree becomes the root. On a tie the lowest index wins, so
        // if nodes is empty, root stays 0.
        for (int i = 1; i < nodes.length; i++) {
            if (getSize(i) > getSize(root)) {
                root = i;
            }
        }

        /* the linear layout */
        IntList levels = new IntList();
        // The root spans x from 0 to 1 at level 0. Children split that span in proportion to their
        // subtree sizes.
        linearLayout(root, 0, 0.0, 1.0, levels);

        /* re-scale the x-units by the same number as the deepest group,
           so that the y-units are equally spaced and not too crowded */
        rescaleLinearLayout(levels);

        return;
    }

    private static class Info {
        /**
         * Index in the data array.
         */
        int index;

        /**
         * Size of the sub-tree rooted at this node.  The value 0 is used as
         * a flag that the subtree size has not yet been computed.
         */
        private int subTreeSize;

        private Info(int index) {
            this.index = index;
        }
    }

    /**
     * Find and return the size of the subgroup rooted at node index <tt>root</tt>.
     */
    private int getSize(int root) {
        Node rootNode = nodes[root];

        Info rootInfo = (Info) rootNode.getInfo();

        // A size of 0 means not yet computed. Every computed size is at least 1, so a cached value
        // is never mistaken for the flag.
        if (rootInfo.subTreeSize > 0) {
            return rootInfo.subTreeSize;
        }

        int subTreeSize = 0;

        Link[] links = nodeLinks[root];

        for (int l = 0; l < links.length; l++) {
            // Only outgoing links are counted. A cycle of outgoing links would recurse with no
            // end.
            if (links[l].getFrom() == nodes[root]) {
                subTreeSize +=
                    getSize(((Info) links[l].getTo().getInfo()).index);
            }
        }

        // A leaf has size 1, not 0. That keeps widths nonzero and marks the value as cached.
        rootInfo.subTreeSize = Math.max(subTreeSize, 1);

        return rootInfo.subTreeSize;
    }
    
    /**
     * <i> FACTOR <i/> decides the distance between nodes of the same level.
     */
    private static final double FACTOR = 0.5;

    /**
     * Find the linear layout of the subgroup rooted at <tt>root</tt>.
     *
     * @param root the root of the subgroup being laid out.
     * @param level the depth of this node below the root of the tree.
     * @param start the value of x at the left end of the group.
     * @param width the width of the group in x.
     * @param levels counts of the number of blocks at each level, to allow
     *        further scale adjustment later.
     */
    private void linearLayout(int root,
                              int level,
                              double start,
                              double width,
                              IntList levels) {
        Node rootNode = nodes[root];
        // The node is centred in its span. For start 0.25 and width 0.5 it lands at x 0.75, and y
        // is the level number.
        rootNode.moveTo(start + width / 2.0, level);
        /* tag the node with its level so that nodes at the same position
           on different levels are kept apart */
        if (rootNode.getGroup() == null) {
			// The group tag also marks the node as placed. The incoming-link loop below skips
			// nodes whose group is not null.
			rootNode.setGroup(Integer.toString(level));
		} else {
			rootNode.setGroup(rootNode.getGroup() + "-"
					+ Integer.toString(level));
		}

        // Levels are entered depth-first, one deeper at a time, so a new level is always exactly
        // size().
        if (levels.size() <= level) {
            levels.add(1);
        } else {
            levels.set(level, levels.get(level) + 1);
        }

        // Sorting puts the links in centre-out order, so the earliest links sit near the middle.
        Link[] links = sort(nodeLinks[root]);

        /**
         * True if this node is on the deepest level reached so far.
         */
        boolean deepest = level == levels.size() - 1;

        /**
         * Length in x-units of this group.
         */
        double xWidth = getSize(root);

        /**
         * Offset in x-units from "start" at which the next subgroup is placed.
         */
        double start2 = 0.0;

        // On the deepest level the span gets padding of 0.5 per link and 0.25 at the left edge.
        // For size 3 with 2 links, xWidth is 4.
        if (deepest) {
            xWidth += links.length / 2.0;
            
            /* in this case its factor is 0.25, rather than 0.5*/
            start2 += FACTOR / 2;
        }
        for (int l = 0; l < links.length; l++) {

            // identify the outgoing link
            if (links[l].getFrom() == rootNode) {

                // get the subgroup node
                Node node0 = links[l].getTo();
                // Recursion needs the array index, which is read from the Info set up in the
                // constructor.
                int n0 = ((Info) node0.getInfo()).index;

                // The child's span is width × start2/xWidth wide at its left edge, and width ×
                // subTreeSize/xWidth wide. For width 1, xWidth 4 and a child of size 1 at start2
                // 0.25, that gives start 0.0625 and width 0.25.
                linearLayout(n0,
                             level + 1,
                             start + width * start2 / xWidth,
                             width * ((Info) node0.getInfo()).subTreeSize / xWidth,
                             levels);

                // subTreeSize is read straight from the field here. getSize has already cached it
                // for every child, because getSize(root) walked all outgoing links.
                start2 += ((Info) node0.getInfo()).subTreeSize;
                if (deepest) {
                    start2 += FACTOR;
                }
            }
        }
        
        /* lay out the sources of incoming links that have not been placed yet */
        
        for (int i = 0; i < links.length; i++) {
            // Nodes reached only through incoming links are placed as children too. That covers
            // links whose direction points back toward the chosen root.
            if (links[i].getTo() == rootNode) {
			   Node node0 = links[i].getFrom();
			   if (node0.getGroup() == null) {
                int n0 = ((Info) node0.getInfo()).index;
                // subTreeSize may still be 0 here if getSize never reached this node. That would
                // give the node a zero-width span.
                linearLayout(n0, level + 1, start + width * start2 / xWidth,
                        width * ((Info) node0.getInfo()).subTreeSize / xWidth,
                        levels);
				start2 += ((Info) node0.getInfo()).subTreeSize;

				if (deepest) {
					start2 += FACTOR;
				}
			   }
			}
		}
    }

    /**
     * Rescale the width unit based upon the deepest group.
     */
    private void rescaleLinearLayout(IntList levels) {
        // n is the most nodes found on any one level, and it is at least 1.
        int[] level = levels.asArray();
        int n = 1;
        for (int i = 0; i < level.length; i++) {
            n = Math.max(n, level[i]);
        }

        for (int i = 0; i < nodes.length; i++) {
            Node node0 = nodes[i];
            // x is scaled from the 0 to 1 range by 0.5 × n, while y stays as the level number.
            // With at most 6 nodes on a level, x runs from 0 to 3.
            node0.moveTo(node0.getBounds().getCenterX() * FACTOR * n,
                         node0.getBounds().getCenterY());
        }
    }

    /**
     * Sort <tt>links</tt>, then place them alternately right and left of the
     * middle of the returned array.
     */
    private Link[] sort(Link[] links) {
        // Sorts the shared nodeLinks row in place, using the natural ordering of Link.
        Arrays.sort(links);

        Link[] sortedLinks = new Link[links.length];

        for (int l = 0; l < links.length; l++) {
            // For 4 links, n is 2, and the sorted links land at slots 2, 1, 3, 0. Every slot gets
            // filled, for odd counts as well as even.
            int n = links.length / 2;
            if (l % 2 == 0) {
                sortedLinks[n + l / 2] = links[l];
            } else {
                sortedLinks[n - l / 2 - 1] = links[l];
            }
        }

        return sortedLinks;
    }
}
