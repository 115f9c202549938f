/*
 * Builds Variable objects from variable specifications. Every public make method except
 * makeTestVariable delegates to makeVariable, which chooses the label, the categorical and weight
 * flags and a format before calling the constructor. The kinds of variable differ only in the
 * source, source name and input date pattern passed along. Multiple-response variables are forced
 * to be categorical and then receive their response ids.
 */
package com.qualara.vis.model.data.column;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.engine.builder.FormatBuilder;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specifications;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.MultipleResponseVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.util.ParameterUtil;
import com.qualara.vis.util.format.Format;

public class VariableFactory {

  /**
   * Falls back from label to short label, then to the source name for source variables or the id
   * for multiple-response ones, and yields null otherwise.
   */
  private static String getLabel(VariableSpecification vr) {
    if (vr.getLabel() != null) {
      return vr.getLabel();
    } else {
      if (vr.getShortLabel() != null) {
        return vr.getShortLabel();
      } else if (vr instanceof SourceVariableSpecification) {
        return ((SourceVariableSpecification) vr).getSourceName();
      } else if (vr instanceof MultipleResponseVariableSpecification) {
        return vr.getId();
      }
    }
    return null;
  }

  public static Variable makeVariable(VariableSpecification vr, Source source, FormatBuilder formatBuilder, String sourceName,
      String inputDateFormatPattern, boolean useCategorical) throws VisualizationException {

    final String id = vr.getId();
    final String label = getLabel(vr);
    // ParameterUtil.get receives the specification's own settings together with useCategorical and
    // false respectively.
    final boolean categorical = ParameterUtil.get(vr.getCategorical(), useCategorical);
    final boolean isWeight = ParameterUtil.get(vr.getWeight(), false);

    // The display format child is tried first, and value labels yield a locale-only format. Only
    // when both give nothing is the builder's default used, chosen from the date pattern and
    // categorical flag.
    Format format = makeFormat(formatBuilder, vr.getDisplayFormatChild(), vr);
    if (format == null) {
      format = formatBuilder.makeDefaultFormat(inputDateFormatPattern, categorical);
    }
    return new Variable(id, label, source, sourceName, categorical, isWeight, format, inputDateFormatPattern);
  }

  public static Variable makeDerived(DerivedVariableSpecification vrSpec, Source parentSource, FormatBuilder formatBuilder, boolean useCategorical) throws VisualizationException {
	  // Derived variables keep the parent's source but get no source name or input date pattern.
	  return makeVariable(vrSpec, parentSource, formatBuilder, null, null, useCategorical);
  } 
  
  public static Variable makeExpression(ExpressionVariableSpecification vrC, FormatBuilder formatBuilder, String id,
      boolean useCategorical) throws VisualizationException {
    // The id argument is not passed on; the variable's id comes from the specification, and it has
    // no source.
    return makeVariable(vrC, null, formatBuilder, null, null, useCategorical);
  }

  private static Format makeFormat(FormatBuilder formatBuilder, FormatSpecification formatStyleSpec, VariableSpecification vrCSpec) throws VisualizationException {
    Format format = formatBuilder.buildIfPresent(formatStyleSpec);
    if (format == null && ActionHelper.hasValueLabel(vrCSpec)) {
      format = new Format(formatBuilder.getLocale(), null);
    }
    return format;
  }

  public static Variable makeTestVariable(String vrId, boolean isCategorical, Format format, Source source) {
    // Test variables use the id as source name, have a null label, are never weights and have no
    // date pattern.
    return new Variable(vrId, null, source, vrId, isCategorical, false, format, null);
  }

  public static Variable makeSourceVariable(SourceVariableSpecification vrCSpec, Source source, FormatBuilder formatBuilder, boolean useCategorical) throws VisualizationException {
    return makeVariable(vrCSpec, source, formatBuilder, vrCSpec.getSourceName(), vrCSpec.getInputDateFormatPattern(), useCategorical);
  }

  public static Variable makeMultipleResponseVariable(MultipleResponseVariableSpecification vrC, Source parentSource, FormatBuilder formatBuilder) throws VisualizationException {
    // Category components are enabled only when the specification holds Boolean.TRUE, so null
    // counts as false.
    final Variable retVar = makeVariable(vrC, parentSource, formatBuilder, null, null, true);
    retVar.setMultipleResponseInfo(new MultipleResponseVariableInfo(Specifications.getVariableIds(vrC.getResponses()), Boolean.TRUE.equals(vrC.getCategoryComponents())));
    return retVar;
  }
}
