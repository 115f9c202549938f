/*
 * Backs a folder combo box whose entries are the repository root followed by the chain of folders
 * leading to the selected folder. Each selection rebuilds that chain through setItem, then
 * recomputes a nesting depth per entry and tells listeners the contents changed. getDepth exposes
 * those depths by entry index.
 */
package com.qualara.pes.ui.model;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.shared.ui.tree.ViewableTreeNode;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class FolderComboBoxModel extends AbstractListModel implements ComboBoxModel
{
    /**
     * folders and depths run in parallel: depths[i] is the nesting level of folders.get(i), and
     * both are rebuilt together in setItem.
     */
    Vector folders = new Vector();
    int [] depths = null;
    RepositoryFolder selectedFolder = null;
    final Repository repository;

    public FolderComboBoxModel(Repository repository) throws RepositoryServerException
    {
        this.repository = repository;
    }
    
    /**
     * Synchronized so that two rebuilds do not interleave their clearing and inserting of entries.
     */
    private synchronized void setItem(RepositoryFolder folder) throws RepositoryServerException
    {
        this.folders.clear();
        this.folders.add(repository.getRootFolder());
        
        try
        {
            if (folder != null && !folder.isRootFolder())
            {
                ViewableTreeNode [] fullPath = folder.getFullPath();
                // Path entries are inserted right after the first path element's position; with a
                // path of root, A, B the list becomes root, A, B.
                int insertAtIndex = folders.indexOf(fullPath[0]);

                for (int i = 1; i < fullPath.length; i++)
                {
                    folders.add(++insertAtIndex, fullPath[i]);
                }
            }
        }
        finally
        {
            // Runs even when reading the path fails, so depths matches whatever entries were added
            // and listeners are still notified.
            calculateDepths();
            fireContentsChanged(this, -1, -1);
        }
    }
    
    private void calculateDepths()
    {
        depths = new int [folders.size()];
        
        for (int i = 0; i < depths.length; i++)
        {
            ViewableTreeNode dir = (ViewableTreeNode)folders.get(i);
            ViewableTreeNode parent = dir.getParent();
            depths[i] = 0;
            
            if (parent != null)
            {
                // Searches backward for the nearest earlier entry equal to the parent; in root, A,
                // B the entry B finds A at index 1 and gets depth 2. An entry whose parent is null
                // or absent stays at depth 0.
                for (int j = i-1; j >= 0; j--)
                {
                    if (parent.equals(folders.get(j)))
                    {
                        depths[i] = depths[j]+1;
                        break;
                    }
                }
            }
        }
    }
    
    public int getDepth(int index)
    {
        // Indexes out of range, or a call before any rebuild, give depth 0.
        return depths != null && index >= 0 && index < depths.length ? depths[index] : 0;
    }
    
    private void refresh() throws RepositoryServerException
    {
        setItem(selectedFolder);
    }

    /* (non-Javadoc)
     * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
     */
    public void setSelectedItem(Object obj)
    {
        try
        {
            // A non-folder item fails the cast with ClassCastException; null rebuilds the list as
            // just the root. Repository errors from the rebuild are not passed to the caller.
            selectedFolder = (RepositoryFolder)obj;
            refresh();
        }
        catch (RepositoryServerException e)
        {
        }
    }
    
    /* (non-Javadoc)
     * @see javax.swing.ComboBoxModel#getSelectedItem()
     */
    public Object getSelectedItem()
    {
        return selectedFolder;
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getSize()
     */
    public int getSize()
    {
        return folders.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.ListModel#getElementAt(int)
     */
    public Object getElementAt(int index)
    {
        return folders.elementAt(index);
    }

}
