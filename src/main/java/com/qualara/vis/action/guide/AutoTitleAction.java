package com.qualara.vis.action.guide;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles a chart by the variables its first element is placed by, the last one first, e.g.
 * "Salary by Job Category" for a bar of salaries (y) by job category (x).
 */
public class AutoTitleAction implements SpecificationAction {
    /**
     * Spaced so that names join as "Salary by Job Category".
     */
    private static final String BY = " by "; //$NON-NLS-1$

    private final boolean replace;
    private final boolean useLabels;

    /**
     * @param replace whether a title the chart has already is replaced; else it is kept
     * @param useLabels whether variables are named by their labels, where they have one, rather
     *        than by their ids
     */
    public AutoTitleAction(boolean replace, boolean useLabels) {
        this.replace = replace;
        this.useLabels = useLabels;
    }

    public void modify(VisualizationSpecification spec) {
        // With replace off, the first title found ends the action with nothing changed; with it
        // on, every title frame is removed.
        for (FrameSpecification frame : spec.getFrameSpecifications()) {
            if (frame instanceof LabelFrameSpecification
                    && ((LabelFrameSpecification) frame).getPurpose() == LabelPurposeType.TITLE) {
                if (!replace)
                    return;
                spec.remove(frame);
            }
        }
        ElementSpecification[] elements = spec.findDescendantsOfType(ElementSpecification.class);
        // With no element or no placing variable no title is added, and with replace on the old
        // one is already gone.
        if (elements.length == 0)
            return;
        // Only the first element found gives the title.
        List<String> names = getNames(elements[0]);
        if (names.isEmpty())
            return;
        // Last name first: [Job Category, Salary] gives "Salary by Job Category", and [a, b, c]
        // gives "c by b by a".
        StringBuilder title = new StringBuilder(names.get(names.size() - 1));
        for (int i = names.size() - 2; i >= 0; i--)
            title.append(BY).append(names.get(i));
        spec.addFrame(new LabelFrameSpecification(LabelPurposeType.TITLE, new LabelSpecification(title.toString())));
    }

    private List<String> getNames(ElementSpecification element) {
        List<VariableSpecification> variables = new ArrayList<VariableSpecification>();
        for (PositionSpecification position : element.getPositions())
            variables.add(position.getVariable());
        // x, y and z count only when the element has no positions; missing ones are skipped, the
        // rest keep their order.
        if (variables.isEmpty()) {
            for (VariableSpecification v : new VariableSpecification[] {element.getX(), element.getY(), element.getZ()}) {
                if (v != null)
                    variables.add(v);
            }
        }
        List<String> names = new ArrayList<String>();
        for (VariableSpecification v : variables) {
            // The id is used where labels are off or the variable has no label.
            names.add(useLabels && v.getLabel() != null ? v.getLabel() : v.getId());
        }
        return names;
    }
}
