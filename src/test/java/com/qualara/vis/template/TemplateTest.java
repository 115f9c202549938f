/*
 * Checks TemplateFactory against a temporary folder that holds one copied bar template, one
 * template file that cannot be parsed and one file of another kind. It then fills the bar template
 * with two variables parsed from DATA and asserts how the filled specification uses those
 * variables, renames them and takes over their source. Finally, the filled specification is
 * written as XML and read back for comparison.
 */
package com.qualara.vis.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template jobs: built-in templates, templates of a local folder, and a template filled with
 * the user's variables.
 */
public class TemplateTest {
    /**
     * One embedded source, "employees", with a single row and four variables. Only jobcat and
     * salary carry labels, and those labels make up the title asserted at the end.
     */
    static final String DATA = "<visualization version=\"2.2\"><embeddedSource id=\"employees\">"
            + "<names>jobcat;salary;region;gender</names><types>string;double;string;string</types>"
            + "<row>Clerical;20000;North;f</row></embeddedSource>"
            + "<sourceVariable id=\"jobcat\" categorical=\"true\" label=\"Job Category\" source=\"employees\" sourceName=\"jobcat\"/>"
            + "<sourceVariable id=\"salary\" categorical=\"false\" label=\"Salary\" source=\"employees\" sourceName=\"salary\"/>"
            + "<sourceVariable id=\"region\" categorical=\"true\" source=\"employees\" sourceName=\"region\"/>"
            + "<sourceVariable id=\"gender\" categorical=\"true\" source=\"employees\" sourceName=\"gender\"/>"
            + "</visualization>";

    /**
     * JUnit gives each test a fresh empty folder and deletes it afterwards, so the files written
     * here never leak between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Variables of one data source, as the designer hands them to a template: holding the source itself. */
    static VariableSpecification[] variables(String... ids) throws Exception {
        // DATA is parsed anew on each call, so variables from separate calls belong to separate
        // specifications.
        VisualizationSpecification data = new VisualizationSpecification(new StringReader(DATA));
        VariableSpecification[] result = new VariableSpecification[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The cast holds only for ids that DATA declares as variables; the test passes only
            // such ids.
            result[i] = (VariableSpecification) data.getSpecification(ids[i]);
            result[i].setSource(result[i].getSource());
        }
        return result;
    }

    @Test
    public void templatesOfALocalFolderAreListedAndFilled() throws Exception {
        File dir = folder.getRoot();
        // The file name differs from the name "bar" looked up below, so the lookup is expected to
        // go by something other than the file name.
        File bar = new File(dir, "My Bar.viztemplate");
        try (InputStream in = getClass().getResourceAsStream("/templates/bar.viztemplate")) {
            Files.copy(in, bar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // An unfinished root tag gives a template file that cannot be parsed.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.viztemplate"))) {
            out.write("<visualization".getBytes("UTF-8"));
        }
        // A file without the template extension, which must not be listed.
        new File(dir, "notes.txt").createNewFile();

        // The count of one asserted next proves that the broken file and the text file are both
        // left out.
        TemplateFactory factory = TemplateFactory.getLocalDirectoryInstance(dir);
        Template[] templates = factory.getTemplates();
        // the broken file is skipped and the other file is no template
        assertEquals(1, templates.length);
        Template template = factory.getTemplate("bar");
        assertSame(templates[0], template);
        // The factory is expected to report the canonical form of the copied file's path.
        assertEquals(bar.getCanonicalFile(), factory.getLocalPathFor(template));
        assertNull(factory.getSelectedTemplateName());
        // Order matters here, because assertArrayEquals compares position by position.
        assertArrayEquals(new SummaryType[] {SummaryType.MEAN, SummaryType.SUM, SummaryType.COUNT}, template.getSummaryStatistic());
        // the thumbnail is decoded from the template's Base64 text
        assertEquals(16, ((BufferedImage) template.getImage()).getWidth());
        // a template folder that is not there lists none
        assertEquals(0, TemplateFactory.getLocalDirectoryInstance(new File(dir, "absent")).getTemplates().length);

        // The map keys "x" and "y" are the slots the template asks for; the test expects the
        // variables to take these keys as their ids.
        VariableSpecification[] vars = variables("jobcat", "salary");
        Map<String, Object> needed = new HashMap<String, Object>();
        needed.put("x", vars[0]);
        needed.put("y", vars[1]);
        VisualizationSpecification spec = template.makeSpecification(needed);

        IntervalSpecification interval = spec.findDescendantsOfType(IntervalSpecification.class)[0];
        assertSame(vars[0], interval.getX());
        assertSame(vars[1], interval.getY());
        assertEquals("x", vars[0].getId());
        // The variable's source is expected to be moved under the filled specification, not left
        // in the one parsed from DATA.
        assertSame(spec, vars[0].getSource().getParent());
        ExtensionSpecification ext = spec.findDescendantsOfType(ExtensionSpecification.class)[0];
        assertEquals("vistemplate", ext.getAttribute("creator").asString());
        LabelFrameSpecification title = spec.findDescendantsOfType(LabelFrameSpecification.class)[0];
        assertEquals("Salary by Job Category", title.getLabelChild().getText());

        // the filled template is a complete chart: it is written and read back unchanged
        StringWriter out = new StringWriter();
        spec.writeXml(out);
        // The XML text is the failure message, so a mismatch shows what was written.
        assertTrue(out.toString(), spec.equivalent(new VisualizationSpecification(new StringReader(out.toString()))));
    }
}
