/*
 * A RowType that also holds an ordered list of ChildRow elements, with Castor methods to validate
 * it and convert it to and from XML. The list is exposed by index, as an array, as an Enumeration
 * and as an Iterator, all reading the same ArrayList, so changes made through one are seen by the
 * others.
 */
package com.qualara.search.schema.pager;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Row extends RowType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Row() {
        super();
    }

    /**
     * Declared as a raw List, so the getters cast each element back to ChildRow; the typed
     * mutators only put ChildRow values in.
     */
    private java.util.List _childRowList = new ArrayList<>();

    public void addChildRow(ChildRow vChildRow)
    throws IndexOutOfBoundsException {
        _childRowList.add(vChildRow);
    }

    public void addChildRow(int index, ChildRow vChildRow)
    throws IndexOutOfBoundsException {
        _childRowList.add(index, vChildRow);
    }

    /**
     * Collections.enumeration wraps the list's own iterator, so adding or removing child rows
     * while enumerating makes the next call throw ConcurrentModificationException.
     */
    public Enumeration enumerateChildRow() {
        return Collections.enumeration(_childRowList);
    }

    public ChildRow getChildRow(int index)
    throws IndexOutOfBoundsException {
        if (index < 0 || index >= _childRowList.size()) {
            throw new IndexOutOfBoundsException("getChildRow: Index value '" + index + "' not in range [0.." + (_childRowList.size() - 1) + "]");
        }
        return (ChildRow) _childRowList.get(index);
    }

    /**
     * Returns a new array sized to getChildRowCount; for an empty list it is the zero-length array
     * passed to toArray.
     */
    public ChildRow[] getChildRow() {
        ChildRow[] array = new ChildRow[0];
        return (ChildRow[]) _childRowList.toArray(array);
    }

    public int getChildRowCount() {
        return _childRowList.size();
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator iterateChildRow() {
        return _childRowList.iterator();
    }

    public void marshal(Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllChildRow() {
        _childRowList.clear();
    }

    public boolean removeChildRow(ChildRow vChildRow) {
        boolean removed = _childRowList.remove(vChildRow);
        return removed;
    }

    /**
     * No range check here, so an index outside 0 to size minus one throws ArrayList's own
     * IndexOutOfBoundsException rather than the formatted message of getChildRow and setChildRow.
     */
    public ChildRow removeChildRowAt(int index) {
        Object obj = _childRowList.remove(index);
        return (ChildRow) obj;
    }

    public void setChildRow(int index, ChildRow vChildRow)
    throws IndexOutOfBoundsException {
        if (index < 0 || index >= _childRowList.size()) {
            throw new IndexOutOfBoundsException("setChildRow: Index value '" + index + "' not in range [0.." + (_childRowList.size() - 1) + "]");
        }
        _childRowList.set(index, vChildRow);
    }

    public void setChildRow(ChildRow[] vChildRowArray) {
        _childRowList.clear();
        for (int i = 0; i < vChildRowArray.length; i++) {
                _childRowList.add(vChildRowArray[i]);
        }
    }

    /**
     * Castor is asked for a Row, but the result is typed as RowType; callers must cast to Row to
     * reach the child-row methods.
     */
    public static RowType unmarshal(
            Reader reader
    )
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (RowType) Unmarshaller.unmarshal(Row.class,reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
