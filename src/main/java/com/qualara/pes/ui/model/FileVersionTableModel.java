/*
 * Presents a list of repository file versions as a read-only Swing table, with one row per version
 * and one column per attribute such as name, size, version, label, date, author and folder. The
 * rows are held privately and re-sorted with the comparator picked by setSortColumn. setList and
 * verifyContents replace the rows and notify listeners with a delete event followed by an insert
 * event. Cell values are read from each version on demand in getValueAt, so repository errors
 * surface there and become empty cells. The folder column is exposed only when the model is built
 * with includePath set.
 */
package com.qualara.pes.ui.model;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.util.RepositoryComparatorFactory;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryServerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model used to populate version tables.
 */
public class FileVersionTableModel extends AbstractTableModel {
    
    /**
     * Column indexes shared by getColumnName, getValueAt and setSortColumn; FOLDER_COLUMN is the
     * highest, so dropping it for a seven-column table leaves the other indexes unchanged.
     */
    public static final int NAME_COLUMN = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int SIZE_COLUMN = 2;
    public static final int VERSION_COLUMN = 3;
    public static final int LABEL_COLUMN = 4;
    public static final int LAST_MODIFIED_COLUMN = 5;
    public static final int AUTHOR_COLUMN = 6;
    public static final int FOLDER_COLUMN = 7;

    /**
     * Localized header texts, looked up once when the class is loaded.
     */
    static final String NAME_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Name");
    static final String TYPE_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Type");
    static final String SIZE_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Size");
    static final String VERSION_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Version");
    static final String LABEL_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Label");
    static final String LAST_MODIFIED_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.LastModified");
    static final String AUTHOR_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Author");
    static final String FOLDER_COLUMN_LABEL = UILocale.getLabel("FileVersionTableModel.Folder");

    /**
     * Rows, each a RepositoryFileVersion; getFileVersionAt casts without checking, so any other
     * element type fails there.
     */
    List fileList = null;
    private final boolean includePath;
    /**
     * Starts at NAME_COLUMN to match the initial name comparator below.
     */
    private int sortColumn = 0;
    private Comparator comparator = RepositoryComparatorFactory.getInstance().getNameComparator();
    
    public FileVersionTableModel(List fileList, boolean includePath) {
        // The caller's list is copied but not sorted, so the first rows keep the given order until
        // setList or a sort change.
        this.fileList = new ArrayList(fileList);
        this.includePath = includePath;
    }

    public void setList(List list) {
        int oldSize = fileList.size();
        // Emptying the list before firing the delete event means listeners that query the model
        // during that event see zero rows.
        fileList = Collections.EMPTY_LIST;
        fireTableRowsDeleted(0,oldSize);
        this.fileList = new ArrayList(list);
        // New rows are sorted with the current comparator before listeners hear about them.
        Collections.sort(fileList, comparator);
        fireTableRowsInserted(0, list.size());
    }
    
    /**
     * For each fileversion in the list verify that the fileversion is still
     * available. If it is not available then remove the fileversion from
     * the list.
     * @param repository
     */
    public void verifyContents(Repository repository) {
        List notFound = new ArrayList();
        for (int i = 0; i < fileList.size(); i++) {
            RepositoryFileVersion version = (RepositoryFileVersion) fileList.get(i);
            try {
                // The fetched version is discarded; only whether the lookup throws matters. A
                // RepositoryServerException marks the version as missing, while any other
                // exception passes to the caller.
                repository.getFileVersion(version.getFileObject(), version.getVersion());
            } catch (RepositoryServerException e) {
                notFound.add(version);
            }
        }
        List replacementList = new ArrayList(fileList);
        // removeAll matches by equals, so duplicate entries equal to a missing version are dropped
        // as well.
        replacementList.removeAll(notFound);
        // setList re-sorts the surviving rows and fires the delete and insert events.
        setList(replacementList);
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(int column) {
        // Choosing the column that is already active does nothing, so no re-sort or event is
        // repeated.
        if (sortColumn != column) {
            sortColumn = column;
            switch (column) {
                case NAME_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getNameComparator();
                    break;
                case TYPE_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionTypeComparator();
                    break;
                case SIZE_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionContentSizeComparator();
                    break;
                case VERSION_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionMarkerComparator();
                    break;
                case LABEL_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionLabelComparator();
                    break;
                case LAST_MODIFIED_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionLastModifiedComparator();
                    break;
                case AUTHOR_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getVersionAuthorComparator();
                    break;
                case FOLDER_COLUMN :
                    comparator = RepositoryComparatorFactory.getInstance().getFullPathNameComparator();
                    break;
                // An unknown column keeps the previous comparator and row order and fires no
                // event, though sortColumn already holds the new value.
                default :
                    return;
            }
            Collections.sort(fileList, comparator);
            // Sorting reorders rows without changing their count, so an update event over the
            // whole range is used.
            fireTableRowsUpdated(0, fileList.size());
        }
    }

    /**
     * Throws RepositoryServerException when the version cannot yield its file object; a row out of
     * range fails inside getFileVersionAt.
     */
    public RepositoryFileObject getFileObjectAt(int row) throws RepositoryServerException {
        return getFileVersionAt(row).getFileObject();
    }

    public RepositoryFileVersion getFileVersionAt(int row) {
        return (RepositoryFileVersion) fileList.get(row);
    }

    public boolean isPathIncluded() {
        return includePath;
    }
    
    
    public String getColumnName(int column) {
        // Any column outside the eight known indexes gets an empty header.
        String columnName = "";
        
        switch(column) {
            case NAME_COLUMN :
                columnName = NAME_COLUMN_LABEL;
                break;
            case TYPE_COLUMN :
                columnName = TYPE_COLUMN_LABEL;
                break;
            case SIZE_COLUMN :
                columnName = SIZE_COLUMN_LABEL;
                break;
            case VERSION_COLUMN :
                columnName = VERSION_COLUMN_LABEL;
                break;
            case LABEL_COLUMN :
                columnName = LABEL_COLUMN_LABEL;
                break;
            case LAST_MODIFIED_COLUMN :
                columnName = LAST_MODIFIED_COLUMN_LABEL;
                break;
            case AUTHOR_COLUMN :
                columnName = AUTHOR_COLUMN_LABEL;
                break;
            case FOLDER_COLUMN :
                columnName = FOLDER_COLUMN_LABEL;
                break;
        }
        
        return columnName;
    }
    
    public Class getColumnClass( int column )
    {
        // Every column reports Object, so the table picks its generic Object renderer for each
        // cell.
        return Object.class;
    }
    
    public int getColumnCount() {
        // Seven columns leave out FOLDER_COLUMN, the highest index, so the table does not ask for
        // the folder path.
        return isPathIncluded() ? 8 : 7;
    }

    public int getRowCount() {
        return fileList.size();
    }

    public Object getValueAt( int row, int column ) {
        Object value = null;
        
        // A row at or past the end yields null; negative rows are not guarded and reach the list.
        if ( row >= getRowCount() )
            return null;

        RepositoryFileVersion version = (RepositoryFileVersion)getFileVersionAt(row);
    
        try {
            // A column outside the known indexes leaves value null.
            switch ( column ){
            case NAME_COLUMN:
                value = version.getFileObject().getName();
                break;
            case TYPE_COLUMN :
                // The type is derived from the file object's base MIME type through
                // RepositoryFileType rather than read from the version.
                value = RepositoryFileType.getRepositoryFileType(version.getFileObject().getBaseMimeType());
                break;
            case SIZE_COLUMN:
                value = version.getContentSize();
                break;
            case VERSION_COLUMN:
                value = version.getVersion();
                break;
            case LABEL_COLUMN:
                value = version.getLabel();
                break;
            case LAST_MODIFIED_COLUMN :
                value = version.getCreationDate();
                break;
            case AUTHOR_COLUMN :
                value = version.getFileObject().getAuthor();
                break;
            case FOLDER_COLUMN :
                value = version.getFileObject().getFolder().getFullPathName();
                break;
            }
        } catch (RepositoryServerException e) {
            // A failed repository lookup is logged to the debug window and shown as an empty cell
            // rather than thrown to the table.
            DebugWindow.printStackTrace(e);
            return null;
        }

        return value;
    }
    

    public boolean isCellEditable( int row, int column )
    {
        // Cells are never editable, so table edits do not reach setValueAt, which ignores any
        // value it is given.
        return false;
    }

    public void setValueAt( Object aValue, int row, int column )
    {

    }

}
