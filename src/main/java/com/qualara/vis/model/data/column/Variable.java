/*
 * Holds a data variable's identity (id, label, source, source name), its categorical and weight
 * flags, and its format and input date pattern. It builds its column and domain lazily. makeColumn
 * or setColumn attaches a column, and once one is attached getDomain derives an implicit domain
 * from it. Without a column, getDomain uses an expression stored in the pool, or else a
 * format-only domain. createDomainForVariable replaces the cached domain from a specification, or
 * builds it implicitly, and multiple-response info switches that implicit domain to the component
 * categories. makeDomain turns whichever data domain results into an algebra domain.
 */
package com.qualara.vis.model.data.column;

import com.qualara.vis.Source;
import com.qualara.vis.engine.builder.DataBuilder;
import com.qualara.vis.engine.builder.DataPool;
import com.qualara.vis.engine.builder.FormatBuilder;
import com.qualara.vis.engine.builder.Pool;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.labels.Describable;
import com.qualara.vis.model.algebra.Algebra;
import com.qualara.vis.model.algebra.Purpose;
import com.qualara.vis.model.algebra.VarSet;
import com.qualara.vis.model.algebra.domain.Domain;
import com.qualara.vis.model.algebra.domain.Domains;
import com.qualara.vis.model.data.domain.DataDomain;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.util.AString;
import com.qualara.vis.util.format.Format;

import java.util.Arrays;

/**
 * A data variable
 */
public final class Variable implements Describable {
  /**
   * Prefix of the ids of the domains created for variables.
   */
  public static final char VARIABLE_DOMAIN_ID_PREFIX = '#';

  private final String id;
  private final String label;
  private final Source source;
  private final String sourceName;
  /**
   * Flag indicating if the data associated with this variable is categorical
   * as opposed to numeric.
   */
  private final boolean categorical;
  private final boolean isWeight;
  /**
   * Lazily created for variables when the domain is not provided in the
   * variable declaration.
   */
  private DataDomain domain;
  private final Format format;
  private final String inputDateFormatPattern;

  /**
   * Null until makeColumn or setColumn runs; getDomain checks it to choose between a column-based
   * domain and the pool lookups.
   */
  private Column column;

  /**
   * Set only through setMultipleResponseInfo; when non-null, createImplicitDomain takes categories
   * from the response components instead of the column.
   */
  private MultipleResponseVariableInfo multipleResponseInfo;

  Variable(String id, String label, Source source, String sourceName, boolean categorical, boolean isWeight,
      Format format, String inputDateFormatPattern) {
    this.id = id;
    this.label = label;
    this.source = source;
    this.sourceName = sourceName;
    this.categorical = categorical;
    this.isWeight = isWeight;
    this.format = format;
    this.inputDateFormatPattern = inputDateFormatPattern;
  }

  /**
   * Replaces any column given earlier through setColumn, passing null as the parent column, and
   * keeps the result so later domain building reads this column's data.
   */
  public Column makeColumn() {
    if (categorical) {
      column = Column.makeString(id, inputDateFormatPattern, format, null, source.getID());
    } else {
      column = Column.makeNumber(id, inputDateFormatPattern, format, null, source.getID());
    }
    return column;
  }

  public boolean isWeight() {
    return isWeight;
  }

  /**
   * Resolution order is cached domain, then column, then pool expression, then a format-only
   * domain; only the first two successful paths store their result in the domain field.
   */
  public DataDomain getDomain(Pool pool) throws VisualizationException {

    if (domain == null) {
      if (column != null) {
        domain = createImplicitDomain(null);
        return domain;
      } else {
        // The pool is looked up under Pool.EXPRESSION with this variable's id, and a non-null
        // result is treated as the expression text.
        final String expression = (String) pool.get(Pool.EXPRESSION, getId());
        if (expression != null) {
          domain = createExpressionDomain(expression, pool);
          return domain;
        } else {
          // This domain is returned without being cached, so a column or expression that appears
          // later is still picked up by the next call.
          String vrDomainId = VARIABLE_DOMAIN_ID_PREFIX + id;
          final boolean isDateTime = format != null && format.getDateTimeType() != null;
          return DataDomain.makeDataDomain(vrDomainId, categorical, isDateTime, format, getId(), null);
        }
      }
    } else {
      return domain;
    }

  }

  private DataDomain createExpressionDomain(String expression, Pool pool) throws VisualizationException {

    // The expression is parsed against the pool's simple coordinate varsets; only dimension 0 of
    // its domain is used, as categories or as bounds.
    final VarSet varSet = Algebra.makeVarset(expression, DataBuilder.makeSimpleVarsets(pool, Purpose.COORDINATE), Purpose.COORDINATE);
    final String vrDomainId = VARIABLE_DOMAIN_ID_PREFIX + id;

    if (isCategorical()) {

      return DataDomain.makeCategoricalDomain(vrDomainId, varSet.getDomain().getDimensionDomain(0).getCategories(), format);
    } else {
      return DataDomain.makeContinuousDomain(vrDomainId, varSet.getDomain().getDimensionDomain(0).getBounds(), format);
    }

  }

  public String getLabel() {
    return label;
  }

  public Format getFormat() {
    return format;
  }

  /**
   * Only the keys "id", "label" and "sourceName" are answered; any other key, or a null field
   * value, yields null. The format parameter shadows the field.
   */
  public AString describe(String label, int rowCount, Format format) {
    String s = null;
    if ("id".equals(label)) {
      s = id;
    }
    if ("label".equals(label)) {
      s = this.label;
    }
    if ("sourceName".equals(label)) {
      s = sourceName;
    }

    if (s == null) {
      return null;
    } else if (format == null) {
      return AString.getInstance(s);
    } else {
      return format.format(s);
    }
  }

  public int getItemCount() {
    return 1;
  }

  public String getId() {
    return id;
  }

  public Source getSource() {
    return source;
  }

  public String getSourceName() {
    return sourceName;
  }

  public boolean isCategorical() {
    return categorical;
  }

  /**
   * May cache a domain as a side effect of getDomain, and reads categories or range depending on
   * the categorical flag.
   */
  public Domain makeDomain(Pool pool) throws VisualizationException {
    DataDomain domain = getDomain(pool);

    return isCategorical() ? Domains.categorical(domain.getCategories()) : Domains.continuous(domain.getRange());
  }

  /**
   * When the variable has no format of its own, a new format built from only the builder's locale
   * is returned on each call and never stored.
   */
  public Format getFormat(FormatBuilder formatBuilder) {
    if (format != null) {
      return format;
    } else {
      if (isCategorical()) {
        return new Format(formatBuilder.getLocale(), null);
      } else {
        return new Format(formatBuilder.getLocale(), null);
      }
    }
  }

  public void createDomainForVariable(VariableSpecification vrCSpec, DataPool pool) throws VisualizationException {
    // A null variable specification counts as having no domain specification, which leads to an
    // implicit domain.
    createDomainForVariable(vrCSpec != null ? vrCSpec.getDomain() : null, pool);
  }

  public void createDomainForVariable(DomainSpecification domainSpec, DataPool pool) throws VisualizationException {
    // Either branch overwrites the cached domain, so getDomain returns this result until the next
    // call here.
    if (domainSpec != null) {
      domain = pool.getDomain(domainSpec);
    } else {
      domain = createImplicitDomain(pool);
    }
  }

  private DataDomain createImplicitDomain(DataPool pool) throws VisualizationException {
    // For id "age" the domain id is "#age"; the domain is date-time only when a format exists and
    // reports a date-time type.
    final String vrDomainId = VARIABLE_DOMAIN_ID_PREFIX + id;
    final boolean isDateTime = format != null && format.getDateTimeType() != null;
    if (multipleResponseInfo == null) {
      return DataDomain.makeDataDomain(vrDomainId, categorical, isDateTime, format, getId(), column);
    } else {
      final String[] componentCategories = multipleResponseInfo.getComponentCategories(pool);
      return DataDomain.makeCategoricalDomain(vrDomainId, Arrays.asList(componentCategories), format);
    }
  }

  public Column getColumn() {
    return column;
  }

  public void setColumn(Column column) {
    this.column = column;
  }

  public void setMultipleResponseInfo(MultipleResponseVariableInfo multipleResponseInfo) {
    this.multipleResponseInfo = multipleResponseInfo;
  }

  public MultipleResponseVariableInfo getMultipleResponseInfo() {
    return multipleResponseInfo;
  }
}
