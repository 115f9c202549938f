/*
 * Checks VariableMatcher against the bar template loaded from a temporary folder. fits tests one
 * slot against one variable's measurement level, and isConstructableWithVariables asks whether a
 * whole set of variables can fill the slots. makeVisualizationSpecification builds a chart
 * specification from a slot-to-variable map, a summary and a title. Three fixed variables, one
 * nominal, one ordinal and one ratio, serve both tests.
 */
package com.qualara.vis.graphboard.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;
import com.qualara.vis.template.TemplateVariable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Matching the user's variables to a template's slots by measurement level, and the chart made
 * from the slots, summary and title.
 */
public class VariableMatcherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The variables carry only a name and a measurement level; the second argument is null in
     * each.
     */
    private static final ZoneVariable REGION = new ZoneVariable("region", null, MeasurementLevel.nominal);
    private static final ZoneVariable RANK = new ZoneVariable("rank", null, MeasurementLevel.ordinal);
    private static final ZoneVariable AMOUNT = new ZoneVariable("amount", null, MeasurementLevel.ratio);

    private Template bar() throws Exception {
        // Each call writes bar.viztemplate into the temporary folder and loads the template named
        // "Bar" from it.
        TemplateFixture.templateFolder(folder.getRoot());
        return TemplateFactory.getLocalDirectoryInstance(folder.getRoot()).getTemplate("Bar");
    }

    @Test
    public void slotsTakeVariablesOfTheirMeasurementLevel() throws Exception {
        Template bar = bar();
        // The slots are used by position: 0 is x and 1 is y.
        TemplateVariable x = bar.getRequiredVariables()[0];
        TemplateVariable y = bar.getRequiredVariables()[1];
        // x takes the ordinal variable but not the ratio one.
        assertTrue(VariableMatcher.fits(x, RANK));
        assertFalse(VariableMatcher.fits(x, AMOUNT));
        // y needs at least interval data
        assertTrue(VariableMatcher.fits(y, AMOUNT));
        assertFalse(VariableMatcher.fits(y, RANK));
        // in any order, each variable one slot
        assertTrue(VariableMatcher.isConstructableWithVariables(bar, new ZoneVariable[] {AMOUNT, REGION}));
        // Neither the nominal nor the ordinal variable can fill y.
        assertFalse(VariableMatcher.isConstructableWithVariables(bar, new ZoneVariable[] {REGION, RANK}));
        // One variable cannot fill two slots.
        assertFalse(VariableMatcher.isConstructableWithVariables(bar, new ZoneVariable[] {AMOUNT}));
    }

    @Test
    public void theChartHoldsTheDataTheSummaryAndTheCustomTitle() throws Exception {
        Template bar = bar();
        // Only the path is used; the CSV file is never written.
        DelimitedFileSourceSpecification data = new DelimitedFileSourceSpecification(new File(folder.getRoot(), "sales.csv").getPath());
        // A LinkedHashMap keeps x before y in the map's order.
        Map<TemplateVariable, ZoneVariable> roles = new LinkedHashMap<TemplateVariable, ZoneVariable>();
        roles.put(bar.getRequiredVariables()[0], REGION);
        roles.put(bar.getRequiredVariables()[1], AMOUNT);
        Map<String, String> titles = new HashMap<String, String>();
        // The custom title goes under the BuildableTemplate.TITLE key.
        titles.put(BuildableTemplate.TITLE, "Sales");
        VisualizationSpecification spec = VariableMatcher.makeVisualizationSpecification(data, bar, SummaryType.SUM, false,
                new HashMap<String, ZoneVariable>(), roles, null, null, titles, true, null, false);

        IntervalSpecification interval = spec.findDescendantsOfType(IntervalSpecification.class)[0];
        // The nominal variable in x is marked categorical, and the ratio variable in y is not.
        assertEquals(Boolean.TRUE, interval.getX().getCategorical());
        assertEquals(Boolean.FALSE, interval.getY().getCategorical());
        // both variables read one copy of the data, which the chart holds
        assertSame(interval.getX().getSource(), interval.getY().getSource());
        assertSame(spec, interval.getX().getSource().getParent());
        assertEquals(data.getFilePath(), ((DelimitedFileSourceSpecification) interval.getX().getSource()).getFilePath());
        // Exactly one label frame, holding the custom title.
        LabelFrameSpecification[] frames = spec.findDescendantsOfType(LabelFrameSpecification.class);
        assertEquals(1, frames.length);
        assertEquals("Sales", frames[0].getLabelChild().getText());
        boolean summary = false;
        // The summary counts as found when any extension's summary attribute reads "sum"; the |=
        // keeps a match once found.
        for (ExtensionSpecification ext : spec.findDescendantsOfType(ExtensionSpecification.class))
            summary |= ext.getAttribute("summary") != null && "sum".equals(ext.getAttribute("summary").asString());
        assertTrue(summary);
    }
}
