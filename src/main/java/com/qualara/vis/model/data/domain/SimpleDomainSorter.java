package com.qualara.vis.model.data.domain;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.util.DataValueComparator;
import com.qualara.vis.util.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DomainSorter implementation that simply sorts values in order. This implementation
 * does not support {@link SortSpecification}, so it is not
 * possible to add {@link SortMoveSpecification} objects to the sorted order
 * or change any other aspect of the sorting behavior.
 *
 */
public final class SimpleDomainSorter<T>
    implements DomainSorter<T> {
  private final Comparator<T> comparator;
  private final DateTimeType type;

  /**
   * Creates a new instance that does not convert Strings to 
   * DataValues, and instead relies on the natural ordering of
   * the elements it sorts.
   * @throws VisualizationException VisualizationException
   */
  public SimpleDomainSorter() throws VisualizationException {
    // A null type selects the string comparator and yields StringCategoricalDomain results.
    this(null);
  }

  /**
   * Creates a new instance that uses the default Comparator for
   * the specified DateTimeType.
   * @param type type
   * @throws VisualizationException VisualizationException
   */
  public SimpleDomainSorter(
      final DateTimeType type) throws VisualizationException {
    this.type = type;
    // Unchecked cast; the comparator matches T only if T is String for a null type and DataValue
    // otherwise.
    comparator = (Comparator<T>) getDefaultComparator();
  }

  /**
   * Creates a new instance that uses the specified Comparator.
   * @param comparator comparator
   * @param type type
   */
  public SimpleDomainSorter(
      final Comparator<T> comparator,
      final DateTimeType type) {
    this.comparator = comparator;
    this.type = type;
  }

  // Inherit documentation
  public CategoricalDomain<T> sort(
      final CategoricalDomain<T> initialCategoricalDomain)
      throws VisualizationException {
    // The domain's type must equal this sorter's, null included, or the casts below would mismatch
    // element types.
    if (type != initialCategoricalDomain.getDateTimeType()) {
      throw new BadParameterException("domain",
          initialCategoricalDomain.toString());
    }
    // Copied so the source domain's category list is not reordered.
    final List<T> categories = new ArrayList<T>(
        initialCategoricalDomain.getCategories());
    sort(categories);

    final Collection<DateTimeType> dateTypes
        = Arrays.asList(DateTimeType.DATE, DateTimeType.DATETIME);
    // The domain class chosen must match the element type implied by the type; this sorter is
    // passed along so the new domain sorts the same way.
    if (type == null) {
      return (CategoricalDomain<T>) new StringCategoricalDomain(
          (List<String>) categories, (DomainSorter<String>) this);
    } else if (dateTypes.contains(type)) {
      return (CategoricalDomain<T>) new DateCategoricalDomain(
          (List<DataValue>) categories, type, (DomainSorter<DataValue>) this);
    } else {
      return (CategoricalDomain<T>) new DataValueCategoricalDomain(
          (List<DataValue>) categories, type,
          (DomainSorter<DataValue>) this);
    }
  }

  // Documentation Inherited
  public final void sort(final List<? extends T> values) {
    Collections.sort(values, comparator);
  }

  /**
   * Gets the Comparator used by this instance.
   * @return Comparator
   */
  Comparator<T> getComparator() {
    return comparator;
  }

  /**
   * Creates a default Comparator using the DateTimeType.
   * @return Comparator
   * @throws VisualizationException VisualizationException
   */
  private Comparator<T> getDefaultComparator()
      throws VisualizationException {
    // Only null, ELAPSEDTIME, DATE and DATETIME are supported; any other type fails at
    // construction.
    if (type == null) {
      return (Comparator<T>) StringComparator.ASCENDING;
    } else if (type == DateTimeType.ELAPSEDTIME) {
      return (Comparator<T>) new DataValueComparator(
          false, null, null, null, DataValueType.SECONDS);
    } else if (type == DateTimeType.DATE || type == DateTimeType.DATETIME) {
      return (Comparator<T>) new DataValueComparator(
          false, null, null, null, DataValueType.DATE);
    } else {
      throw new BadParameterException("type", type.toString());
    }
  }

  // Javadoc Inherited
  public int hashCode() {
    // Null type hashes as 0, consistent with equals treating two null types as equal.
    int hash = type == null ? 0 : type.hashCode();
    hash = (hash * 3) + comparator.hashCode();
    hash += 11;
    return hash;
  }

  // Javadoc Inherited
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SimpleDomainSorter)) {
      return false;
    }
    final SimpleDomainSorter that = (SimpleDomainSorter) obj;
    if (this.type != null) {
      if (!this.type.equals(that.type)) {
        return false;
      }
    } else if (that.type != null) {
      return false;
    }
    return this.comparator.equals(that.comparator);
  }
}
