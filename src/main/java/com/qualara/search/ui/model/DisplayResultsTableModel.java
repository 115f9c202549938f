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
 * This a {@link TableModel} implementation for displaying the search results for saved files in 
 * the repository. It performs marshalling of retrieved search results in to a form that can be easily consumed
 * by a table display. 
 * 
 * Also it provides convience methods to extract specific data of interest from the set of search results. It provides
 * sorting on column header clicks, this can be set up using the {@link #setSortingHeader(JTableHeader)}
 */
@SuppressWarnings("serial")
public class DisplayResultsTableModel extends AbstractTableModel {

    /**
     * DateFormat is not thread-safe, so this instance should only be used from the event thread.
     */
    private DateFormat _dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    
    public static final int NAME_COLUMN = 0;
    public static final int FOLDER_COLUMN = 1;
    public static final int TYPE_COLUMN = 2;
    public static final int AUTHOR_COLUMN = 3;
    public static final int MODIFIED_COLUMN = 4;
    public static final int VERSION_COLUMN = 5;
    public static final int LABEL_COLUMN = 6;
    public static final int CREATED_COLUMN = 7;
    /**
     * Adding a column means raising LAST_COLUMN and adding its key to COLUMN_NAME_KEY.
     */
    public static final int LAST_COLUMN = CREATED_COLUMN;

    private static final String[] COLUMN_NAME_KEY = new String[LAST_COLUMN + 1];
    static {
            COLUMN_NAME_KEY[NAME_COLUMN] = "ResultsTableModel.NameColumn";
            COLUMN_NAME_KEY[FOLDER_COLUMN] = "ResultsTableModel.FolderColumn";
            COLUMN_NAME_KEY[TYPE_COLUMN] = "ResultsTableModel.MimeTypeColumn";
            COLUMN_NAME_KEY[AUTHOR_COLUMN] = "ResultsTableModel.AuthorColumn";
            COLUMN_NAME_KEY[MODIFIED_COLUMN] = "ResultsTableModel.ModifiedColumn";
            COLUMN_NAME_KEY[VERSION_COLUMN] = "ResultsTableModel.VersionColumn";
            COLUMN_NAME_KEY[LABEL_COLUMN] = "ResultsTableModel.LabelColumn";
            COLUMN_NAME_KEY[CREATED_COLUMN] = "ResultsTableModel.CreatedColumn";
    }

    /**
     * Holds one entry per displayed row, kept sorted by the comparator; selection indexes refer to
     * this list.
     */
    private List<RepositoryResult> rows = new ArrayList<RepositoryResult>();

    private boolean showMostRecent = false;
    
    private RepositoryResults results;
    
    private ModelRowComparator comparator = new ModelRowComparator();
    
    public DisplayResultsTableModel(RepositoryResults results) {
      Validate.notNull(results);
      this.results = results;
      initRows();
    }
    
    /**
     * With no results set, the table is empty until setResults is called.
     */
    public DisplayResultsTableModel() {
    }
    
    /**
     * Returns true if we should show only the most recent version of each row
     */
    public boolean isShowMostRecent() {
      return showMostRecent;
    }

    public void setResults(RepositoryResults results) {
      Validate.notNull(results);
      
      this.results = results;
      initRows();
    }
    
    public void setShowMostRecent(boolean showMostRecent) {
      boolean oldMostRecent = isShowMostRecent();
      this.showMostRecent = showMostRecent;
      
      // We need to reinit the rows if the display status changes from most recent only, to 
      // display all the versions
      if (oldMostRecent != isShowMostRecent() && results != null) {
        initRows();
      }
    }
    
    /**
     * Return the results rows for the given indices. These represent the row indices currently
     * selected.
     */
    public Collection<RepositoryResult> getRows(int... indexes) {
      // Each index must be a model index, not a view index, and must be in range, or get throws.
      Collection<RepositoryResult> rows = new ArrayList<RepositoryResult>();
      for(int index:indexes) {
        rows.add(this.rows.get(index));
      }
      return rows;
    }
    
    /**
     * Initializes the row objects
     */
    private void initRows() {
      rows.clear();

      if (!showMostRecent) {
        for (RepositoryFileRow fileRow : results.rows()) {
          for (RepositoryVersionRow versionRow : fileRow.versions()) {
            // Holds one value per column, LAST_COLUMN + 1 values in all.
            Comparable[] row = new Comparable[8];
            extractObjectRows(row, fileRow);
            extractVersionRows(row, versionRow);
            RepositoryResult modelRow = new RepositoryResult(fileRow, versionRow, row);
            rows.add(modelRow);
          }
        }
      }
      else {
          // Only show the most recent version,  
          for (RepositoryFileRow fileRow : results.rows()) {
            Comparable[] row = new Comparable[8];
            extractObjectRows(row, fileRow);
            
            RepositoryResult modelRow = null;
            // Exactly one row per file, so every file must have a most recent version.
            RepositoryVersionRow mostRecent = fileRow.getMostRecentVersion();
              extractVersionRows(row, mostRecent);
              modelRow = new RepositoryResult(fileRow, mostRecent, row);
              rows.add(modelRow);
          }
      }
      
      // Rebuilding always sorts and notifies the table, so listeners get a single data-changed
      // event.
      sortRows();
    }
    
    private void sortRows() {
      Collections.sort(rows, comparator);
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
      // The version is stored as a number, so sorting compares it numerically: 9 sorts before 10.
      rowArray[VERSION_COLUMN] = Integer.valueOf(versionRow.getVersionNumber());
      rowArray[LABEL_COLUMN] = versionRow.getLabel();
      // Both date columns hold the modification date, because the version row gives only that
      // value.
      rowArray[CREATED_COLUMN] = versionRow.getModifiedOn();
    }
    
    /**
     * Returns the version number from a URI.
     */
    public static int getVersion(URI uri) {
      String fragment = uri.getFragment();
      
      // try and find the version number
      int mIndex = fragment.indexOf("m.");
      // When "m." is missing, start is -1 and substring throws.
      int start = mIndex != -1 ? mIndex + 2 : -1;
      // The end is the first ':' after the marker, or the end of the fragment if there is none.
      // For example, "m.12:x" gives 12.
      int end = fragment.indexOf(":", mIndex);
      end = end == -1 ? fragment.length() : end;

      return Integer.parseInt(fragment.substring(start, end));

    }

    @Override
    public int getColumnCount() {
        return LAST_COLUMN+1;
    }

    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String because getValueAt returns the dates already formatted.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        return UILocale.getLabel(COLUMN_NAME_KEY[column]);
    }
    
    @Override
    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      RepositoryResult row = rows.get(rowIndex);
      Object value = row.getColumnValues()[columnIndex];
      // format the date column in to a user friendly form
      if (MODIFIED_COLUMN == columnIndex || CREATED_COLUMN == columnIndex) {
        // The date columns must hold Date values, otherwise this cast throws.
        return _dateFormat.format((Date)value);
      }
      return value;
    }
    
    /**
     * Gets the file row corresponding to the given model index
     */
    public RepositoryFileRow getFileRow(int rowIndex) {
      return rows.get(rowIndex).getFileRow();
    }
    
    /**
     * Gets the version row corresponding to the given row index
     */
    public RepositoryVersionRow getVersionRow(int rowIndex) {
      return rows.get(rowIndex).getVersionRow();
    }

    public void reset() {
      results = null;
      rows.clear();

      // A fresh comparator brings the sort back to name ascending.
      comparator = new ModelRowComparator();
      
      fireTableDataChanged();
    }
    
    /**
     * Comparator used to sort the items, based on the selected sorting header.
     */
    private static class ModelRowComparator  implements Comparator {
      
      private int compareColumn = NAME_COLUMN;
      
      private boolean sortAscending = true;

      public int getCompareColumn() {
        return compareColumn;
      }

      public void setCompareColumn(int compareColumn) {
        this.compareColumn = compareColumn;
      }

      public boolean isSortAscending() {
        return sortAscending;
      }

      public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
      }

      @SuppressWarnings("unchecked")
      public int compare(Object o1, Object o2) {
        RepositoryResult one = (RepositoryResult)o1;
        RepositoryResult two = (RepositoryResult)o2;
        
        int modifier = isSortAscending() ? 1 : -1;
        if (NAME_COLUMN == getCompareColumn()) {
          return sortByName(one, two, modifier);
        } else {
          // sort by respective field
          Comparable valueOne = one.getColumnValues()[getCompareColumn()];
          Comparable valueTwo = two.getColumnValues()[getCompareColumn()];

          // Values must not be null, so a missing author or label would throw here.
          int value = valueOne.compareTo(valueTwo);

          if (value == 0) {
            // if the values are equal, sort by name
            return sortByName(one, two, 1);
          }
          else {
            return value * modifier;
          }
        }
      }
      
      /**
       * Sorts on the file name, if the file names are the same, put the more recent version above the
       * previous.
       */
      private int sortByName(RepositoryResult one, RepositoryResult two, int modifier) {
        @SuppressWarnings("unchecked")
        int value = one.getColumnValues()[NAME_COLUMN].compareTo(two.getColumnValues()[NAME_COLUMN]);
        if (value == 0) {
          return sortByVersion(one, two);
        }
        else {
          return modifier * value;
        }
      }
      
      /**
       * Sorts version numbers descending (higher version numbers go higher
       */
      private int sortByVersion(RepositoryResult one, RepositoryResult two) {
        @SuppressWarnings("unchecked")
        int value = one.getColumnValues()[VERSION_COLUMN].compareTo(two.getColumnValues()[VERSION_COLUMN]);
        // Versions sort descending, so within one name the newest version comes first.
        return -1 * value;
      }
    }
    
    /**
     * This is a secondary mouse listener that provides sorting functionality for the table headers
     *
     */
    private class MouseHandler extends MouseAdapter {
      
      /**
       * returns the model index of the column corresponding to the given events x coordinate
       */
      private int getModelColumn(MouseEvent e) {
        JTableHeader h = (JTableHeader)e.getSource();
        TableColumnModel columnModel = h.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        if (viewColumn == -1) {
          return -1;
        }
        int column = columnModel.getColumn(viewColumn).getModelIndex();
          return column;
      }
      
      /**
       * Establish the sort model.
       */
      public void mouseClicked(MouseEvent e) {
        int column = getModelColumn(e);
        if (column != -1) {
          ModelRowComparator comparator = DisplayResultsTableModel.this.comparator;

          if (comparator.getCompareColumn() == column) {
            // if we are sorting on the same column more than once, we swap around the sort order.
            comparator.setSortAscending(!comparator.isSortAscending());
          }
          else {
            comparator.setCompareColumn(column);
            // A newly chosen column starts out sorted descending.
            comparator.setSortAscending(false);
          }
        }
        // Sorting also runs when the click misses every column, which only refreshes the table.
        sortRows();
      }
    };
    
    private JTableHeader sortingHeader = null;
    
    public JTableHeader getSortingHeader() {
      return sortingHeader;
    }

    private final MouseHandler mouseHandler = new MouseHandler();
    
    /**
     * Set the header in order to support the sorting action. If the sorting header is set to null, 
     * sorting will not be supported. 
     */
    public void setSortingHeader(JTableHeader sortingHeader) {
      this.sortingHeader = sortingHeader;
      if (this.sortingHeader != null) {
        // Each call adds the listener again, so setting the same header twice makes one click sort
        // twice.
        this.sortingHeader.addMouseListener(mouseHandler);
      }
    }
}
