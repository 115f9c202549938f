package com.qualara.vis.model.data.domain;

import com.qualara.vis.engine.builder.DataPool;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.domain.SortMoveSpecification;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.util.DataValueComparator;
import com.qualara.vis.util.ParameterUtil;
import com.qualara.vis.util.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortBuilder {


  /**
   * Get a comparator from {@link SimpleSortSpecification}. A String
   * comparator is returned if the value type is <code>null</code>,
   * otherwise a DataValue comparator.
   * @param simpleSort the specification
   * @param valueType the data value type
   * @param dp The DataPool
   * @return Comparator
   * @throws VisualizationException
   */
  public static Comparator getComparator(final SimpleSortSpecification simpleSort, final DateTimeType valueType, final DataPool dp) throws VisualizationException {

	  Comparator c = null;
	  // Null type means string categories; any type goes through the DataValue path.
	  if (valueType == null) {
		  c = getStringComparator(simpleSort, dp);
	  } else {
		  c = getDataValueComparator(simpleSort, valueType, dp);
	  }
	  return c;

  }

  /**
   * Get data value comparator from {@link SimpleSortSpecification}. It
   * returns a {@link DataValueComparator} for the natural and custom sort
   * methods, or else <code>null</code>.
   *
   * @throws VisualizationException VisualizationException
   */
  public static Comparator<DataValue> getDataValueComparator(
      final SimpleSortSpecification sortSpec, final DateTimeType type, final DataPool dp)
      throws VisualizationException {
    // Unlike getComparator, a null type is rejected here.
    if (type == null) {
      throw new BadParameterException("type", "null");
    }

    List<String> first = new LinkedList<String>();
    List<String> last = new LinkedList<String>();

    makeExceptionLists(sortSpec, first, last);

    // Empty lists become shared immutable empty lists.
    if (first.isEmpty()) {
      first = Collections.emptyList();
    }

    if (last.isEmpty()) {
      last = Collections.emptyList();
    }
    final boolean descending = ParameterUtil.get(sortSpec.getDescending(),
        false);
    List<DataValue> firstData =
        convertToDataValues(first, type);

    // Reversed, presumably because the comparator's first list is read in reverse; the custom
    // order below is reversed the same way.
    if (!firstData.isEmpty()) {
      Collections.reverse(firstData);
    }
    final List<DataValue> lastData =
        convertToDataValues(last, type);
    // Types other than DATE, DATETIME and TIME leave dvt null; convertToDataValues also returns
    // null for them.
    DataValueType dvt = null;
    if (type == DateTimeType.DATE || type == DateTimeType.DATETIME) {
      dvt = DataValueType.DATE;
    } else if (type == DateTimeType.TIME) {
      dvt = DataValueType.SECONDS;
    }
    final SortMethodType sortMethod = sortSpec.getSortMethod();
    // Unlike useSimpleSort, a null sort method is not defaulted here and fails on equals.
    if (sortMethod.equals(SortMethodType.NATURAL)) {
      return new DataValueComparator(descending,
          null, firstData, lastData, dvt);
    } else if (sortMethod.equals(SortMethodType.CUSTOM)) {
      final String[] categoryOrder = sortSpec.getCategoryOrder();
      if ((categoryOrder != null) && (categoryOrder.length >= 1)) {
        final List<DataValue> separateCategories
            = convertToDataValues(Arrays.asList(categoryOrder), type);
        // For CUSTOM, the user order joins the end that leads: appended to last when descending,
        // to first when ascending. Example: order [a,b], first [x] ascending gives [b,a,x].
        Collections.reverse(separateCategories);
        List<DataValue> result = null;
        if (descending) {
          result = separateCategories;
          result.addAll(lastData);
          return new DataValueComparator(descending,
              null, firstData, result, dvt);
        } else {
          result = separateCategories;
          result.addAll(firstData);
          return new DataValueComparator(descending,
              null, result, lastData, dvt);
        }
      } else {
        return new DataValueComparator(descending,
            null, firstData, lastData, dvt);
      }
    } else {
      // Sort methods other than NATURAL and CUSTOM yield null, which callers must handle.
      return null;
    }
  }

  /**
   * Get string comparator from {@link SimpleSortSpecification}. This method
   * returns a {@link Comparator} object that can be used
   * to sort data of a variable with the
   * specified method. In the case of the default methods
   * {@link SortMethodType#NATURAL} and {@link SortMethodType#NATURAL_USING_LABEL},
   * a new {@link StringComparator} will be used. In the case of
   * {@link SortMethodType#CUSTOM}, the comparator
   * will look for an order containing the categories of the
   * dimension.
   *
   * @return A string {@link Comparator}.
   * @throws VisualizationException VisualizationException
    */
  public static Comparator<String> getStringComparator(
      final SimpleSortSpecification sortSpec, final DataPool dp)
      throws VisualizationException {
    List<String> first = new LinkedList<String>();
    List<String> last = new LinkedList<String>();

    makeExceptionLists(sortSpec, first, last);

    if (first.isEmpty()) {
      first = Collections.emptyList();
    }
    if (last.isEmpty()) {
      last = Collections.emptyList();
    }
    final boolean descending = ParameterUtil.get(sortSpec.getDescending(),
        false);
    final Comparator<String> result =
        useSimpleSort(sortSpec, descending,
            first, last, dp);
    return result;
  }

  /**
   * Builds the comparator for the sort method of the specification.
   *
   * @param method     The sort specification.
   * @param descending A boolean denoting whether to sort in descending
   *                   order or not.
   * @param first      A list of sort exceptions to put at the beginning.
   * @param last       A list of sort exceptions to put at the end.
   * @param dp         The DataPool
   * @return A string Comparator.
   * @throws VisualizationException VisualizationException
   */
  static Comparator<String> useSimpleSort(
      final SimpleSortSpecification method,
      final boolean descending,
      final List<String> first,
      final List<String> last,
      final DataPool dp)
      throws VisualizationException {
    Comparator<String> result;
    final SortMethodType sortMethodType = (SortMethodType) ParameterUtil.get(
        method.getSortMethod(),
        SortMethodType.NATURAL);
    if (sortMethodType.equals(SortMethodType.NATURAL)) {
      result = StringComparator.makeComparator(descending,
          null, first, last);
    } else if (sortMethodType.equals(SortMethodType.NATURAL_USING_LABEL)) {
      final Map<String, String> relabeling =
          getRelabelingsForVariable(method.getSourceVariable());
      result = StringComparator.makeComparator(descending,
          relabeling, first, last);
    } else if (sortMethodType.equals(SortMethodType.CUSTOM)) {
        // Chooses by the specification's own descending flag, read the same way as the descending
        // argument.
        if (ParameterUtil.get(method.getDescending(), false)) {
          result = makeDescendingCategories(descending,
              first, last, method.getCategoryOrder());
        } else {
          result = makeAscendingCategories(descending,
              first, last, method.getCategoryOrder());
        }

    } else {
      throw new BadParameterException("method",
          String.valueOf(method));
    }
    return result;

  }

  /**
   * Get map of all relabelings for a categorical source variable.
   *
   * @param source A {@link VariableSpecification}.
   * @return A Map, or null if the variable has no relabelings.
   */
  private static Map getRelabelingsForVariable(
      final VariableSpecification source) {
    Map<String, String> result = null;
    if ((source != null) &&
        (source.getDisplayFormatChild() != null)) {
      if (source.getDisplayFormatChild().getRelabeling() != null) {
        final RelabelSpecification[] relabels =
            source.getDisplayFormatChild().getRelabeling();
        final Map<String, String> temp = new HashMap<String, String>(
            relabels.length);
        // A repeated from value keeps the last mapping.
        for (RelabelSpecification relabel : relabels) {
          temp.put(relabel.getFrom(), relabel.getTo());
        }
        result = temp;
      }
    }
    return result;
  }


  /**
   * Sort into ascending order taking the user specified and first order as
   * input.
   *
   * @param descending A boolean denoting whether to sort in descending order or not.
   * @param first      A list of sort exceptions to put at the beggining.
   * @param last       A list of sort exceptions to put at the end.
   * @return Comparator
   * @throws VisualizationException VisualizationException
   */
  private static Comparator<String> makeAscendingCategories(
      final boolean descending,
      final List<String> first,
      final List<String> last,
      final String[] categoryOrder)
      throws VisualizationException {
    final List<String> orderedCategories = new LinkedList<String>();
    if (categoryOrder != null) {
      final List<String> userCategories =
          new ArrayList<String>(Arrays.asList(categoryOrder));
      // Reverses a copy, so the specification's own categoryOrder array keeps its order.
      Collections.reverse(userCategories);
      orderedCategories.addAll(userCategories);
    }
    // User order goes before the first exceptions in the list handed over as first.
    orderedCategories.addAll(first);
    final Comparator<String> category = StringComparator.makeComparator(
        descending, null, orderedCategories, last);
    return category;
  }

  /**
   * Sort into descending order taking the user specified and last order as
   * input.
   *
   * @param descending A boolean denoting whether to sort in descending order or not.
   * @param first      A list of sort exceptions to put at the beggining.
   * @param last       A list of sort exceptions to put at the end.
   * @return Comparator
   * @throws VisualizationException VisualizationException
   */
  private static Comparator<String> makeDescendingCategories(
      final boolean descending,
      final List<String> first,
      final List<String> last,
      final String[] categoryOrder)
      throws VisualizationException {
    final List<String> orderedCategories = new LinkedList<String>();
    if (categoryOrder != null) {
      final List<String> userCategories =
          new ArrayList<String>(Arrays.asList(categoryOrder));
      // Reverses a copy of the specification's categoryOrder array, like the ascending case.
      Collections.reverse(userCategories);
      orderedCategories.addAll(userCategories);
    }
    orderedCategories.addAll(last);
    final Comparator<String> category = StringComparator.makeComparator(
        descending, null, first, orderedCategories);
    return category;
  }

  /**
   * Converts a List of Strings to List of DataValue objects. These Strings
   * represent categories in the domain. {@link DateTimeType#DATE} and
   * {@link DateTimeType#DATETIME} give dates, {@link DateTimeType#TIME} gives
   * seconds; for any other type <code>null</code> is returned.
   *
   * @param orderedStringCategories the List of strings.
   * @param dateTimeType The type of data value.
   * @return List of data value.
   */
  private static List<DataValue> convertToDataValues(
      final List<String> orderedStringCategories,
      final DateTimeType dateTimeType) {
    List<DataValue> result = null;
    if (dateTimeType == DateTimeType.DATE ||
        dateTimeType == DateTimeType.DATETIME) {
      result = convetToDateDataValues(orderedStringCategories);
    } else if (dateTimeType == DateTimeType.TIME) {
      result = new ArrayList<DataValue>(orderedStringCategories.size());
      for (String s : orderedStringCategories) {
        result.add(new DataValue(s, DataValueType.SECONDS));
      }
    }

    return result;
  }

  /**
   * Convert the List of strings to a List of date DataValue objects.
   *
   * @param orderedStringCategories the List of strings.
   * @return List of DataValue objects.
   */
  protected static List<DataValue> convetToDateDataValues(
      final List<String> orderedStringCategories) {
    List<DataValue> result;
    if (orderedStringCategories == null ||
        orderedStringCategories.isEmpty()) {
      result = Collections.emptyList();
    } else {
      final List<DataValue> temp =
          new ArrayList<DataValue>(orderedStringCategories.size());
      for (String s : orderedStringCategories) {
        // Every string is parsed as DATE, even for DATETIME domains.
        final DataValue dv =
            new DataValue(s, DataValueType.DATE);
        temp.add(dv);
      }
      result = temp;
    }
    return result;
  }

  /**
   * Populate a list of categories that should be placed at the first
   * or last of the ordering when sorting categories.
   *
   * @param sortSpecification a {@link SortSpecification} object.
   * @param first             a {@link List} of Strings denoting
   *                          which categories to place first.
   * @param last              ditto.
   */
  private static void makeExceptionLists(
      final SortSpecification sortSpecification,
      final List<String> first,
      final List<String> last) {
    for (SortMoveSpecification exception
        : sortSpecification.getDomainSortMoves()) {
      final String category = exception.getCategory();
      // A move without a first flag counts as first.
      if (ParameterUtil.get(exception.getFirst(), true)) {
        first.add(category);
      } else {
        last.add(category);
      }
    }
  }

}
