package com.qualara.vis.model.data.domain;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.util.StringComparator;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Describes how empty categories are added to categorical domains to
 * construct sets of categories for sorting.
 *
 */
abstract class SortMethod {
  /**
   * DATA.
   */
  private static final SortMethod DATA = new SortMethod() {
    Set<String> getEmptyCategories(SimpleSortSpecification sortSpecification,
                                   Map<String, String> relabeling) {
      // DATA keeps insertion order, so categories stay in data order.
      return new LinkedHashSet<String>();
    }
  };
  /**
   * NATURAL.
   */
  private static final SortMethod NATURAL = new SortMethod() {
    Set<String> getEmptyCategories(SimpleSortSpecification sortSpecification,
                                   Map<String, String> relabeling) {
      return new TreeSet<String>(StringComparator.ASCENDING);
    }
  };
  /**
   * NATURAL_USING_LABEL.
   */
  private static final SortMethod NATURAL_USING_LABEL = new SortMethod() {
    Set<String> getEmptyCategories(SimpleSortSpecification sortSpecification,
                                   Map<String, String> relabeling) throws VisualizationException {
      final Comparator<String> labelComparator = StringComparator.makeComparator(
          false, relabeling, Collections.<String>emptyList(),
          Collections.<String>emptyList());
      return new TreeSet<String>(labelComparator);
    }
  };
  /**
   * CUSTOM.
   */
  private static final SortMethod CUSTOM = new SortMethod() {
    Set<String> getEmptyCategories(SimpleSortSpecification sortSpecification,
                                   Map<String, String> relabeling) {
      // Throws NullPointerException later through Arrays.asList if the category order is null.
      return new TreeSet<String>(
          new CustomComparator(sortSpecification.getCategoryOrder()));
    }
  };

  /**
   * Map for SortMethod.
   */
  private static final Map<SortMethodType, SortMethod> sortMethods =
      new HashMap<SortMethodType, SortMethod>(5);
  /**
   * Register the defaults ourselves.
   */
  static {
    sortMethods.put(SortMethodType.DATA, DATA);
    sortMethods.put(SortMethodType.NATURAL, NATURAL);
    sortMethods.put(SortMethodType.NATURAL_USING_LABEL, NATURAL_USING_LABEL);
    sortMethods.put(SortMethodType.CUSTOM, CUSTOM);
  }

  /**
   * Private constructor prevents direct construction.
   */
  private SortMethod() {
  }

  /**
   * Return the SortMethod corresponding to the given SortMethodType.
   * @param sortMethod SortMethodType
   * @throws VisualizationException VisualizationException
   * @return SortMethod
   */
  static SortMethod getInstance(SortMethodType sortMethod)
      throws VisualizationException {
    // Only DATA, NATURAL, NATURAL_USING_LABEL and CUSTOM are registered.
    if (!sortMethods.containsKey(sortMethod)) {
      throw new IllegalArgumentException(
          "Unrecognized SortMethodType: " + sortMethod);
    }
    return sortMethods.get(sortMethod);
  }

  /**
   * Get an empty Set of categories that can be used to sort
   * variable categories using this SortMethod alone.
   *
   * @param sortSpecification A SortSpecification to fully define
   *                          the categories used by the SortMethod.
   * @param relabeling        A Map of String to String containing
   *                          the relabelings for
   *                          categories.
   * @return A Set of unique categories defined by the SortMethod.
   */
  abstract Set<String> getEmptyCategories(
      SimpleSortSpecification sortSpecification, Map<String, String> relabeling) throws VisualizationException;

  /**
   * Private implementation of Comparator based on a FixedListComparator.
   */
  private static final class CustomComparator implements Comparator<String> {
    /**
     * Used to compare the two categories.
     */
    private final FixedListComparator<String> comparator;

    /**
     * Construct a new version of this Comparator. Categories missing from
     * categoryOrder are placed after the listed ones.
     *
     * @param categoryOrder The ordered categories.
     */
    private CustomComparator(final String[] categoryOrder) {
      comparator = new FixedListComparator<String>(
          Arrays.asList(categoryOrder), false);
    }

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.
     *
     * <p>No reflexive, symmetric, or transitive guarantees are given.
     *
     * @param s1 The first category.
     * @param s2 The second category.
     * @return Zero, a positive number, or a negative number depending on the
     * sort order.
     */
    public int compare(String s1, String s2) {
      // Listed categories sort before unlisted ones, unlisted ones fall back to ascending string
      // order. Distinct unlisted strings must compare nonzero or the TreeSet drops one.
      final boolean o1Present = comparator.getOrderedCategories().contains(s1);
      final boolean o2Present = comparator.getOrderedCategories().contains(s2);
      if (o1Present && o2Present) {
        return comparator.compare(s1, s2);
      } else if (o1Present && !o2Present) {
        return -1;
      } else if (!o1Present && o2Present) {
        return 1;
      } else if (!o1Present && !o2Present) {
        return StringComparator.ASCENDING.compare(s1, s2);
      } else {
        // The four branches cover every case, so this line is unreachable.
        throw new RuntimeException("Never should happen");
      }
    }
  }
}
