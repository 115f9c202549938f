package com.qualara.statistics.datafile.dataserver;

import com.bedatadriven.spss.SpssVariable;

import java.io.File;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Part of the data-access server stand-in: the answers to catalog requests. The tables are the
 * .sav files of the data directory (no catalogs or schemas); their columns are the files'
 * variables. Other requests (result-set numbers 101 to 118) give no rows; an unknown number is
 * refused.
 */
final class Catalog {
	static final int TABLES = 103;
	static final int COLUMNS = 107;

	private Catalog() {
	}

	/** The number of columns of a request's rows; -1 (any) for the requests with no rows. */
	static int width(int rsn) {
		return rsn == TABLES ? 5 : rsn == COLUMNS ? 18 : -1;
	}

	/** Rows for a request with its restrictions: catalog, schema, table pattern, then types or column pattern. */
	static RowSource rows(int rsn, Object[] restrictions, File directory) throws ServerError {
		if (rsn < 101 || rsn > 118)
			throw new ServerError("HY092", "Unknown catalog request " + rsn + ".");
		List<Object[]> rows = new ArrayList<Object[]>();
		if (rsn == TABLES || rsn == COLUMNS) {
			Pattern table = like(restrictions.length > 2 ? restrictions[2] : null);
			File[] files = directory.listFiles((dir, name) -> name.toLowerCase().endsWith(".sav"));
			if (files == null)
				files = new File[0];
			Arrays.sort(files);
			for (File f : files) {
				if (!table.matcher(f.getName()).matches())
					continue;
				if (rsn == TABLES)
					rows.add(new Object[] { null, null, f.getName(), "TABLE", null });
				else
					columns(f, like(restrictions.length > 3 ? restrictions[3] : null), rows);
			}
		}
		Iterator<Object[]> it = rows.iterator();
		return () -> it.hasNext() ? it.next() : null;
	}

	private static void columns(File file, Pattern column, List<Object[]> rows) throws ServerError {
		SavQuery q = SavQuery.open("SELECT * FROM \"" + file.getPath() + "\"", file.getParentFile());
		for (int i = 0; i < q.variables.size(); i++) {
			SpssVariable v = q.variables.get(i);
			if (!column.matcher(v.getVariableName()).matches())
				continue;
			int type = q.sqlTypes[i];
			int size = q.length(i);
			rows.add(new Object[] { null, null, file.getName(), v.getVariableName(), type, q.typeName(i), size, size,
					type == Types.DOUBLE ? v.getPrintFormat().getDecimalPlaces() : null, 10,
					DatabaseMetaData.columnNullable, v.getVariableLabel(), null, type, null,
					type == Types.VARCHAR ? size : null, i + 1, "YES" });
		}
	}

	/** An SQL LIKE pattern (% any run, _ one character) as a regular expression; null matches all. */
	static Pattern like(Object pattern) {
		if (pattern == null)
			return Pattern.compile(".*", Pattern.DOTALL);
		StringBuilder re = new StringBuilder();
		for (char c : pattern.toString().toCharArray())
			re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}
}
