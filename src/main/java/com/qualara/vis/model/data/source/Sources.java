package com.qualara.vis.model.data.source;

import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessDriver;
import com.qualara.vis.Credentials;
import com.qualara.vis.Source;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.DelimitedFileException;
import com.qualara.vis.exception.DuplicateColumnNameException;
import com.qualara.vis.exception.EmptyFileException;
import com.qualara.vis.exception.UserSourceException;
import com.qualara.vis.exception.VisualizationDatabaseDriverException;
import com.qualara.vis.exception.VisualizationDatabaseException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationSpssSavFileException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SavFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Makes the sources that a specification's data specifications describe: embedded data, delimited
 * files, database queries and statistics data files (through the statistics data-file driver).
 */
public final class Sources {
    /** The text qualifier of delimited files; it can be no delimiter. */
    private static final char QUALIFIER = '"';
    /**
     * A column without a header name gets this name followed by its 1-based number, as in
     * Variable3.
     */
    private static final String GENERIC_NAME = "Variable"; //$NON-NLS-1$
    /**
     * Matches signed decimals with an optional exponent, as in 12, -3.5, 5., .5 or 1e-3.
     * Double.parseDouble accepts each of these.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?"); //$NON-NLS-1$
    private static final String DATE = "yyyy-MM-dd"; //$NON-NLS-1$
    private static final String TIMESTAMP = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$
    /**
     * The driver's port is appended to this.
     */
    private static final String SAV_URL = "jdbc:datadirect:openaccess://localhost:"; //$NON-NLS-1$

    private Sources() {
    }

    /**
     * @param credentials the logins of the databases, or null
     * @return the source of the data specification
     * @throws UserSourceException for a kind of data that is not read here
     */
    public static Source makeSource(DataSpecification data, Credentials credentials) throws VisualizationException {
        if (data instanceof EmbeddedSourceSpecification) {
            EmbeddedSourceSpecification embedded = (EmbeddedSourceSpecification) data;
            // Missing names or data give an empty table rather than a failure.
            String[] names = embedded.getNames() == null ? new String[0] : embedded.getNames();
            return new TableSource(data.getId(), names, embedded.getData() == null ? new Object[0] : embedded.getData(),
                    embedded.getLabelColumns(), dateFormats(data, names));
        }
        if (data instanceof DelimitedFileSourceSpecification)
            return makeDelimited((DelimitedFileSourceSpecification) data);
        if (data instanceof DatabaseSourceSpecification)
            return makeDatabase((DatabaseSourceSpecification) data, credentials);
        if (data instanceof SavFileSourceSpecification)
            return makeSavFile((SavFileSourceSpecification) data);
        throw new UserSourceException("No source reads the data '" + data.getId() + "' (" + data.getIdType() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * For each column, the input date pattern of a source variable of the specification that reads
     * it, else null.
     */
    private static String[] dateFormats(DataSpecification data, String[] names) {
        String[] formats = new String[names.length];
        VisualizationSpecification top = data.getTop();
        if (top != null) {
            for (VariableSpecification v : top.getVariableSpecifications()) {
                // The comparison is by identity, so only variables whose source is this very
                // object count. When several variables read the same column, the last one with a
                // pattern wins.
                if (v instanceof SourceVariableSpecification && v.getSource() == data) {
                    // When names repeat, the first column with the name is taken.
                    int column = Arrays.asList(names).indexOf(((SourceVariableSpecification) v).getSourceName());
                    if (column >= 0 && ((SourceVariableSpecification) v).getInputDateFormatPattern() != null)
                        formats[column] = ((SourceVariableSpecification) v).getInputDateFormatPattern();
                }
            }
        }
        return formats;
    }

    /**
     * Reads a delimited file: its encoding (the platform's when none is set), its delimiters, the
     * first row as names (unless the specification says it is data) and the generic name for the
     * columns without one.
     * @throws DelimitedFileException when the file cannot be read, is empty or names a column twice
     */
    public static TableSource makeDelimited(DelimitedFileSourceSpecification data) throws VisualizationException {
        String path = data.getFilePath();
        try (InputStream in = new FileInputStream(path)) {
            return makeDelimited(data, readText(in, data.getEncoding()));
        }
        catch (IOException e) {
            throw fileException(path, e);
        }
    }

    /**
     * @return the data exception for a delimited file that cannot be read
     */
    public static DelimitedFileException fileException(String path, IOException e) {
        DelimitedFileException failure = new DelimitedFileException(path, e.getMessage());
        failure.initCause(e);
        return failure;
    }

    /**
     * @return the whole text of the stream in the encoding, or in the platform's when it is null
     */
    public static String readText(InputStream in, String encoding) throws IOException {
        Reader reader = new InputStreamReader(in, encoding == null ? Charset.defaultCharset().name() : encoding);
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        // read returns -1 at the end of the stream.
        for (int n; (n = reader.read(buffer)) > 0;) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }

    /**
     * Makes the table of the delimited text as the specification reads it.
     */
    public static TableSource makeDelimited(DelimitedFileSourceSpecification data, String text) throws VisualizationException {
        String path = data.getFilePath();
        List<String[]> records = split(text, delimiters(data), -1);
        // A missing setting counts as a header. Only an explicit false makes the first row data.
        boolean header = !Boolean.FALSE.equals(data.getFirstRowHasVars());
        int start = header ? 1 : 0;
        // With a header, a file holding only the header row counts as empty too.
        if (records.size() <= start)
            throw new EmptyFileException(path);
        // records still holds the header row, so names also counts its width.
        String[] names = names(data, header ? records.get(0) : new String[0], records);
        String[] formats = dateFormats(data, names);
        Object[] columns = new Object[names.length];
        for (int c = 0; c < names.length; c++) {
            String[] values = new String[records.size() - start];
            // A column with a date pattern stays text, whatever its values look like.
            boolean numbers = formats[c] == null;
            for (int r = start; r < records.size(); r++) {
                String[] record = records.get(r);
                // Records shorter than the widest one leave their missing trailing fields null.
                values[r - start] = c < record.length ? record[c] : null;
                // A column becomes numeric only when every value is missing or a number, so an
                // all-missing column becomes all NaN. For example, "1", "-2.5e3" and null give
                // 1.0, -2500.0 and NaN.
                numbers &= values[r - start] == null || NUMBER.matcher(values[r - start]).matches();
            }
            columns[c] = values;
            if (numbers) {
                double[] doubles = new double[values.length];
                for (int r = 0; r < values.length; r++) {
                    doubles[r] = values[r] == null ? Double.NaN : Double.parseDouble(values[r]);
                }
                columns[c] = doubles;
            }
        }
        return new TableSource(data.getId(), names, columns, null, formats);
    }

    /**
     * Makes a specification whose data is the delimited text (comma-delimited, the first row as
     * names), embedded, with a source variable for each column.
     */
    public static VisualizationSpecification makeBase(String text) throws VisualizationException {
        TableSource table = makeDelimited(new DelimitedFileSourceSpecification(), text);
        // The embedded data holds the table's own column arrays, since getColumns hands them out
        // uncopied.
        EmbeddedSourceSpecification data = new EmbeddedSourceSpecification(table.getVariables(), table.getColumns());
        VisualizationSpecification base = new VisualizationSpecification();
        base.addData(data);
        for (String name : table.getVariables()) {
            base.addVariable(new SourceVariableSpecification(name, data));
        }
        return base;
    }

    /**
     * @return the delimiters of the specification
     * @throws DelimitedFileException for a delimiter that cannot be one
     */
    public static char[] delimiters(DelimitedFileSourceSpecification data) throws DelimitedFileException {
        try {
            return data.getDelimiterChars();
        }
        catch (BadParameterException e) {
            throw new DelimitedFileException(data.getFilePath(), e.getMessage());
        }
    }

    /**
     * The names of the header's cells; a column without one (or past the header's end) gets the
     * generic name and its number.
     * @throws DuplicateColumnNameException for a name given twice
     */
    public static String[] names(DelimitedFileSourceSpecification data, String[] header, List<String[]> records)
            throws DuplicateColumnNameException {
        // The widest record, header included, sets the column count, so data rows longer than the
        // header get generic names.
        int width = 0;
        for (String[] record : records) {
            width = Math.max(width, record.length);
        }
        String generic = data.getGenericVariableName() == null ? GENERIC_NAME : data.getGenericVariableName();
        String[] names = new String[width];
        for (int c = 0; c < width; c++) {
            // An empty or null header cell, or a column past the header's end, gets the generic
            // name, as in Variable4 for the fourth column. A header name equal to a generic one
            // counts as a duplicate.
            names[c] = c < header.length && header[c] != null && header[c].length() > 0 ? header[c] : generic + (c + 1);
            if (Arrays.asList(names).subList(0, c).contains(names[c]))
                throw new DuplicateColumnNameException(data.getFilePath(), names[c]);
        }
        return names;
    }

    /**
     * Splits delimited text into records of fields. A field may be enclosed in the qualifier, and
     * then holds delimiters, line ends and doubled qualifiers standing for one; other fields are
     * trimmed. An empty field that is not qualified is missing (null). Blank lines are skipped.
     * @param max the most records read, all when negative
     */
    public static List<String[]> split(String text, char[] delimiters, int max) {
        List<String[]> records = new ArrayList<String[]>();
        String delimiterText = new String(delimiters);
        int n = text.length();
        // A leading byte order mark is not part of the first field.
        int i = text.startsWith("\uFEFF") ? 1 : 0; //$NON-NLS-1$
        while (i < n && (max < 0 || records.size() < max)) {
            List<String> fields = new ArrayList<String>();
            while (true) {
                StringBuilder field = new StringBuilder();
                int j = i;
                // Leading spaces are skipped so a qualifier can be found after them, unless a
                // space is itself a delimiter.
                while (j < n && text.charAt(j) == ' ' && delimiterText.indexOf(' ') < 0) {
                    j++;
                }
                boolean quoted = j < n && text.charAt(j) == QUALIFIER;
                if (quoted) {
                    // Inside qualifiers, a doubled qualifier gives one and the first single one
                    // ends the field. Delimiters and line ends are kept. For example, "a""b,c"
                    // reads as a"b,c.
                    for (i = j + 1; i < n; i++) {
                        if (text.charAt(i) != QUALIFIER)
                            field.append(text.charAt(i));
                        else if (i + 1 < n && text.charAt(i + 1) == QUALIFIER)
                            field.append(text.charAt(i++));
                        else {
                            i++;
                            break;
                        }
                    }
                }
                // Text after the closing qualifier, up to the next delimiter or line end, is
                // appended as it is.
                for (char c; i < n && delimiterText.indexOf(c = text.charAt(i)) < 0 && c != '\n' && c != '\r'; i++) {
                    field.append(c);
                }
                String value = quoted ? field.toString() : field.toString().trim();
                // An unqualified empty field is null, while a qualified empty field is the empty
                // string.
                fields.add(quoted || value.length() > 0 ? value : null);
                // A line end or the end of the text closes the record, and a delimiter starts
                // another field.
                if (i >= n || delimiterText.indexOf(text.charAt(i)) < 0)
                    break;
                i++;
            }
            // \r\n, \r and \n each count as one line end.
            if (i < n && text.charAt(i) == '\r')
                i++;
            if (i < n && text.charAt(i) == '\n')
                i++;
            // A blank line, or a line of only spaces, gives one null field and no record.
            if (fields.size() > 1 || fields.get(0) != null)
                records.add(fields.toArray(new String[fields.size()]));
        }
        return records;
    }

    /**
     * Runs the specification's query (or selects its table, where its clause holds) on the
     * database at its URL, with the user and password that the credentials keep for that URL.
     * @throws VisualizationDatabaseDriverException when the driver class is not found
     * @throws VisualizationDatabaseException when the database refuses; its cause is the driver's
     */
    public static TableSource makeDatabase(DatabaseSourceSpecification data, Credentials credentials) throws VisualizationException {
        String url = data.getUrl();
        try {
            // Loading the driver class lets a driver that registers itself on loading be found by
            // DriverManager. Without a driver name, the URL alone must find a driver.
            if (data.getDriver() != null)
                Class.forName(data.getDriver());
        }
        catch (ClassNotFoundException e) {
            throw new VisualizationDatabaseDriverException(url, data.getDriver(), e);
        }
        // login[0] is the user and login[1] the password. Without credentials for the URL, both
        // are passed as null.
        String[] login = credentials == null ? null : credentials.getLogin(url);
        // A query set on the specification wins over its table and clause.
        String sql = data.getQuery() != null ? data.getQuery()
                : "SELECT * FROM " + data.getTable() + (data.getWhere() == null ? "" : " WHERE " + data.getWhere()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The connection closes whether reading succeeds or fails, because read copies all rows
        // into memory first.
        try (Connection connection = DriverManager.getConnection(url, login == null ? null : login[0], login == null ? null : login[1])) {
            return read(data, connection, sql);
        }
        catch (SQLException e) {
            throw new VisualizationDatabaseException(url, e);
        }
    }

    /**
     * Reads a statistics data file through the statistics data-file driver, at the specification's
     * URL or else at the local port that the system property statisticsDataFileDriverPort names.
     * @throws VisualizationSpssSavFileException when the file cannot be read; its cause is a
     *         FileNotFoundException when the file does not exist
     */
    public static TableSource makeSavFile(SavFileSourceSpecification data) throws VisualizationException {
        String path = data.getFilePath();
        String url = data.getUrl() != null ? data.getUrl() : SAV_URL + System.getProperty("statisticsDataFileDriverPort"); //$NON-NLS-1$
        try {
            // Loads the data-file driver so DriverManager can find it for the URL.
            Class.forName(OpenAccessDriver.class.getName());
            try (Connection connection = DriverManager.getConnection(url)) {
                // The file path is passed to the driver as a quoted table name.
                return read(data, connection, "SELECT * FROM \"" + path + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        catch (ClassNotFoundException e) {
            throw new VisualizationSpssSavFileException(path, e);
        }
        catch (SQLException e) {
            Throwable cause = e;
            // SQLState 42S02 is the standard state for a table that is not found, which here means
            // the file does not exist.
            if ("42S02".equals(e.getSQLState())) //$NON-NLS-1$
                cause = new FileNotFoundException(path).initCause(e);
            throw new VisualizationSpssSavFileException(path, cause);
        }
    }

    /**
     * Reads the query's rows: number columns as numbers, dates and times as text in their pattern
     * (the variable's input pattern, else yyyy-MM-dd or yyyy-MM-dd HH:mm:ss), the rest as text.
     */
    private static TableSource read(DataSpecification data, Connection connection, String sql) throws SQLException {
        try (Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery(sql)) {
            ResultSetMetaData meta = rows.getMetaData();
            int width = meta.getColumnCount();
            String[] names = new String[width];
            int[] types = new int[width];
            for (int c = 0; c < width; c++) {
                // Labels are used rather than names, so a column alias in the query names the
                // variable. JDBC counts columns from 1.
                names[c] = meta.getColumnLabel(c + 1);
                types[c] = meta.getColumnType(c + 1);
            }
            String[] formats = dateFormats(data, names);
            SimpleDateFormat[] dates = new SimpleDateFormat[width];
            for (int c = 0; c < width; c++) {
                if (types[c] == Types.DATE || types[c] == Types.TIMESTAMP || types[c] == Types.TIMESTAMP_WITH_TIMEZONE) {
                    // A variable's own pattern wins. Otherwise dates take the date pattern and
                    // timestamps the time pattern. Storing the pattern in formats makes the table
                    // mark the column as dates.
                    formats[c] = formats[c] != null ? formats[c] : types[c] == Types.DATE ? DATE : TIMESTAMP;
                    dates[c] = new SimpleDateFormat(formats[c]);
                }
            }
            List<Object[]> read = new ArrayList<Object[]>();
            while (rows.next()) {
                Object[] row = new Object[width];
                for (int c = 0; c < width; c++) {
                    if (dates[c] != null) {
                        // Dates and timestamps are both read as timestamps and kept as text in the
                        // column's pattern.
                        java.util.Date date = rows.getTimestamp(c + 1);
                        row[c] = date == null ? null : dates[c].format(date);
                    }
                    else if (isNumber(types[c])) {
                        double value = rows.getDouble(c + 1);
                        // getDouble gives 0 for SQL NULL, so wasNull tells a real 0 from a missing
                        // value.
                        row[c] = rows.wasNull() ? Double.NaN : value;
                    }
                    else
                        row[c] = rows.getString(c + 1);
                }
                read.add(row);
            }
            // Rows are first gathered as objects, since their count is not known up front, then
            // turned into one typed array per column.
            Object[] columns = new Object[width];
            for (int c = 0; c < width; c++) {
                if (dates[c] == null && isNumber(types[c])) {
                    double[] column = new double[read.size()];
                    for (int r = 0; r < column.length; r++) {
                        // Number columns hold only Double values, so this cast cannot fail.
                        column[r] = (Double) read.get(r)[c];
                    }
                    columns[c] = column;
                }
                else {
                    String[] column = new String[read.size()];
                    for (int r = 0; r < column.length; r++) {
                        column[r] = (String) read.get(r)[c];
                    }
                    columns[c] = column;
                }
            }
            return new TableSource(data.getId(), names, columns, null, formats);
        }
    }

    /**
     * Only these JDBC types read as numbers; every other type reads as text.
     */
    private static boolean isNumber(int type) {
        switch (type) {
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return true;
            default:
                return false;
        }
    }
}
