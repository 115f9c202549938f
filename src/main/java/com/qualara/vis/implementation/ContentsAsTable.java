/*
 * Flattens the data drawn by one element graphic of a visualization into a column-major table of
 * headings and cells, or into a one-cell ERROR table when there is no element, no valid row, or a
 * VisualizationException. The constructor does all the work. It picks the most preferred element
 * graphic and turns each row of its per-facet sub-tables into an Item. It then names and fills
 * columns in the order facets, splitters, coordinates, shaders. With splitters, no shaders and
 * more than one coordinate, the last splitter column may be pivoted into one value column per
 * distinct splitter value, and callers read the result through getNames and getValues.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.elementTable.ElementSubTable;
import com.qualara.vis.model.elementTable.ElementTable;
import com.qualara.vis.model.facets.Cell;
import com.qualara.vis.model.graphics.Graphic;
import com.qualara.vis.model.graphics.geometry.AreaGraphic;
import com.qualara.vis.model.graphics.geometry.ElementGraphic;
import com.qualara.vis.model.graphics.geometry.LineGraphic;
import com.qualara.vis.model.graphics.geometry.LinkGraphic;
import com.qualara.vis.model.graphics.geometry.PathGraphic;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.DensityStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ContentsAsTable
{

  /**
   * Column headings, one per column of values; after a pivot the trailing headings are the pivot
   * keys.
   */
  private String[] names;
  /**
   * Column-major cells: values[c][r] is column c of row r, so every inner array is as long as the
   * row count.
   */
  private Object[][] values;
  /**
   * Graphic chosen by getBestElementGraohic; its identifier is read as the ElementSpecification
   * that supplies statistics and variable labels for the headings.
   */
  private ElementGraphic element;
  /**
   * Column counts per kind, copied from the parent ElementTable by addTableEntries and overwritten
   * for each sub-table, so the heading pass uses the counts of the last sub-table read.
   */
  private int coordsCount;
  private int shaderCount;
  private int facetCount;
  private int splitterCount;

  public ContentsAsTable(VisualizationImplementation implementation)
  {
    try
    {
      element = getBestElementGraohic(implementation);

      if (element == null)
      {
        setErrorResults("No elements");
      }
      else
      {
        setResultsForElement();
      }

    } catch (VisualizationException e)
    {
      // Any failure while building leaves a single ERROR column holding the exception message
      // instead of a partial table.
      setErrorResults(e.getMessage());
    }
  }

  /**
   * Builds the table in three passes: it gathers valid rows from every sub-table, sizes and names
   * the columns, then fills values row by row; the count fields must be set by addTableEntries
   * before the heading pass reads them.
   */
  private void setResultsForElement() throws VisualizationException
  {
    //get all sub tables from the element graphic
    Map subTables = element.getElementSubTables();

    //for each sub table run through each row and add an entry
    List items = new LinkedList();

    for (Object subTable1 : subTables.entrySet())
    {
      // Each entry maps a facet Cell to the array of sub-tables drawn in that cell, and the cell
      // key strings become the facet columns of its rows.
      Map.Entry subTable = (Map.Entry) subTable1;

      //get the cell key
      String[] cellKey = ((Cell) subTable.getKey()).getCellKey().toArray();

      //add the rows for the table
      ElementSubTable[] tables = (ElementSubTable[]) subTable.getValue();

      // set item entries for the sub table
      for (ElementSubTable table : tables)
      {
        addTableEntries(items, table, cellKey);
      }
    }

    int n = items.size();

    // addTableEntries drops invalid rows, so every sub-table may contribute nothing; that case is
    // reported as NO DATA rather than as an empty table.
    if (n == 0)
    {
      setErrorResults("NO DATA");
      return;
    }


    //set the headings
    int cnt = facetCount + splitterCount + coordsCount + shaderCount;
    String[] summaryNames = new String[cnt];
    boolean hideOuterNamesIfShowingSummary = false;
    // The summary label goes on the second coordinate column when there is more than one, else on
    // the first; e.g. 1 facet, 1 splitter and 2 coordinates give index 1 + 1 + 1 = 3.
    int summaryIndex = facetCount + splitterCount + ((coordsCount > 1) ? 1 : 0);
    ElementSpecification spec = (ElementSpecification) element.getIdentifier();
    StatisticSpecification[] stats = spec.getStatistics();
    if (stats.length > 0)
    {
      // Only the last statistic in the chain names the summary column.
      StatisticSpecification lastStat = stats[stats.length - 1];

      if (lastStat instanceof SummaryStatisticSpecification)
      {
        SummaryStatisticSpecification summaryStatistic = (SummaryStatisticSpecification) lastStat;

        SummaryType summarize = summaryStatistic.getMethod();

        summaryNames[summaryIndex] = summarize.toString();

        // A summary that adds no dimension later wraps the variable label as summary(label)
        // instead of replacing it.
        if (!summarize.addsDimension())
        {
          hideOuterNamesIfShowingSummary = true;
        }
      }
      else if (lastStat instanceof DensityStatisticSpecification)
      {
        summaryNames[summaryIndex] = "density";
      }
      else if (lastStat instanceof DistributionStatisticSpecification)
      {
        summaryNames[summaryIndex] = "distribution";
      }
    }

    names = new String[cnt];
    values = new Object[cnt][];

    for (int i = 0; i < names.length; i++)
    {
      VariableSpecification vs;

      // Column ranges run facets first, then splitters, coordinates and shaders, and each index is
      // rebased to 0 within its range before the lookup.
      if (i < facetCount)
      {
        vs = ActionHelper.getFacetVariableFromElement(spec, i);
      }
      else if (i < facetCount + splitterCount)
      {
        vs = getSplitterVariableFromElement(spec, i - facetCount);
        // Splitter columns take the summary of the matching categorical aesthetic; shader columns
        // below take that of the matching non-categorical one.
        SummaryStatisticSpecification lastStat = getAestheticSummaryFromElement(spec, i - facetCount, true);
        if (lastStat != null)
        {
          summaryNames[i] = lastStat.getMethod().toString();
        }
      }
      else if (i < facetCount + splitterCount + coordsCount)
      {
        vs = ActionHelper.getVariableFromElement(spec, i - facetCount - splitterCount);
      }
      else
      {
        vs = getShaderVariableFromElement(spec, i - facetCount - splitterCount - coordsCount);
        SummaryStatisticSpecification lastStat = getAestheticSummaryFromElement(spec,
            i - facetCount - splitterCount - coordsCount, false);
        if (lastStat != null)
        {
          summaryNames[i] = lastStat.getMethod().toString();
        }
      }

      String label = ActionHelper.getLabel(vs);

      // Unlabelled variables get a one-based positional name, e.g. column index 2 becomes V3.
      names[i] = (label == null) ? ("V" + (i + 1)) : label;

      // With a summary name, the heading becomes summary(label) when the summary adds no
      // dimension, and just the summary name otherwise.
      if (summaryNames[i] != null)
      {
        if (hideOuterNamesIfShowingSummary)
        {
          names[i] = summaryNames[i] + "(" + names[i] + ")";
        }
        else
        {
          names[i] = summaryNames[i];
        }
      }

      //initialise the columns for the data
      values[i] = new Object[n];
    }

    //set the values
    int r = 0;

    // Each Item fills consecutive columns in the same facet, splitter, coordinate, shader order as
    // the headings, so its array lengths are assumed to match the counts used above.
    for (Iterator iter = items.iterator(); iter.hasNext();)
    {
      int c = 0;
      Item item = (Item) iter.next();

      // add the item values
      if (item.facets != null)
      {
        for (String facetValue : item.facets)
        {
          values[c++][r] = facetValue;
        }
      }

      if (item.splitters != null)
      {
        for (String splitterValue : item.splitters)
        {
          values[c++][r] = splitterValue;
        }
      }

      for (Object coord : item.coords)
      {
        values[c++][r] = coord;
      }

      if (item.shaders != null)
      {
        for (String shaderValue : item.shaders)
        {
          values[c++][r] = shaderValue;
        }
      }


      // iterate rows
      r++;
    }

    // The last splitter column supplies the pivot keys and the summary column supplies the pivoted
    // values; this needs a second coordinate column and no shader columns.
    if (splitterCount > 0 && shaderCount == 0 && coordsCount > 1)
    {
      pivotFromRowsToColumns(facetCount + splitterCount - 1, summaryIndex);
    }
  }

  /**
   * Returns the summary of the index-th aesthetic whose variable's categorical flag equals
   * categorical, counting from the last aesthetic backwards, or null when fewer match. E.g.
   * aesthetics A (categorical), B (not) and C (categorical) are scanned C, B, A, so index 0 with
   * true gives C's summary and index 1 gives A's.
   */
  public static SummaryStatisticSpecification getAestheticSummaryFromElement(ElementSpecification spec, int index, Boolean categorical)
  {

    List aestheticList = Arrays.asList((spec.getAestheticSpecifications()));

    // Reversing gives the same scan order as getSplitterVariableFromElement and
    // getShaderVariableFromElement, so the same index picks the same aesthetic for both the label
    // and the summary.
    Collections.reverse(aestheticList);

    for (Object anAestheticList : aestheticList)
    {
      AestheticSpecification aestheticSpec = (AestheticSpecification) anAestheticList;
      VariableSpecification variable = aestheticSpec.getVariable();

      if (categorical.equals(variable.getCategorical()))
      {
        if (index == 0)
        {
          return aestheticSpec.getSummaryChild();
        }
        else
        {
          index--;
        }
      }
    }
    return null;
  }

  /**
   * Appends one Item per valid row of the sub-table. Splitter strings take no row index, so they
   * are read once per sub-table, while coordinates and shader strings are read per row.
   */
  private void addTableEntries(List items, ElementSubTable table, String[] cellKey) throws VisualizationException
  {
    ElementTable parent = table.getParent();

    // These writes overwrite the counts set by earlier sub-tables.
    coordsCount = parent.getPositionCount();
    shaderCount = parent.getShaderCount();
    facetCount = parent.getFacetCount();
    splitterCount = parent.getSplitterCount();

    String[] splitters = new String[splitterCount];

    for (int i = 0; i < splitters.length; i++)
    {
      splitters[i] = table.getAestheticSplitString(table.getSplitterIndex(i));
    }

    //reset pointers to start
    table.resetAesthetics();

    for (int i = 0; i < table.getRows().getLength(); i++)
    {
      Object[] coords = table.getCoordinates(i, true);

      String[] shaders = new String[shaderCount];
      for (int j = 0; j < shaders.length; j++)
      {
        shaders[j] = table.getAestheticString(table.getShaderIndex(j), i, null);
      }

      Item item = new Item(coords, cellKey, splitters, shaders);
      // Rows with a null coordinate, splitter or facet value are dropped; null shader strings are
      // kept.
      if (item.isValid())
      {
        items.add(item);
      }
    }
  }

  /**
   * Reshapes values so each distinct value of the key column becomes its own column holding the
   * matching value-column cells, and keeps the result only if enough rows collapse.
   */
  private void pivotFromRowsToColumns(int facetIndex, int valueIndex)
  {
    //Create a sorted set of the keys
    Set sortedKeys = new TreeSet();

    boolean hasNull = false;

    // Keys are compared as strings in natural order, so e.g. the numbers 10 and 9 sort as 10
    // before 9.
    for (int i = 0; i < values[facetIndex].length; i++)
    {
      Object o = values[facetIndex][i];

      if (o != null)
      {
        sortedKeys.add(o.toString());
      }
      else
      {
        hasNull = true;
      }
    }

    String[] keys;

    // A null key, if seen, gets the last column after all sorted keys.
    if (hasNull)
    {
      keys = (String[]) sortedKeys.toArray(new String[sortedKeys.size() + 1]);
      //now add null to the end
      keys[keys.length - 1] = null;
    }
    else
    {
      keys = (String[]) sortedKeys.toArray(new String[sortedKeys.size()]);
    }

    //calculate the columns on the pivot table and create a mapping
    int newColumns = values.length - 2 + keys.length;

    LinkedList newRows = createSortedRows(keys, facetIndex, valueIndex, newColumns);

    // The pivot is kept only when collapsed rows times key count is below two thirds of the
    // original row count (integer division); e.g. 30 rows, 3 keys and 6 collapsed rows give 18 <
    // 20, so it is applied, while 8 collapsed rows give 24 and it is not.
    if (countCollapsedRows(newRows) * keys.length < (2 * values[0].length) / 3)
    {
      // remakeValues must run after countCollapsedRows because it replaces values, whose old
      // length both use as the width of the shared columns.
      remakeValues(newRows, newColumns);
      remakeNames(keys, facetIndex, valueIndex);
    }
  }

  /**
   * Counts the rows that remakeValues would keep after merging each run of matching rows.
   */
  private int countCollapsedRows(LinkedList rows)
  {
    int count = 0;
    Object[] previous = null;

    for (Object o : rows)
    {
      Object[] row = (Object[]) o;
      // As in remakeValues, each row is compared only with the last kept row, so rows merge only
      // when they are adjacent in the sorted order.
      if (!match(row, previous, values.length - 2))
      {
        count++;
        previous = row;
      }
    }
    return count;
  }

  /**
   * Merges each run of adjacent rows that are equal in the first values.length - 2 columns into
   * the first row of the run, where a later non-null pivot cell overwrites that row's cell, then
   * transposes the surviving rows back into column-major values.
   */
  private void remakeValues(LinkedList rows, int newColumns)
  {
    //collapse duplicate entries into extra columns
    Object[] previous = null;

    for (Iterator iterator = rows.iterator(); iterator.hasNext();)
    {
      Object[] row = (Object[]) iterator.next();
      // The first row never matches because previous starts as null.
      if (match(row, previous, values.length - 2))
      {
        //Add the values into the row
        for (int k = values.length - 2; k < newColumns; k++)
        {
          if (row[k] != null)
          {
            previous[k] = row[k];
          }
        }
        //remove the extra
        iterator.remove();
      }
      else
      {
        previous = row;
      }
    }

    //rebuild the column arrays
    Object[][] newValues = new Object[newColumns][rows.size()];
    int n = 0;

    for (Object o1 : rows)
    {
      Object[] row = (Object[]) o1;

      for (int k = 0; k < row.length; k++)
      {
        newValues[k][n] = row[k];
      }

      n++;
    }

    values = newValues;

  }

  /**
   * Maps each key string to its output column values.length - 2 + k, so with 5 old columns the
   * keys a and b land in columns 3 and 4.
   */
  private LinkedList createSortedRows(String[] keys, int facetIndex, int valueIndex, int newColumns)
  {
    Map columnMap = new HashMap();

    //make the mapping
    for (int k = 0; k < keys.length; k++)
    {
      columnMap.put(keys[k], (values.length - 2 + k));
    }

    //make a list of the pivoted rows
    LinkedList newRows = makeNewRows(facetIndex, valueIndex, columnMap, newColumns);


    //Sort the rows by the key column, then by the other columns except the value column
    Collections.sort(newRows, new RowComparator(facetIndex, valueIndex));
    return newRows;
  }

  /**
   * Builds one widened row per input row. The non-key, non-value columns keep their order in the
   * first values.length - 2 slots, the value cell goes into the slot mapped from the row's key,
   * and the other key slots stay null.
   */
  private LinkedList makeNewRows(int facetIndex, int valueIndex, Map columnMap, int newColumns)
  {
    LinkedList newRows = new LinkedList();

    for (int i = 0; i < values[0].length; i++)
    {
      Object[] newRow = new Object[newColumns];

      // get the input row
      int n = 0;
      for (int k = 0; k < values.length; k++)
      {
        if (k == facetIndex || k == valueIndex)
        {
          continue;
        }
        newRow[n++] = values[k][i];
      }

      newRows.add(newRow);

      //Put the splitter value into the appropriate column
      Object colKey = values[facetIndex][i];
      // Keys were collected by toString, so the lookup uses the same string form.
      int index = (Integer) columnMap.get(colKey.toString());

      newRow[index] = values[valueIndex][i];
    }
    return newRows;
  }

  /**
   * True when both arrays are the same reference, including both null, or when their first leng
   * entries are pairwise equal; leng covers only the shared columns, so pivot cells are ignored.
   */
  private boolean match(Object[] uniqueRow, Object[] seenItem, int leng)
  {
    if (uniqueRow == seenItem)
    {
      return true;
    }
    else if (uniqueRow == null || seenItem == null)
    {
      return false;
    }

    for (int i = 0; i < leng; i++)
    {
      if (!equals(uniqueRow[i], seenItem[i]))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Null-safe equality: two nulls are equal, one null is not.
   */
  private static boolean equals(Object o1, Object o2)
  {
    return (o1 == o2) || (o1 != null && o2 != null && o1.equals(o2));
  }


  /**
   * Drops the key and value headings, keeps the rest in order and appends each key as a heading,
   * so the headings line up with the columns built by remakeValues.
   */
  private void remakeNames(String[] keys, int facetIndex, int valueIndex)
  {
    String[] newHeadings = new String[names.length - 2 + keys.length];
    int n = 0;
    for (int k = 0; k < names.length; k++)
    {
      if (k == facetIndex || k == valueIndex)
      {
        continue;
      }
      newHeadings[n++] = names[k];
    }

    //now add the new headings
    for (String key : keys)
    {
      newHeadings[n++] = key;
    }

    names = newHeadings;
  }

  /**
   * Replaces any partial result with a single ERROR column whose one cell is the message.
   */
  private void setErrorResults(String error)
  {
    names = new String[]{"ERROR"};
    values = new Object[][]{{error}};
  }

  /**
   * Folds all element graphics under the top graphic through getBetter, starting from the first
   * one found; returns null when there are none.
   */
  private ElementGraphic getBestElementGraohic(VisualizationImplementation implementation) throws VisualizationException
  {
    ElementGraphic element = null;

    List elements = implementation.getTopGraphic().findDesendentsOfType(ElementGraphic.class);

    for (Object o : elements)
    {
      if (element == null)
      {
        element = (ElementGraphic) o;
        continue;
      }

      element = getBetter((ElementGraphic) o, element);
    }

    return element;
  }

  /**
   * Returns the preferred of the candidate g and the current best elem: any other element type
   * beats areas, which beat paths, then lines, then links. Two links, lines, paths or areas return
   * g, while two other types keep elem; e.g. elem a line and g a path returns the path.
   */
  private ElementGraphic getBetter(ElementGraphic g, ElementGraphic elem)
  {
    // links are least preferred, then lines, then paths, then areas
    if (elem instanceof LinkGraphic)
    {
      return g;
    }

    if (g instanceof LinkGraphic)
    {
      return elem;
    }

    if (elem instanceof LineGraphic)
    {
      return g;
    }

    if (g instanceof LineGraphic)
    {
      return elem;
    }

    if (elem instanceof PathGraphic)
    {
      return g;
    }

    if (g instanceof PathGraphic)
    {
      return elem;
    }

    if (elem instanceof AreaGraphic)
    {
      return g;
    }

    if (g instanceof AreaGraphic)
    {
      return elem;
    }

    return elem;
  }

  public String[] getNames()
  {
    return names;
  }

  public Object[][] getValues()
  {
    return values;
  }

  /**
   * Returns the idx-th variable whose categorical flag is TRUE, counting from the last aesthetic
   * backwards; a null flag matches neither kind, and null is returned when fewer match.
   */
  public static VariableSpecification getSplitterVariableFromElement(ElementSpecification spec, int idx)
  {
    List aestheticList = Arrays.asList((spec.getAestheticSpecifications()));

    Collections.reverse(aestheticList);

    for (Object anAestheticList : aestheticList)
    {
      AestheticSpecification aestheticSpec = (AestheticSpecification) anAestheticList;
      VariableSpecification variable = aestheticSpec.getVariable();

      if (Boolean.TRUE.equals(variable.getCategorical()))
      {
        if (idx == 0)
        {
          return variable;
        }
        else
        {
          idx--;
        }
      }
    }
    return null;
  }

  /**
   * Like getSplitterVariableFromElement, but counts only variables whose categorical flag is
   * FALSE.
   */
  public static VariableSpecification getShaderVariableFromElement(ElementSpecification spec, int idx)
  {

    List aestheticList = Arrays.asList((spec.getAestheticSpecifications()));

    Collections.reverse(aestheticList);

    for (Object anAestheticList : aestheticList)
    {
      AestheticSpecification aestheticSpec = (AestheticSpecification) anAestheticList;
      VariableSpecification variable = aestheticSpec.getVariable();

      if (Boolean.FALSE.equals(variable.getCategorical()))
      {
        if (idx == 0)
        {
          return variable;
        }
        else
        {
          idx--;
        }
      }
    }
    return null;
  }

  /**
   * Orders rows by column col first, then by every other column except exclude2, in index order.
   */
  private static final class RowComparator implements Comparator
  {
    private final int col;
    private final int exclude2;

    public RowComparator(int column, int another)
    {
      col = column;
      exclude2 = another;
    }

    public int compare(Object o1, Object o2)
    {
      Object[] r1 = (Object[]) o1;
      Object[] r2 = (Object[]) o2;

      int result = compareObjects(r1[col], r2[col]);

      if (result != 0)
      {
        return result;
      }

      // compare the rest
      for (int c = 0; c < r2.length; c++)
      {
        if (c == exclude2 || c == col)
        {
          continue;
        }
        result = compareObjects(r1[c], r2[c]);

        if (result != 0)
        {
          return result;
        }
      }

      return 0;

    }

    /**
     * Nulls sort before non-null values, and non-null values are compared through Comparable, so
     * each column must hold mutually comparable values.
     */
    private int compareObjects(Object o1, Object o2)
    {
      if (o1 == o2)
      {
        return 0;
      }

      if (o1 == null)
      {
        return -1;
      }

      if (o2 == null)
      {
        return 1;
      }

      Comparable comparable = (Comparable) o1;

      return comparable.compareTo(o2);
    }
  }

  /**
   * One table row holding its values per column kind; equals and hashCode compare the arrays
   * element by element.
   */
  private static final class Item implements Comparable
  {
    private final Object[] coords;
    private final String[] facets;
    private final String[] splitters;
    private final String[] shaders;


    public Item(Object[] coords, String[] cellKey, String[] splitters, String[] shaders)
    {
      this.coords = coords;
      this.facets = cellKey;
      this.splitters = splitters;
      this.shaders = shaders;
    }

    public boolean equals(Object o)
    {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Item item = (Item) o;

      if (!Arrays.equals(splitters, item.splitters)) return false;
      if (!Arrays.equals(shaders, item.shaders)) return false;
      if (!Arrays.equals(facets, item.facets)) return false;

      // check the coords
      if (coords.length != item.coords.length)
      {
        return false;
      }

      for (int i = 0; i < coords.length; i++)
      {
        if (!ContentsAsTable.equals(item.coords[i], coords[i]))
        {
          return false;
        }
      }

      return true;
    }

    public int hashCode()
    {
      int result;
      result = Arrays.hashCode(coords);
      result = 31 * result + (facets != null ? Arrays.hashCode(facets) : 0);
      result = 31 * result + (splitters != null ? Arrays.hashCode(splitters) : 0);
      result = 31 * result + (shaders != null ? Arrays.hashCode(shaders) : 0);
      return result;
    }

    /**
     * Orders by facets, then splitters, then coordinates, then shaders, each compared element by
     * element with nulls first.
     */
    public int compareTo(Object o)
    {
      Item item = (Item) o;

      // according to cell key
      int result = 0;
      if (facets != null)
      {
        result = compareValue(facets, item.facets);
      }

      if (result != 0)
      {
        return result;
      }

      // then by splitters
      if (splitters != null)
      {
        result = compareValue(splitters, item.splitters);
      }

      if (result != 0)
      {
        return result;
      }

      // then by coordinates
      result = compareValue(coords, item.coords);

      if (result != 0)
      {
        return result;
      }

      // then by shaders
      if (shaders != null)
      {
        result = compareValue(shaders, item.shaders);
      }

      return result;
    }

    /**
     * Compares position by position over the length of a2 and returns the first non-zero result.
     */
    private int compareValue(Object[] a1, Object[] a2)
    {
      if (a1 == a2)
      {
        return 0;
      }

      if (a1 == null)
      {
        return -1;
      }

      if (a2 == null)
      {
        return 1;
      }

      // compare element by element
      for (int i = 0; i < a2.length; i++)
      {
        int result = compareObjects(a1[i], a2[i]);
        if (result != 0)
        {
          return result;
        }
      }

      return 0;
    }

    private int compareObjects(Object o1, Object o2)
    {
      if (o1 == o2)
      {
        return 0;
      }

      if (o1 == null)
      {
        return -1;
      }

      if (o2 == null)
      {
        return 1;
      }

      Comparable comparable = (Comparable) o1;

      return comparable.compareTo(o2);
    }

    /**
     * A row is usable only when every coordinate, splitter and facet value is non-null; shaders
     * are not checked.
     */
    public boolean isValid()
    {
      for (Object o : coords)
      {
        if (o == null)
        {
          return false;
        }
      }

      for (String splitter : splitters)
      {
        if (splitter == null)
        {
          return false;
        }
      }

      for (String cellKey : facets)
      {
        if (cellKey == null)
        {
          return false;
        }
      }

      return true;
    }
  }

}
