/*
 * Parses one SELECT of all columns or of named columns from a data file path, resolving a relative
 * path against the given directory, and opens the file with the spss-reader library. Callers then
 * take one case per nextRow call. The constructor fixes each column's SQL type from the variable's
 * print format. nextRow uses those types to turn each value into a String with trailing whitespace
 * removed, a Double, a date, a timestamp, or null for a system-missing number.
 */
package com.qualara.statistics.datafile.dataserver;

import com.bedatadriven.spss.SpssDataFileReader;
import com.bedatadriven.spss.SpssVariable;

import java.io.File;
import java.io.IOException;
import java.sql.JDBCType;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the data-access server stand-in: "SELECT * | SELECT a, b FROM path" on a statistics
 * data file, read case by case with the spss-reader library. Numeric variables give DOUBLE,
 * string variables VARCHAR, variables with a date format DATE and with a date-time format
 * TIMESTAMP; system-missing values are null.
 */
final class SavQuery implements RowSource {
	private static final Pattern SELECT = Pattern.compile(
			"\\s*select\\s+(.+?)\\s+from\\s+(\"[^\"]+\"|'[^']+'|\\S+)\\s*;?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Set<Integer> DATE_FORMATS = Set.of(20, 23, 24, 28, 29, 30, 38, 39);
	private static final int DATETIME_FORMAT = 22;
	/** Dates are counted in seconds from the start of the Gregorian calendar. */
	private static final LocalDateTime EPOCH = LocalDateTime.of(1582, 10, 14, 0, 0);

	final String table;
	final List<SpssVariable> variables = new ArrayList<SpssVariable>();
	final int[] sqlTypes;
	private final SpssDataFileReader reader;

	private SavQuery(String table, SpssDataFileReader reader, List<SpssVariable> selected) {
		this.table = table;
		this.reader = reader;
		variables.addAll(selected);
		sqlTypes = new int[selected.size()];
		for (int i = 0; i < sqlTypes.length; i++) {
			SpssVariable v = selected.get(i);
			int format = v.getPrintFormat().getType();
			sqlTypes[i] = !v.isNumeric() ? Types.VARCHAR
					: DATE_FORMATS.contains(format) ? Types.DATE
					: format == DATETIME_FORMAT ? Types.TIMESTAMP : Types.DOUBLE;
		}
	}

	/** Opens the file the query names; a message for the client on failure. */
	static SavQuery open(String sql, File directory) throws ServerError {
		Matcher m = SELECT.matcher(sql);
		if (!m.matches())
			throw new ServerError("42000", "Only SELECT * or SELECT columns FROM a data file is supported: " + sql);
		String path = m.group(2);
		if (path.startsWith("\"") || path.startsWith("'"))
			path = path.substring(1, path.length() - 1);
		File file = new File(path);
		if (!file.isAbsolute())
			file = new File(directory, path);
		if (!file.isFile())
			throw new ServerError("42S02", "The data file " + path + " does not exist.");
		SpssDataFileReader reader;
		try {
			reader = new SpssDataFileReader(file);
		} catch (IOException e) {
			throw new ServerError("HY000", "The data file " + path + " cannot be read: " + e.getMessage());
		}
		List<SpssVariable> all = new ArrayList<SpssVariable>();
		for (SpssVariable v : reader.getVariables())
			if (!v.isVeryLongStringSegment())
				all.add(v);
		String list = m.group(1).trim();
		if (list.equals("*"))
			return new SavQuery(file.getName(), reader, all);
		List<SpssVariable> selected = new ArrayList<SpssVariable>();
		for (String name : list.split(",")) {
			SpssVariable found = null;
			for (SpssVariable v : all)
				if (v.getVariableName().equalsIgnoreCase(name.trim()))
					found = v;
			if (found == null)
				throw new ServerError("42S22", "The data file " + path + " has no variable " + name.trim() + ".");
			selected.add(found);
		}
		return new SavQuery(file.getName(), reader, selected);
	}

	String typeName(int column) {
		return JDBCType.valueOf(sqlTypes[column]).getName();
	}

	int length(int column) {
		switch (sqlTypes[column]) {
		case Types.VARCHAR:
			return Math.max(1, variables.get(column).getTypeCode());
		case Types.DATE:
			return 10;
		case Types.TIMESTAMP:
			return 19;
		default:
			return 8;
		}
	}

	/** The next case's values (Double, String, java.sql.Date or Timestamp, null), or null at the end. */
	public Object[] nextRow() throws ServerError {
		try {
			if (!reader.readNextCase())
				return null;
		} catch (IOException e) {
			throw new ServerError("HY000", "Reading the data file failed: " + e.getMessage());
		}
		Object[] row = new Object[variables.size()];
		for (int i = 0; i < row.length; i++) {
			SpssVariable v = variables.get(i);
			int index = v.getIndex();
			if (sqlTypes[i] == Types.VARCHAR) {
				String s = v.isVeryLongString() ? reader.getVeryLongStringValue(index) : reader.getStringValue(index);
				row[i] = s == null ? null : s.replaceAll("\\s+$", "");
			} else if (reader.isSystemMissing(index)) {
				row[i] = null;
			} else {
				double d = reader.getDoubleValue(index);
				if (sqlTypes[i] == Types.DOUBLE)
					row[i] = Double.valueOf(d);
				else {
					LocalDateTime t = EPOCH.plusSeconds((long) Math.floor(d));
					row[i] = sqlTypes[i] == Types.DATE ? java.sql.Date.valueOf(t.toLocalDate()) : Timestamp.valueOf(t);
				}
			}
		}
		return row;
	}
}
