/*
 * Builds a dialog holding a single-selection tree of the repository's topics and records which
 * topic the user picks. The constructor runs init to create the root node, model and tree, then
 * loadTopics to add one node per path segment of each topic, then expandAll to open every branch.
 * The selection listener is the only code that sets selectedTopic and enables OK; expandAll and
 * any empty or root selection disable OK again. Callers read selectedTopic once the dialog has
 * closed.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.ui.component.TopicsUIHelper;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.DefaultTopic;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TopicChooserDialog extends BaseOptionDialog 
{
	private JPanel panel;

	private JScrollPane    topicsScrollPane;
        private JTree topicsTree;
        
        /**
         * Root of the tree; it carries the localized heading label and a null topic, not a
         * repository topic, so the listener and path building skip it.
         */
        protected MyDefaultMutableTreeNode	rootNode;
        protected DefaultTreeModel			treeModel;
        
        /**
         * Holds the topic for the selected non-root node, with its slash-joined path set as the
         * syntax display name, or null when nothing valid is selected.
         */
        public TopicsUIHelper selectedTopic = null;

	public TopicChooserDialog(JFrame parent, ActionListener outHelpListener)
	{
		super(parent, UILocale.getLabel("TopicChooserDialog.title"), true, 0, 1, null, outHelpListener);

		// init must run first, because the panel and tree it creates are laid out below and filled
		// by loadTopics.
		init();

		getContentPane().setLayout(new GridBagLayout());
                
                LayoutHelper.addUsingGBL(getContentPane(), panel, 0, 0, 1, 1, 1, 1,
                                             1, 18, new Insets(5, 5, 0, 0));

		LayoutHelper.addUsingGBL(getContentPane(), this.getButtonPanel(), 0, 1, 1, 1, 0, 0,
		                 2, 18, new Insets(5, 5, 5, 0));
                
                this.setPreferredSize(new Dimension(250, 350));
		this.setMinimumSize(new Dimension(250, 350));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                
                // Topics are loaded before expanding, since expandAll only opens the paths of
                // nodes that already exist.
                this.loadTopics();
                this.expandAll(topicsTree, true);
	}	
        
	private void loadTopics()
	{
            // Every start of the wait cursor is paired with the end in the finally block, so it is
            // restored even when the repository call fails.
            waitHandler.startWaitCursor();
            Repository repository = PESBrowser.getRepository();
            
            try
            {
                List listOfTopics  = repository.getAllTopics();

                for(int topicsCount = 0; topicsCount < listOfTopics.size(); topicsCount++)
                {
                    DefaultTopic topic = (DefaultTopic)listOfTopics.get(topicsCount);

                    // The bare root topic "/" gets no node of its own; its place is taken by
                    // rootNode.
                    if (!topic.getFullPathName().equalsIgnoreCase("/")) 
                    {
                        MyDefaultMutableTreeNode startNode = rootNode;

                        // A leading slash yields an empty first element, so segment j sits at tree
                        // level j; for "/A/B" the array is "", "A", "B" and A belongs at level 1,
                        // B at level 2.
                        String [] topics = topic.getFullPathName().split("/");

                        for (int j = 0; j < topics.length; j++) 
                        {
                            String name = topics[j];

                            if(!name.equalsIgnoreCase(""))
                            {
                                // Searching from the node reached so far keeps matches inside the
                                // current branch, so the same name under another parent is not
                                // reused.
                                MyDefaultMutableTreeNode foundNode = this.searchNode(startNode, name);

                                //might be null if M1/D5/N when D5 exists but M1 doesn't
                                if (foundNode != null) 
                                {
                                    // A match counts only at the level this segment belongs to;
                                    // for "/A" then "/A/B", A is found at level 1 and reused, and
                                    // B is added beneath it, while a second "/A/B" finds B at
                                    // level 2 and adds nothing.
                                    if (foundNode.getLevel() == j) 
                                    {									
                                        //if this is a an existing node then descend tree.
                                        startNode = foundNode;
                                    } 
                                    else 
                                    {
                                        //foundNode is not at the same level therefore need
                                        //to create a new node (started at startNode)
                                        MyDefaultMutableTreeNode newNode = new MyDefaultMutableTreeNode(new TopicsUIHelper(topic, name, 0));
                                        // The new node becomes the parent for the remaining
                                        // segments of this path.
                                        startNode.add(newNode);
                                        startNode = newNode;
                                    }
                                } 
                                else 
                                {
                                    //Entire path is not found create right from root.
                                    MyDefaultMutableTreeNode newNode = new MyDefaultMutableTreeNode(new TopicsUIHelper(topic, name, 0));									
                                    startNode.add(newNode);
                                    startNode = newNode;
                                }
                            }
                        }
                    }
                }
            }
            catch (RepositoryServerConnectionFailedException e1) 
            {
                // On a connection or server error the stack trace is printed and the tree keeps
                // whatever nodes were added before the failure.
                e1.printStackTrace();
            }
            catch (RepositoryServerErrorException e2) 
            {
                e2.printStackTrace();
            }
            finally
            {
                waitHandler.endWaitCursor();
            }
	}
        
        private MyDefaultMutableTreeNode searchNode(MyDefaultMutableTreeNode startNode, String nodeStr) 
	{
            MyDefaultMutableTreeNode					node = null;
            // The enumeration visits startNode itself first and then its subtree level by level,
            // so the shallowest node with the name is returned.
            Enumeration									breadthFirstEnumeration = startNode.breadthFirstEnumeration();

            while(breadthFirstEnumeration.hasMoreElements()) 
            {
                node = (MyDefaultMutableTreeNode) breadthFirstEnumeration.nextElement();
                TopicsUIHelper topic = (TopicsUIHelper) node.getUserObject();
                // The comparison is case-sensitive, unlike the check against "/" in loadTopics.
                if(nodeStr.equals(topic.getTableDisplayName()))
                {
                    return node;
                }
            }
            return null;
        }
        
        private void expandAll(JTree tree, boolean expand) 
	{    
            TreeNode root = (TreeNode) tree.getModel().getRoot();    
            this.expandAll(tree, new TreePath(root), expand);    
            // No node is selected after loading, so OK starts disabled until the listener sees a
            // non-root selection.
            getButtonPanel().getOkButton().setEnabled(false);
        }
    
	private void expandAll(JTree tree, TreePath parent, boolean expand) 
	{    
            // Children are handled before their parent, recursing until leaves are reached and
            // then expanding or collapsing each path on the way back up.
            TreeNode node = (TreeNode) parent.getLastPathComponent();    
            if (node.getChildCount() >= 0) 
            {        
                Enumeration e=node.children();        
                while (e.hasMoreElements()) 
                {            
                    TreeNode n = (TreeNode) e.nextElement();            
                    TreePath path = parent.pathByAddingChild(n);            
                    this.expandAll(tree, path, expand);        
                }    
            } 

            if (expand) 
            {        
                tree.expandPath(parent);    
            }
            else 
            {
                tree.collapsePath(parent);    
            }
        }
        
	private void init()
	{
		panel = new JPanel();
                GridBagLayout panelLayout = new GridBagLayout();
		panel.setLayout(panelLayout);

                rootNode = new MyDefaultMutableTreeNode(new TopicsUIHelper(null, UILocale.getLabel("TopicChooserDialog.topics"), 0));
		treeModel = new DefaultTreeModel(rootNode);
		topicsTree = new JTree(treeModel);
                // Single selection ensures the listener only ever has one node to turn into a
                // topic path.
                topicsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		topicsTree.setShowsRootHandles(true);
                // The listener is attached before topics are loaded, so OK is enabled or disabled
                // by every later selection change.
                topicsTree.addTreeSelectionListener( new MyTreeSelectionListener() );  

		JLabel topicLabel = ControlUtil.createLabelFor(this.topicsTree, "TopicChooserDialog.selectATopic");

		topicsScrollPane = new JScrollPane();
		topicsScrollPane.setPreferredSize(new Dimension(125, 250));
		topicsScrollPane.setViewportView(topicsTree);

		panel.add(topicLabel,
                          new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0,
			                      GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                                 new Insets(5, 5, 5, 5), 0, 0));

		panel.add(topicsScrollPane,
                          new GridBagConstraints(0, 1, 5, 2, 1.0, 1.0,
			                      GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
		                          new Insets(0, 5, 5, 5), 0, 0));
	}

	/**
	 * Returns the Help ID of this dialog
	 */
	@Override
	public int getHelpID()
	{
		return 9244;
	}
        
        class MyTreeSelectionListener implements TreeSelectionListener 
        { 
            public void valueChanged(TreeSelectionEvent e) 
            {
                // A null node means the selection was cleared; that case and the root both fall to
                // the else branch.
                MyDefaultMutableTreeNode node = (MyDefaultMutableTreeNode) topicsTree.getLastSelectedPathComponent();
                if (node != null && !node.isRoot()) 
                {
                    getButtonPanel().getOkButton().setEnabled(true);
                    String topicPath = "";
                    
                    // Walks from rootNode down to the selected node; the root is skipped and each
                    // later node adds a slash and its text, giving "/A/B" when B under A is
                    // selected.
                    Enumeration treePath = node.pathFromAncestorEnumeration(rootNode);
                    while(treePath.hasMoreElements())
                    {
                        MyDefaultMutableTreeNode parentNode = (MyDefaultMutableTreeNode) treePath.nextElement();
                        if(!parentNode.isRoot())
                            topicPath = topicPath + "/" + ((TopicsUIHelper)parentNode.getUserObject()).toString();
                    }
                    selectedTopic = (TopicsUIHelper)node.getUserObject();
                    // The topic object is shared by its node, so this path stays attached to it
                    // when the same node is selected again.
                    selectedTopic.setSyntaxDisplayName(topicPath);
                }
                else
                {
                    getButtonPanel().getOkButton().setEnabled(false);
                    selectedTopic = null;
                }
            }
        }

        @Override
        public String getDialogHelpID()
        {
            return("idh_webhelp_pes_topic_chooser");
        }        
}
