package com.qualara.pes.ui.model;

import java.util.List;

import javax.swing.ListModel;

public interface PropertyListModel extends ListModel
{
    /**
     * Causes the data model to be refreshed from the property values.
     */
    public void updateDataModel();
    
    /**
     * Checks if the object is a valid element of the model.
     * @param object the object to check.
     */
    public boolean isValidValue(Object object);
    
    /**
     * Supplies the values for a model. It returns true when values were added and false when they
     * could not be read.
     */
    public interface Refresher
    {
        /**
         * Adds values to the list. Implementations will generally need to cast these to 
         * the proper object type.
         */
        public boolean addValues(List list);
    }
}
