package com.qualara.vis.model.data.domain;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.util.ParameterUtil;

import java.util.Map;
import java.util.Set;

/**
 * An implementation of the CategorySorter that uses the
 * {@link SimpleSortSpecification} to sort categories in a domain.
 *
 */
final class SimpleSortCategorySorter extends CategorySorter {
  /**
   * Constructs an instance with the given SimpleSortSpecification.
   *
   * @param sortSpecification SimpleSortSpecification
   * @throws VisualizationException VisualizationException
   */
  SimpleSortCategorySorter(final SimpleSortSpecification sortSpecification)
      throws VisualizationException {
    // init() runs after the superclass has stored the specification, since it relies on
    // getSortSpecification().
    super(sortSpecification);
    init();
  }

  // Javadoc Inherited
  Set<String> doBuildCategorySet() throws VisualizationException {
    // Returns an empty set whose ordering encodes the sort; categories added later come out in
    // sort order.
    return getEmptyCategories((SimpleSortSpecification) getSortSpecification(),
        getRelabeling());
  }

  /**
   * Creates a basic CategorySorter that corresponds to an
   * ascending order.
   *
   * @return A  CategorySorter.
   */
  static CategorySorter buildAscendingCategorySorter() {
    try {
      final SimpleSortSpecification specification =
          new SimpleSortSpecification();
      specification.setSortMethod(SortMethodType.NATURAL);
      specification.setDescending(false);

      return new SimpleSortCategorySorter(specification);
    } catch (VisualizationException ex) {
      // A fixed NATURAL ascending specification is expected never to be rejected.
      throw new RuntimeException("Never should happen", ex);
    }
  }

  /**
   * Creates a default empty {@link Set} of categories, using the contents of
   * the {@link SimpleSortSpecification} to define the properties of the sort.
   * For a {@link SimpleSortSpecification} whose method is {@link
   * SortMethodType#NATURAL}, for example, the
   * Set will be a {@link java.util.TreeSet} using a {@link
   * StringComparator}.
   *
   * @param sortSpecification A SimpleSortSpecification
   * @param relabeling        The map used to define relabelings of string
   *                          categories
   * @return A Set of Strings, whose exact properties are defined by the
   *         specification.
   * @throws VisualizationException VisualizationException
   */
  private static Set<String> getEmptyCategories(
      final SimpleSortSpecification sortSpecification,
      final Map<String, String> relabeling)
      throws VisualizationException {
    final SortMethodType sortMethodType = getSortMethod(sortSpecification);
    final SortMethod sortMethod;
    try {
      // Unregistered types raise IllegalArgumentException, rethrown as BadParameterException
      // naming the specification.
      sortMethod = SortMethod.getInstance(sortMethodType);
    } catch (IllegalArgumentException e) {
      throw new BadParameterException("method",
          String.valueOf(sortSpecification));
    }
    return sortMethod.getEmptyCategories(sortSpecification, relabeling);
  }

  /**
   * Get the SortMethod from the given SimpleSortSpecification.
   *
   * @param sortSpecification SimpleSortSpecification
   * @return SortMethodType
   */
  private static SortMethodType getSortMethod(
      final SimpleSortSpecification sortSpecification) {
    // A missing sort method defaults to NATURAL.
    return (SortMethodType) ParameterUtil.get(sortSpecification.getSortMethod(),
        SortMethodType.NATURAL);
  }
}
