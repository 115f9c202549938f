/*
 * Fills a property list model with one check box per repository version label, preceded by a
 * pre-selected "LATEST" box. VersionLabelRefresher fetches the labels when the base model asks for
 * values.
 */
package com.qualara.pes.ui.model;

import com.qualara.pes.util.StringUtil;
import com.qualara.repository.client.application.Repository;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;

public class LabelsCheckBoxListModel extends DefaultPropertyComboBoxModel
{
    
    public LabelsCheckBoxListModel (Repository repository)
    {
        super(new VersionLabelRefresher(repository));
    }
    
    static class VersionLabelRefresher implements PropertyListModel.Refresher
    {
        final Repository repository;
        
        public VersionLabelRefresher (Repository service)
        {
            repository = service;
        }
        
        public boolean addValues(List list)
        {
            try
            {
                List allLabels = repository.getAllLabels();                                
                // The "LATEST" box is added before the label boxes and starts checked; each label
                // box starts unchecked and carries the full label text.
                JCheckBox latest_label_cb = new JCheckBox(new String("LATEST"));
                latest_label_cb.setSelected(true);
                list.add(latest_label_cb);
                for(int i=0; i < allLabels.size() ; i++)
                {
                    JCheckBox labelcb = new JCheckBox((String)allLabels.get(i));
                    list.add(labelcb);
                }
                // Any exception, including one while building the boxes, returns false, but boxes
                // added before it stay in the list.
                return true;
            }
            catch (Exception e)
            {
                return false; 
            }
        }
        
        /**
         * Passes each label through StringUtil.getControlledLengthString with a limit of 40,
         * keeping the input order.
         */
        private Vector getLengthControlledLabels(List allLabels){
            Vector rc = new Vector();
            for (Iterator it = allLabels.iterator(); it.hasNext();)
            {
                String label = (String) it.next();
                rc.add(StringUtil.getControlledLengthString(label, 40));
            }        
            return rc;
        }
    }
}
