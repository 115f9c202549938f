// Stand-in for the combo-box field model of the maker's shared field-chooser library (not available).
package com.qualara.commoncode.fieldchooser.model;

import com.qualara.commoncode.fieldchooser.util.FieldFilter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The fields of a field set that a filter accepts, to choose one from; the first entry is empty
 * (no field chosen).
 */
public class FieldComboBoxModel extends DefaultComboBoxModel {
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
        Object selected = getSelectedItem();
        removeAllElements();
        addElement(null);
        for (Object field : accepted(fields, filter))
            addElement(field);
        setSelectedItem(getIndexOf(selected) >= 0 ? selected : null);
    }

    static List<Object> accepted(Object[] fields, FieldFilter filter) {
        List<Object> result = new ArrayList<Object>();
        for (Object field : fields) {
            if (filter == null || filter.accept(field))
                result.add(field);
        }
        return result;
    }
}
