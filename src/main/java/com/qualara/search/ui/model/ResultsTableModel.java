package com.qualara.search.ui.model;

import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.RepositoryFileRow;
import com.qualara.search.ui.RepositoryResults;
import com.qualara.search.ui.RepositoryVersionRow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.commons.lang.Validate;

/**
 * Manages the data that results from a repository search.
 */

public class ResultsTableModel extends AbstractTableModel {
    private RepositoryResults results;
    private DateFormat _dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    public static final int NAME_COLUMN = 0;
    /**
     * Column indexes are consecutive from NAME_COLUMN; they index both the value arrays and
     * COLUMN_NAME_KEY.
     */
    public static final int FOLDER_COLUMN = NAME_COLUMN + 1; 
    public static final int TYPE_COLUMN = FOLDER_COLUMN + 1;
    public static final int AUTHOR_COLUMN = TYPE_COLUMN + 1;
    public static final int MODIFIED_COLUMN = AUTHOR_COLUMN + 1;
    public static final int VERSION_COLUMN = MODIFIED_COLUMN + 1;
    public static final int LAST_COLUMN = VERSION_COLUMN;

    private static final String[] COLUMN_NAME_KEY;
    private List<RepositoryResult> rows = new ArrayList<RepositoryResult>();
    /**
     * When true, one row per file using its most recent version; otherwise one row per version.
     */
    private boolean showMostRecent = false;
    private ModelRowComparator comparator = new ModelRowComparator();
    private JTableHeader sortingHeader = null;

    static {
        COLUMN_NAME_KEY = new String[LAST_COLUMN + 1];
        COLUMN_NAME_KEY[NAME_COLUMN] = "ResultsTableModel.NameColumn"; //$NON-NLS-1$
        COLUMN_NAME_KEY[FOLDER_COLUMN] = "ResultsTableModel.FolderColumn"; //$NON-NLS-1$
        COLUMN_NAME_KEY[TYPE_COLUMN] = "ResultsTableModel.MimeTypeColumn"; //$NON-NLS-1$
        COLUMN_NAME_KEY[AUTHOR_COLUMN] = "ResultsTableModel.AuthorColumn"; //$NON-NLS-1$
        COLUMN_NAME_KEY[MODIFIED_COLUMN] = "ResultsTableModel.ModifiedColumn"; //$NON-NLS-1$
        COLUMN_NAME_KEY[VERSION_COLUMN] = "ResultsTableModel.VersionColumn"; //$NON-NLS-1$

    }
    
    /**
     * @param results
     */
    public ResultsTableModel(RepositoryResults results) {
        Validate.notNull(results);
        this.results = results;
        initRows();
    }

    /**
     * Leaves results null; getRowCount works, and setShowMostRecent only records the flag until
     * setResults is called.
     */
    public ResultsTableModel() {
    }

    /**
     * Whether only the most recent version of each file is shown.
     */
    public boolean isShowMostRecent() {
        return this.showMostRecent;
    }

    /**
     * Replaces the results and rebuilds the rows.
     *
     * @param results
     */
    public void setResults(RepositoryResults results) {
        Validate.notNull(results);
        this.results = results;
        initRows();
    }

    /**
     * Sets whether only the most recent version of each file is shown.
     * @param showMostRecent
     */
    public void setShowMostRecent(boolean showMostRecent) {
        boolean oldMostRecent = isShowMostRecent();
        this.showMostRecent = showMostRecent;

        // Rows are rebuilt only on an actual change, avoiding a needless re-sort and table
        // refresh.
        if (oldMostRecent != isShowMostRecent() && this.results != null) {
            initRows();
        }
    }

    /**
     * Indexes refer to the model's sorted order, not the view; an index out of range throws.
     */
    public Collection<RepositoryResult> getRows(int... indexes) {
        Collection<RepositoryResult> rows = new ArrayList<RepositoryResult>();
        for (int index : indexes) {
            rows.add(this.rows.get(index));
        }
        return rows;
    }

    private void initRows() {
        rows.clear();

        if (!this.showMostRecent) {
            for (RepositoryFileRow fileRow : results.rows()) {
                for (RepositoryVersionRow versionRow : fileRow.versions()) {
                    Comparable[] row = new Comparable[LAST_COLUMN+1];

                    extractObjectRows(row, fileRow);
                    extractVersionRows(row, versionRow);

                    RepositoryResult modelRow = new RepositoryResult(fileRow, versionRow, row);
                    rows.add(modelRow);
                }
            }
        } else {
            for (RepositoryFileRow fileRow : results.rows()) {
                Comparable[] row = new Comparable[LAST_COLUMN+1];

                extractObjectRows(row, fileRow);

                RepositoryResult modelRow = null;

                RepositoryVersionRow mostRecent = fileRow.getMostRecentVersion();

                extractVersionRows(row, mostRecent);
                modelRow = new RepositoryResult(fileRow, mostRecent, row);

                rows.add(modelRow);
            }
        }

        // Sorting also fires the table data change, so every rebuild both orders the rows and
        // refreshes the table.
        sortRows();
    }

    private void sortRows() {        
        Collections.sort(this.rows, this.comparator);
        fireTableDataChanged();
    }

    private void extractObjectRows(Comparable[] rowArray, RepositoryFileRow fileRow) {
        rowArray[NAME_COLUMN] = fileRow.getTitle();
        rowArray[FOLDER_COLUMN] = fileRow.getParentFolder();
        rowArray[TYPE_COLUMN] = fileRow.getMimeTypeName();
    }

    private void extractVersionRows(Comparable[] rowArray, RepositoryVersionRow versionRow) {
        rowArray[AUTHOR_COLUMN] = versionRow.getModifiedBy();
        rowArray[MODIFIED_COLUMN] = versionRow.getModifiedOn();
        // Stored as an Integer, so version sorting is numeric.
        rowArray[VERSION_COLUMN] = Integer.valueOf(versionRow.getVersionNumber());
    }

    /**
     * Helper method to get the version number
     *
     * @return the version number of the object.
     */
    public static int getVersion(URI uri) {
        // Expects a fragment containing "m.<number>", optionally ended by ":". For fragment
        // "m.12:x" start is 2, end is 4, result 12.
        String fragment = uri.getFragment();
        // A URI without a version marker, such as a file object's, gives 0.
        if (fragment == null || fragment.indexOf("m.") == -1) {
            return 0;
        }

        int mIndex = fragment.indexOf("m.");//$NON-NLS-1$
        int start = mIndex != -1 ? mIndex + 2 : -1;
        int end = fragment.indexOf(":", mIndex);//$NON-NLS-1$
        end = (end == -1) ? fragment.length() : end;

        return Integer.parseInt(fragment.substring(start, end));
    }

    /**
     * Get the number of columns.
     * @see javax.swing.table.TableModel#getColumnCount()
     * @return number of columns
     */
    @Override
    public int getColumnCount() {
        return VERSION_COLUMN + 1;
    }

    /**
     * Returns the class of the specified column e.g., String, Date, Object.
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String; the modified column is formatted into text in
        // getValueAt.
        return String.class;
    }

    /**
     * Returns the name of the specified column.
     *
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        return UILocale.getLabel(COLUMN_NAME_KEY[column]);
    }

    /**
     * Gets the number of rows.
     * @see javax.swing.table.TableModel#getRowCount()
     * @return number of rows
     */
    @Override
    public int getRowCount() {
        return this.rows.size();
    }

    /**
     * Gets the value at the specified cell.
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     * @param rowIndex row of table from which the value will be extracted from
     * @param columnIndex column of table from which the value will be extracted from
     * @return value at the desired cell (rowIndex, columnIndex)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        RepositoryResult row = this.rows.get(rowIndex);

        Object value = row.getColumnValues()[columnIndex];

        if (MODIFIED_COLUMN == columnIndex) {
            // The modified slot holds a Date, shown with the medium date-time format of the
            // default locale.
            return this._dateFormat.format((Date)value);
        } else {
            return value;
        }
    }

    public RepositoryFileRow getFileRow(int rowIndex) {
        return rows.get(rowIndex).getFileRow();
    }

    public RepositoryVersionRow getVersionRow(int rowIndex) {
        return rows.get(rowIndex).getVersionRow();
    }

    /**
     * Clears the current data and fires an update to the table model.
     */
    public void reset() {
        results = null;
        rows.clear();
        // A fresh comparator returns sorting to name ascending.
        this.comparator = new ModelRowComparator();
        fireTableDataChanged();
    }

    /**
     * ModelRowComparator
     */
    private static class ModelRowComparator implements Comparator {
        private int compareColumn = NAME_COLUMN;
        private boolean sortAscending = true;

        /**
         * @return the compareColumn
         */
        public int getCompareColumn() {
            return compareColumn;
        }

        /**
         * @param compareColumn the compareColumn to set
         */
        public void setCompareColumn(int compareColumn) {
            this.compareColumn = compareColumn;
        }

        /**
         * @return the sortAscending
         */
        public boolean isSortAscending() {
            return sortAscending;
        }

        /**
         * @param sortAscending the sortAscending to set
         */
        public void setSortAscending(boolean sortAscending) {
            this.sortAscending = sortAscending;
        }

        @Override
        public int compare(Object o1, Object o2) {
            RepositoryResult one = (RepositoryResult) o1;
            RepositoryResult two = (RepositoryResult) o2;

            // Descending order is made by negating the comparison result.
            int modifier = isSortAscending() ? 1 : -1;

            // always check name if name is chosen
            if (NAME_COLUMN == getCompareColumn()) {
                return sortByName(one, two, modifier);
            }

            Comparable valueOne = one.getColumnValues()[getCompareColumn()];
            Comparable valueTwo = two.getColumnValues()[getCompareColumn()];
            int value = valueOne.compareTo(valueTwo);

            // Ties on the chosen column fall back to name ascending whatever the chosen direction.
            if (value == 0) {
                return sortByName(one, two, 1);
            } else {
                return value * modifier;
            }
        }

        private int sortByName(RepositoryResult one, RepositoryResult two, int modifier) {
            // Equal names fall back to version, highest first, so versions of one file stay
            // together.
            int value =  one.getColumnValues()[NAME_COLUMN].compareTo(two.getColumnValues()[NAME_COLUMN]);
            if (value == 0) {
                return sortByVersion(one, two);
            } else {
                return modifier * value;
            }
        }


        private int sortByVersion(RepositoryResult one, RepositoryResult two) {
            int value = one.getColumnValues()[VERSION_COLUMN].compareTo(two.getColumnValues()[VERSION_COLUMN]);
            return -1 * value;
        }
    }

    /**
     * MouseHandler
     */
    private class MouseHandler extends MouseAdapter {
        private int getModelColumn(MouseEvent e) {
            JTableHeader h = (JTableHeader) e.getSource();
            TableColumnModel columnModel = h.getColumnModel();
            int viewColumn = columnModel.getColumnIndexAtX(e.getX());
            // click outside of any column
            if (viewColumn == -1) {
                return -1;
            }
            int column = columnModel.getColumn(viewColumn).getModelIndex();
            return column;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            int column = getModelColumn(e);
            if (column != -1) {
                ModelRowComparator comparator = ResultsTableModel.this.comparator;

                // Clicking the sorted column flips direction; a new column starts descending.
                if (comparator.getCompareColumn() == column) {
                    comparator.setSortAscending(!comparator.isSortAscending());
                } else {
                    comparator.setCompareColumn(column);
                    comparator.setSortAscending(false);
                }
            }

            // Rows are re-sorted on every click, even outside a column where the order is
            // unchanged.
            ResultsTableModel.this.sortRows();
        }
    }

    /**
     *
     * @return the sorting header
     */
    public JTableHeader getSortingHeader() {
        return sortingHeader;
    }

    private final MouseHandler mouseHandler = new MouseHandler();

    /**
     *  Sets the Sorting Header for this table model.
     */
    public void setSortingHeader(JTableHeader sortingHeader) {
        // The header must be non-null; each call adds the same handler again, so repeated calls on
        // one header sort more than once per click.
        this.sortingHeader = sortingHeader;
        this.sortingHeader.addMouseListener(mouseHandler);
    }
}
