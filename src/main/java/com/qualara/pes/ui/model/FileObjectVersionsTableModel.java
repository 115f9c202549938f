/*
 * Table model listing repository file versions in five columns, where the label column can be
 * edited when the model is editable. Edits never touch the RepositoryFileVersion itself:
 * setValueAt records them in labelOverrides, getLabel shows them in place of the stored labels,
 * and callers read them back through getEditedFileVersions, hasNewLabel and getNewLabel. setList
 * replaces and sorts the rows and drops all pending edits. Repository errors from a cell go to
 * DebugWindow, which leaves the cell value null or the edit unrecorded.
 */
package com.qualara.pes.ui.model;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.repository.client.application.RepositoryServerErrorException;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.client.application.RepositoryServerResourceAuthorizationException;
import com.qualara.repository.client.application.RepositoryServerResourceNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class FileObjectVersionsTableModel extends AbstractTableModel {
	
	/**
	 * The switches in getColumnName and getValueAt rely on these indices, and COLUMN_COUNT must
	 * stay one past the last one.
	 */
	public static final int VERSION_COLUMN = 0;
	public static final int LABEL_COLUMN = 1;
	public static final int SIZE_COLUMN = 2;
	public static final int CREATION_DATE_COLUMN = 3;
	public static final int CREATED_BY_COLUMN = 4;
	public static final int COLUMN_COUNT = 5;

	/**
	 * Resolved once when the class loads, so later locale changes do not reach the headers.
	 */
	static final String VERSION_COLUMN_LABEL = UILocale.getLabel("FileObjectVersionsTableModel.Version");
	static final String LABEL_COLUMN_LABEL = UILocale.getLabel("FileObjectVersionsTableModel.Label");
	static final String SIZE_COLUMN_LABEL = UILocale.getLabel("FileObjectVersionsTableModel.Size");
	static final String CREATION_DATE_COLUMN_LABEL = UILocale.getLabel("FileObjectVersionsTableModel.CreationDate");
	static final String CREATED_BY_COLUMN_LABEL = UILocale.getLabel("FileObjectVersionsTableModel.CreatedBy");
	
	private List fileList = null;
    
    private final boolean editable;

    /**
     * Maps each edited version to its new label, where a null value is itself an override; lookups
     * depend on RepositoryFileVersion's equals and hashCode.
     */
    private final Map labelOverrides = new HashMap();

	public FileObjectVersionsTableModel(List fileList, boolean editable) {
	    
	    this.fileList = new ArrayList(fileList);
	    this.editable = editable;

	}
    
	public boolean isEditable()
    {
        return editable;
    }
	
	private synchronized String getLabel(RepositoryFileVersion fileVersion) throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException, RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
	{
		// In editable mode an override wins even when it is null, which shows an empty cell; a
		// read-only model ignores overrides.
		if(editable)
		{
            if(labelOverrides.containsKey(fileVersion))
            {
                return (String) labelOverrides.get(fileVersion);
            }
            else
            {
                return getLabelString(fileVersion);
            }
		}
        else
        {
            return getLabelString(fileVersion);
        }
	}

    private String getLabelString(RepositoryFileVersion version) throws RepositoryServerConnectionFailedException, RepositoryServerResourceAuthorizationException, RepositoryServerErrorException, RepositoryServerResourceNotFoundException
    {
        String[] labels = version.getLabels();
        String labelTxt = "";
        if(labels != null && labels.length > 0)
        {
            for(String label : labels)
            {
                labelTxt += label + ", ";
            }

            // Removes the trailing ", " left by the loop. Example: labels A and B build "A, B, ",
            // which becomes "A, B"; no labels give "".
            labelTxt = labelTxt.substring(0, (labelTxt.length() - 2));
        }


        return labelTxt;
    }

    public boolean hasNewLabel(RepositoryFileVersion fileVersion)
	{
		// Tells a null override apart from no override, since getNewLabel returns null for both.
		return labelOverrides.containsKey(fileVersion);
	}

    public String getNewLabel(RepositoryFileVersion fileVersion)
	{
		return (String) labelOverrides.get(fileVersion);
	}

    private synchronized void setLabel(RepositoryFileVersion fileVersion, String newLabel) throws RepositoryServerConnectionFailedException, RepositoryServerResourceNotFoundException, RepositoryServerErrorException, RepositoryServerResourceAuthorizationException
	{
		String oldLabel = fileVersion.getLabel();

		// A null-safe inequality test. Example: old "rel" and new null give true and store a null
		// override; old "rel" and new "rel" give false.
		if(newLabel != null && !newLabel.equals(oldLabel) || oldLabel != null && !oldLabel.equals(newLabel))
		{
			labelOverrides.put(fileVersion, newLabel);
		}
		else if(labelOverrides.containsKey(fileVersion))
		{
			labelOverrides.remove(fileVersion);
		}
		else
		{
			return;
		}

        int index = fileList.indexOf(fileVersion);
        if (index >= 0) {
            fireTableRowsUpdated(index, index);
        }
        // If any listed version already stores the new label, this version's override becomes
        // null, and the first matching row is repainted.
        if (newLabel!=null && newLabel.length()>0)
        {
			RepositoryFileVersion otherVersion;
			for(int i = 0; i < fileList.size(); ++i)
            {
                otherVersion = (RepositoryFileVersion) fileList.get(i);

                if(newLabel.equals(otherVersion.getLabel()))
                {
                    labelOverrides.put(fileVersion, null);
                    fireTableRowsUpdated(i, i);
                    return;
                }
            }
        }
	}
	
	public synchronized void setList(List list)
	{
		int oldSize = fileList.size();

        // Emptying the list first means listeners see zero rows while they handle the delete
        // event.
        fileList = Collections.EMPTY_LIST;
        fireTableRowsDeleted(0, oldSize);
		
        fileList = new ArrayList(list);
        // Overrides are keyed by the old versions, so they are dropped with them.
        labelOverrides.clear();
        // Sorts the private copy, not the caller's list, by natural order; elements that are not
        // Comparable throw ClassCastException.
        Collections.sort(fileList);
        fireTableRowsInserted(0, list.size());
	}

	public RepositoryFileVersion getFileVersionAt(int row)
	{
		return (RepositoryFileVersion) fileList.get(row);
	}

	public Iterator getEditedFileVersions()
    {
        // Iterates the live key set, including versions whose override is null.
        return labelOverrides.keySet().iterator();
    }

    public String getColumnName(int column) {
        // An unknown column gets an empty header.
        String columnName = "";
        switch (column) {
            case VERSION_COLUMN:
                columnName = VERSION_COLUMN_LABEL;
                break;
            case LABEL_COLUMN:
                columnName = LABEL_COLUMN_LABEL;
                break;
            case SIZE_COLUMN:
                columnName = SIZE_COLUMN_LABEL;
                break;
            case CREATION_DATE_COLUMN:
                columnName = CREATION_DATE_COLUMN_LABEL;
                break;
            case CREATED_BY_COLUMN:
                columnName = CREATED_BY_COLUMN_LABEL;
                break;
        }
        return columnName;
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
	    }

    public int getRowCount() {
        return fileList.size();
    }

    public Object getValueAt(int row, int column) {
    	Object value = null;
        // Rows past the end give null, but a negative row still throws from the list.
        if (row >= getRowCount()) return null;

        RepositoryFileVersion fileVersion = (RepositoryFileVersion) fileList.get(row);
        try{
        switch (column) {
            case VERSION_COLUMN:
               value = fileVersion.getVersion();
                break;
            case LABEL_COLUMN:
            	value = getLabel(fileVersion);
                break;
            case SIZE_COLUMN:
            	value = fileVersion.getContentSize();
                break;
            case CREATION_DATE_COLUMN:
            	value = fileVersion.getCreationDate();
                break;
            case CREATED_BY_COLUMN:
            	value = fileVersion.getCreatedBy();	
                break;
    	}
        }catch (RepositoryServerException re){
        	DebugWindow.printStackTrace(re);
        }
        return value;
    }

    public Class getColumnClass(int column) {
    	return Object.class;
    }

    public boolean isCellEditable(int row, int column) {
        return editable && column == LABEL_COLUMN;
	}

    public void setValueAt(Object value, int row, int column) {
        // Edits to read-only models or other columns are silently ignored; the value must be a
        // String or the cast throws.
        if(editable && column == LABEL_COLUMN) {
            RepositoryFileVersion fileVersion = (RepositoryFileVersion) fileList.get(row);

            try

            {
                setLabel(fileVersion, (String) value);
            } catch (RepositoryServerException e)
            {
                DebugWindow.printStackTrace(e);
            }
        }
    }
	
	
}
