package com.qualara.vis.model.data.domain;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.IncompatibleDomainException;
import com.qualara.vis.specification.DataValue;

/**
 * This class conforms to the Replace operation for IntervalDomain transforms.
 */
public final class ReplaceIntervalModifier
    extends AbstractIntervalModifier {
  /**
   * A ReplaceIntervalModifier instance represents a transform operation that
   * transforms an initial range to the minimum and maximum specified by these
   * operations.
   *
   * @param min DataValue
   * @param max DataValue
   * @throws BadParameterException BadParameterException
   */
  ReplaceIntervalModifier(
      final DataValue min,
      final DataValue max)
      throws BadParameterException {
    super(min, max);
  }

  /**
   * Creates a new ReplaceIntervalModifier using the specified bounds. A null
   * argument is replaced by the corresponding bound of this modifier.
   *
   * @param min DataValue
   * @param max DataValue
   * @return AbstractIntervalModifier
   * @throws IncompatibleDomainException IncompatibleDomainException
   * @throws BadParameterException       BadParameterException
   */
  @Override
  public AbstractIntervalModifier merge(
      final DataValue min,
      final DataValue max) throws
      IncompatibleDomainException, BadParameterException {
    // A null argument keeps this modifier's bound, so merge can update one end only.
    final DataValue minToUse = (min == null) ? this.min : min;
    final DataValue maxToUse = (max == null) ? this.max : max;
    return new ReplaceIntervalModifier(minToUse, maxToUse);
  }

  /**
   * {@inheritDoc}
   *
   * @param domain IntervalDomain
   * @return IntervalDomain
   * @throws BadParameterException       BadParameterException
   * @throws IncompatibleDomainException IncompatibleDomainException
   */
  public IntervalDomain modify(
      final IntervalDomain domain)
      throws BadParameterException, IncompatibleDomainException {
    // An empty domain has no bounds to fall back on, so it is handled separately.
    if (domain.isEmpty()) {
      return replaceEmptyDomain(domain);
    } else {
      // A null bound in the modifier keeps the domain's own bound.
      final DataValue minToUse = min == null ? domain.getMin() : min;
      final DataValue maxToUse = max == null ? domain.getMax() : max;

      // Reference equality: true when max() returns minToUse itself, i.e. min is not below max. A
      // reversed or zero-width range gives an empty domain.
      if (minToUse == maxToUse.max(minToUse)) {
        return IntervalDomain.makeEmptyDomain(minToUse.getType());
      } else {
        return new IntervalDomain(minToUse, maxToUse, domain.getDateTimeType());
      }
    }
  }

  /**
   * {@inheritDoc}
   *
   * @return AbstractIntervalModifier
   */
  public AbstractIntervalModifier forceToDate() {
    assert !isInvalid(min);
    assert !isInvalid(max);
    // A bound that does not convert to a date becomes null, so that end keeps the domain's bound
    // when applied.
    final DataValue newMin = (min != null && min.toDate() != null)
        ? DataValue.minDate(min) : null;
    final DataValue newMax = (max != null && max.toDate() != null)
        ? DataValue.maxDate(max) : null;
    try {
      return new ReplaceIntervalModifier(newMin, newMax);
    } catch (BadParameterException e) {
      // The bounds here are either null or produced by DataValue, so the constructor is not
      // expected to reject them.
      throw new RuntimeException("Never should happen", e);
    }
  }

}
