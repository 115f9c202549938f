/*
 * Fills a property combo box model with the repository's version labels, each passed through a
 * length limit of 40, fetched by VersionLabelRefresher when the base model asks for values.
 */
package com.qualara.pes.ui.model;

import com.qualara.pes.util.StringUtil;
import com.qualara.repository.client.application.Repository;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LabelsComboBoxModel extends DefaultPropertyComboBoxModel
{
    
    public LabelsComboBoxModel (Repository repository)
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
                // Labels are shortened before anything is added, so a failure while fetching or
                // shortening returns false with the list left unchanged.
                allLabels = getLengthControlledLabels(allLabels);
                list.addAll(allLabels);
                return true;
            }
            catch (Exception e)
            {
                return false; 
            }
        }
        
        /**
         * Builds a new Vector in the input order, leaving the source list unaltered.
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
