package com.qualara.vis.model.data.domain;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.IncompatibleDomainException;
import com.qualara.vis.specification.format.DateTimeType;

/**
 * This class represents a set of transformations that are applied to
 * a single {@link IntervalDomain} in order to produce another
 * IntervalDomain. These operations can be viewed as a limited
 * algebra that transform uses to piecewise describe complicated
 * modifications to interval domains using a composition of
 * modifications for single intervals.
 *
 */
public final class IntervalDomainModifier extends DomainModifier {
  private final ReplaceIntervalModifier replace;
  private final UnionIntervalModifier union;
  private final IntersectIntervalModifier intersect;

  /**
   * Creates a new IntervalDomainModifier that internally uses
   * the instances of the parameters. If any of the specified parameters is
   * null, the algebraic operation normally performed by that modifier is
   * skipped.
   * @param replace a ReplaceIntervalModifier, may be null
   * @param union a UnionIntervalModifier, may be null
   * @param intersect an IntersectIntervalModifier, may be null
   * @param type the datetime type
   */
  public IntervalDomainModifier(
      final ReplaceIntervalModifier replace,
      final UnionIntervalModifier union,
      final IntersectIntervalModifier intersect,
      final DateTimeType type) {
    super(type);
    this.replace = replace;
    this.union = union;
    this.intersect = intersect;
  }

  // Javadoc inherited
  @Override
  public IntervalDomain modify(
      final AbstractDataDomain initialDomain)
      throws IncompatibleDomainException, BadParameterException {

    // The check runs before the cast on the next line, so a non-interval domain fails with
    // IncompatibleDomainException rather than a ClassCastException.
    verifyTypeCompatibility(initialDomain);
    final IntervalDomain modDomain = (IntervalDomain) initialDomain;
    // A DATE domain modified by a DATETIME modifier gets each bound snapped to date granularity
    // first, so the result keeps whole-date bounds.
    if (initialDomain.getDateTimeType() == DateTimeType.DATE
        && type == DateTimeType.DATETIME) {
      return modifyDomain(modDomain,
          (ReplaceIntervalModifier) forceToDate(replace),
          (UnionIntervalModifier) forceToDate(union),
          (IntersectIntervalModifier) forceToDate(intersect));
    } else {
      return modifyDomain(modDomain, replace, union, intersect);
    }
  }

  /**
   * Modifies the domain by using the specified modifiers.
   *
   * @param modDomain modDomain
   * @param replace   replace
   * @param union     union
   * @param intersect intersect
   * @return (IntervalDomain)
   * @throws IncompatibleDomainException IncompatibleDomainException
   * @throws BadParameterException      BadParameterException
   */
  private IntervalDomain modifyDomain(
      final IntervalDomain modDomain,
      final ReplaceIntervalModifier replace,
      final UnionIntervalModifier union,
      final IntersectIntervalModifier intersect) throws
      IncompatibleDomainException, BadParameterException {
    // Order matters: replace sets the base range, union then widens it and intersect clips last,
    // each step seeing the previous result.
    IntervalDomain output = modDomain;
    output = modify(replace, output);
    output = modify(union, output);
    output = modify(intersect, output);
    return output;
  }

  /**
   * Verify Type Compatibility.
   *
   * @param parentDataDomain parentDataDomain
   * @throws IncompatibleDomainException IncompatibleDomainException
   */
  private void verifyTypeCompatibility(
      final AbstractDataDomain parentDataDomain)
      throws IncompatibleDomainException {
    // Categorical domains are flagged in the exception so callers can tell a categorical mismatch
    // from other kinds.
    if (!(parentDataDomain instanceof IntervalDomain)) {
      throw new IncompatibleDomainException(
          parentDataDomain.getClass().toString(),
          IntervalDomain.class.toString(),
          parentDataDomain instanceof CategoricalDomain, false);
    }
    final DateTimeType parentType = parentDataDomain.getDateTimeType();

    // Same type, including both null, is always compatible.
    if (type == parentType) {
      return;
    }
    final boolean modifierIsDate = isDate();
    final boolean parentIsDate = (parentType == DateTimeType.DATE
        || parentType == DateTimeType.DATETIME);

    // DATE and DATETIME mix freely; modify() reconciles them afterwards.
    if (modifierIsDate && parentIsDate) {
      return;
    }
    // Anything not a date on either side is reported as NUMBER.
    final IncompatibleDomainException.Type modifierType = modifierIsDate
        ? IncompatibleDomainException.DATE
        : IncompatibleDomainException.NUMBER;
    final IncompatibleDomainException.Type parentDomainType = parentIsDate
        ? IncompatibleDomainException.DATE
        : IncompatibleDomainException.NUMBER;
    throw new IncompatibleDomainException(modifierType, parentDomainType);
  }

  /**
   * If the operator isn't null, modify the specified domain by applying
   * this operator's algebraic operations
   *
   * @param operator An AbstractIntervalModifier
   * @param domain   A base domain to modify
   * @return The unchanged domain if the specified operator is null,
   *         or the modified domain.
   * @throws IncompatibleDomainException The specified domain is unusable in
   *                                     conjunction with this operator
   * @throws BadParameterException       Modification of the domain failed
   */
  private IntervalDomain modify(
      final AbstractIntervalModifier operator,
      final IntervalDomain domain)
      throws IncompatibleDomainException, BadParameterException {
    IntervalDomain modDomain = domain;
    // A null modifier leaves the domain unchanged, which is how absent operations are skipped.
    if (operator != null) {
      modDomain = operator.modify(domain);
    }
    return modDomain;
  }
}
