/*
 * Writes small files into a temporary folder and reads them through Sources to pin down how
 * delimited text becomes variables, types and row values. Specifications are built directly, and
 * one is attached to a VisualizationSpecification so that a variable's date pattern reaches the
 * source. Sources.split is also called on its own to check field splitting. The rows helper is
 * shared with the database and data-file tests and turns any Source into lists of column texts, so
 * a whole table can be compared in one assertion.
 */
package com.qualara.vis.model.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.DelimitedFileException;
import com.qualara.vis.exception.DuplicateColumnNameException;
import com.qualara.vis.exception.EmptyFileException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Delimited files read through Sources: header rows, delimiters, qualifiers, empty fields,
 * encodings and the data exceptions.
 */
public class DelimitedSourceTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so file names can repeat across
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String text, String charset) throws Exception {
        File file = folder.newFile(name);
        // The text is encoded with the given charset here, so each test controls the exact bytes
        // the reader must decode.
        Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
        return file;
    }

    /** The rows of the source, each as the texts of its columns. */
    static List<List<String>> rows(Source source) throws VisualizationException {
        List<String> names = Arrays.asList(source.getVariables());
        List<List<String>> rows = new ArrayList<List<String>>();
        // The iterator is asked for every variable in header order, so each inner list lines up
        // with getVariables(); a missing value is kept as the null that getString returns.
        for (Iterator<Row> it = source.iterator(names); it.hasNext();) {
            Row row = it.next();
            List<String> values = new ArrayList<String>();
            for (String name : names)
                values.add(row.getString(name));
            rows.add(values);
        }
        return rows;
    }

    @Test
    public void csvWithAHeaderRowGivesItsVariablesAndRows() throws Exception {
        // The data mixes \n and \r\n line ends and holds a blank line; the expected rows show that
        // both line ends are accepted, that the blank line is skipped (three rows, not four), and
        // that East's empty units field is missing.
        File csv = write("sales.csv", "region,units,month\nNorth,12,2024-01\r\nSouth,7.5,2024-02\n\nEast,,2024-03\n", "UTF-8");
        DelimitedFileSourceSpecification spec = new DelimitedFileSourceSpecification(csv.getPath());
        VisualizationSpecification vis = new VisualizationSpecification();
        vis.addData(spec);
        // Linking this variable to spec through vis is how the month column gets its yyyy-MM
        // pattern, which getDateInputFormats reports below.
        SourceVariableSpecification month = new SourceVariableSpecification("month", spec);
        month.setInputDateFormatPattern("yyyy-MM");
        vis.addVariable(month);

        // A file needs no credentials, so null is passed.
        Source source = Sources.makeSource(spec, null);
        assertEquals(spec.getId(), source.getID());
        assertArrayEquals(new String[] {"region", "units", "month"}, source.getVariables());
        VariableType[] types = source.getType();
        assertEquals(MeasurementLevel.nominal, types[0].getMeasurementLevel());
        // units holds 12, 7.5 and an empty field and is still ratio, so a missing value does not
        // stop a column from being numeric.
        assertEquals(MeasurementLevel.ratio, types[1].getMeasurementLevel());
        assertTrue(types[2].isDate());
        assertFalse(types[1].isDate());
        assertArrayEquals(new String[] {null, null, "yyyy-MM"}, source.getDateInputFormats());
        assertEquals(Arrays.asList(Arrays.asList("North", "12", "2024-01"), Arrays.asList("South", "7.5", "2024-02"),
                Arrays.asList("East", null, "2024-03")), rows(source));
        // Only the units column is iterated; the last row is East, whose empty field must read as
        // NaN through getDouble while getString gives null.
        Row last = null;
        for (Iterator<Row> it = source.iterator(Arrays.asList("units")); it.hasNext();)
            last = it.next();
        assertTrue(Double.isNaN(last.getDouble("units")));
    }

    @Test
    public void txtWithSemicolonsAndQuotedFieldsSplitsOnlyOutsideTheQualifier() throws Exception {
        // Three quoting rules are shown: a semicolon inside quotes does not split, a doubled quote
        // inside quotes becomes one quote, and a quoted field may span a line break; the unquoted
        // "plain " and " 4" are expected trimmed.
        File txt = write("notes.txt", "\"Smith; John\";\"said \"\"hi\"\"\";3\n\"two\nlines\";plain ; 4\n", "UTF-8");
        // false means there is no header row, so the variables take the generic name V followed by
        // the 1-based column number.
        DelimitedFileSourceSpecification spec = new DelimitedFileSourceSpecification(txt.getPath(), ";", false);
        spec.setGenericVariableName("V");

        Source source = Sources.makeSource(spec, null);
        assertArrayEquals(new String[] {"V1", "V2", "V3"}, source.getVariables());
        assertEquals(Arrays.asList(Arrays.asList("Smith; John", "said \"hi\"", "3"), Arrays.asList("two\nlines", "plain", "4")),
                rows(source));
        // The third column holds 3 and " 4" and is ratio, so surrounding spaces do not turn a
        // number into text.
        assertEquals(MeasurementLevel.ratio, source.getType()[2].getMeasurementLevel());
    }

    @Test
    public void aFileThatDoesNotExistFailsWithTheDataException() throws Exception {
        // Only the path is built and no file is created; the exception must report this same path.
        String path = new File(folder.getRoot(), "absent.csv").getPath();
        try {
            Sources.makeSource(new DelimitedFileSourceSpecification(path), null);
            fail("an absent file was read");
        } catch (DelimitedFileException e) {
            assertEquals(path, e.getFileName());
        }
    }

    @Test
    public void emptyFieldsAreMissingUnlessQualifiedAndShortRowsAreFilled() throws Exception {
        // With a comma delimiter and limit -1, the first line splits into five fields: empty and
        // blank unquoted fields become null, a quoted empty field stays an empty string, and the
        // one-field second line is not padded by split.
        List<String[]> records = Sources.split("a,,\"\",  ,d\ne\n", new char[] {','}, -1);
        assertArrayEquals(new String[] {"a", null, "", null, "d"}, records.get(0));
        assertArrayEquals(new String[] {"e"}, records.get(1));
        // With a limit of 1, only one record comes back from the two tab-separated lines.
        assertEquals(1, Sources.split("a\tb\nc\td\n", new char[] {'\t'}, 1).size());

        DelimitedFileSourceSpecification spec = new DelimitedFileSourceSpecification(
                write("short.csv", "x,,z\n1,2,3\n4\n", "UTF-8").getPath());
        Source source = Sources.makeSource(spec, null);
        assertArrayEquals(new String[] {"x", "Variable2", "z"}, source.getVariables());
        assertEquals(Arrays.asList(Arrays.asList("1", "2", "3"), Arrays.asList("4", null, null)), rows(source));
    }

    @Test
    public void theEncodingOfTheSpecificationDecodesTheFileAndAByteOrderMarkIsDropped() throws Exception {
        // Java's UTF-16 encoder writes a byte order mark, so decoding with the specification's
        // encoding must drop it and keep the umlauts of the header intact.
        DelimitedFileSourceSpecification utf16 = new DelimitedFileSourceSpecification(
                write("w16.csv", "Stadt,Größe\nKöln,1\n", "UTF-16").getPath(), ",", true, "UTF-16");
        assertArrayEquals(new String[] {"Stadt", "Größe"}, Sources.makeSource(utf16, null).getVariables());
        DelimitedFileSourceSpecification sjis = new DelimitedFileSourceSpecification(
                write("sjis.csv", "名前\n東京\n", "Shift_JIS").getPath(), ",", true, "Shift_JIS");
        assertEquals(Arrays.asList(Arrays.asList("東京")), rows(Sources.makeSource(sjis, null)));
        // Here the mark U+FEFF is written explicitly into UTF-8 text, and it must not become part
        // of the first header name.
        DelimitedFileSourceSpecification bom = new DelimitedFileSourceSpecification(
                write("bom.csv", "\uFEFFid\n1\n", "UTF-8").getPath(), ",", true, "UTF-8");
        assertArrayEquals(new String[] {"id"}, Sources.makeSource(bom, null).getVariables());
    }

    @Test
    public void aRepeatedHeaderNameOrAFileWithoutDataRowsIsRefused() throws Exception {
        try {
            Sources.makeSource(new DelimitedFileSourceSpecification(write("twice.csv", "a,b,a\n1,2,3\n", "UTF-8").getPath()), null);
            fail("a repeated name was taken");
        } catch (DuplicateColumnNameException e) {
            // The exception names the repeated column, here a.
            assertEquals("a", e.getColumn());
        }
        try {
            // A header followed only by a blank line has no data rows, because blank lines are
            // skipped, so the file is refused.
            Sources.makeSource(new DelimitedFileSourceSpecification(write("header.csv", "a,b\n\n", "UTF-8").getPath()), null);
            fail("a file without data rows was read");
        } catch (EmptyFileException e) {
            // expected
        }
    }
}
