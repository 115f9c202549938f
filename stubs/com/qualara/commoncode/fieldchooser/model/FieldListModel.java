// Stand-in for the list field model of the maker's shared field-chooser library (not available).
package com.qualara.commoncode.fieldchooser.model;

import com.qualara.commoncode.fieldchooser.util.FieldFilter;

import java.util.List;

import javax.swing.DefaultListModel;

/**
 * The fields of a field set that a filter accepts, offered for a list of chosen fields.
 */
public class FieldListModel extends DefaultListModel {
    private FieldFilter filter;
    private Object[] fields = new Object[0];

    public void setFieldFilter(FieldFilter filter) {
        this.filter = filter;
        refill();
    }

    public void setFieldSet(Object[] fields) {
        this.fields = fields == null ? new Object[0] : fields;
        refill();
    }

    private void refill() {
        removeAllElements();
        for (Object field : FieldComboBoxModel.accepted(fields, filter))
            addElement(field);
    }

    /**
     * @return whether the filter accepts the field
     */
    public boolean accepts(Object field) {
        List<Object> accepted = FieldComboBoxModel.accepted(new Object[] {field}, filter);
        return !accepted.isEmpty();
    }
}
