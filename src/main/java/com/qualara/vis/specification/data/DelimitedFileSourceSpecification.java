package com.qualara.vis.specification.data;

import com.qualara.vis.exception.BadParameterException;

import java.util.ArrayList;
import java.util.List;

/**
 * Delimited file source specification implementation
 */
public class DelimitedFileSourceSpecification extends DataSpecification {

	private static final String DELIMITER = "delimiter";
	private static final String HEADER = "header";
	private static final String FILENAME = "fileName";
	private static final String GENERICVARIABLENAME = "genericVariableName";
	private static final String REPLACEINVALIDCHAR = "replaceInvalidChar";
	private static final String ENCODING = "encoding";

	/**
	 * Constructs and initializes a DelimitedFileSourceSpecification object
	 */
	public DelimitedFileSourceSpecification() {
		this(null, null, null, null);
	}

	/**
	 * Constructs and initializes a DelimitedFileSourceSpecification object to
	 * read the given file
	 * 
	 * @param filePath
	 *            absolute path to the file to be read
	 */
	public DelimitedFileSourceSpecification(String filePath) {
		this(filePath, null, null, null);

	}

	/**
	 * Creates a DelimitedFileSourceSpecification object with the given
	 * parameters
	 * 
	 * @param filePath
	 *            absolute path to the file to be read
	 * @param delimiter
	 *            string value representation of the delimiter
	 * @param firstRowHasVars
	 *            boolean value indicating whether 1st row of input contains
	 *            variable names
	 */
	public DelimitedFileSourceSpecification(String filePath, String delimiter,
			boolean firstRowHasVars) {
		this(filePath, delimiter, firstRowHasVars, null);
	}

	/**
	 * Creates a DelimitedFileSourceSpecification object with the given
	 * parameters
	 * 
	 * @param filePath
	 *            absolute path to the file to be read
	 * @param delimiter
	 *            string value representation of the delimiter
	 * @param firstRowHasVars
	 *            boolean value indicating whether 1st row of input contains
	 *            variable names
	 * @param encoding
	 *            encoding of the data source
	 */
	public DelimitedFileSourceSpecification(String filePath, String delimiter,
			boolean firstRowHasVars, String encoding) {
		// Boxes the flag so the private constructor can also be reached with null from the shorter
		// constructors, leaving the header attribute unset.
		this(filePath, delimiter, Boolean.valueOf(firstRowHasVars), encoding);
	}

	/**
	 * Sets the path, delimiter, header flag and encoding in that order; any of them may be null.
	 */
	private DelimitedFileSourceSpecification(String filePath, String delim,
			Boolean firstRowHasVars, String encoding) {
		setFilePath(filePath);
		setDelimiter(delim);
		setFirstRowHasVars(firstRowHasVars);
		setEncoding(encoding);
	}

	// Public Getter and Setter
	/**
	 * set the absolute path to the raw file
	 * 
	 * @param filePath
	 *            the absolute path of the raw file
	 */
	public void setFilePath(String filePath) {
		setAttribute(FILENAME, filePath);
	}

	/**
	 * get the absolute path to the raw file
	 * 
	 * @return the absolute path to the raw file
	 */
	public String getFilePath() {
		return getAttributeAsString(FILENAME);
	}

	/**
	 * set the string representation of the delimiter
	 * 
	 * @param delimiter
	 *            the string representation of the delimiter to use
	 */
	public void setDelimiter(String delimiter) {
		setAttribute(DELIMITER, delimiter);
	}

	/**
	 * get the string representation of the delimiter
	 * 
	 * @return the string representation of the delimiter
	 */
	public String getDelimiter() {
		return getAttributeAsString(DELIMITER);
	}

	

	/**
	 * set the indication to first row has variable name
	 * 
	 * @param firstRowHasVars
	 *            true/false
	 */
	public void setFirstRowHasVars(Boolean firstRowHasVars) {
		setAttribute(HEADER, firstRowHasVars);
	}

	/**
	 * get the indication to first row has variable name
	 * 
	 * @return if the first row has header
	 */
	public Boolean getFirstRowHasVars() {
		return getAttributeAsBoolean(HEADER);
	}

	/**
	 * set the generic variable name used for auto naming
	 * 
	 * @param genericVariableName
	 *            generic name used for autonaming
	 */
	public void setGenericVariableName(String genericVariableName) {
		setAttribute(GENERICVARIABLENAME, genericVariableName);
	}

	/**
	 * get the generic variable name used for auto naming
	 * 
	 * @return generic name used for autonaming
	 */
	public String getGenericVariableName() {
		return getAttributeAsString(GENERICVARIABLENAME);
	}

	/**
	 * set the string to replace invalid characters
	 * 
	 * @param replaceInvalidChar
	 *            the replacement string
	 */
	public void setReplaceInvalidChar(String replaceInvalidChar) {
		setAttribute(REPLACEINVALIDCHAR, replaceInvalidChar);
	}

	/**
	 * get the string to replace invalid characters
	 * 
	 * @return replaceInvalidChar string
	 */
	public String getReplaceInvalidChar() {
		return getAttributeAsString(REPLACEINVALIDCHAR);
	}

	/**
	 * set encoding
	 * 
	 * @param encoding
	 *            CCSID value
	 */
	public void setEncoding(String encoding) {
		setAttribute(ENCODING, encoding);
	}

	/**
	 * get encoding
	 * 
	 * @return encoding used
	 */
	public String getEncoding() {
		return getAttributeAsString(ENCODING);
	}
	
	/**
	 * Method useful to get a non-string object description of a specified
	 * delimiter.
	 * 
	 * @param delim
	 *            String describing a delimiter.
	 * @return The Delimiter char defined by <code>delim</code>.
	 */
	public static char getDelimiterChar(String delim) throws BadParameterException{
		char ret;
		// A null or empty delimiter means a comma.
		if (delim == null || delim.length() == 0) {
			ret = ','; // default delimiter
		} else {
			// Escaped forms such as "\\t" are the regex-safe strings produced by
			// getDelimiterString, so both methods must list the same characters.
			if (delim.equals("\\t")) {
				ret = '\t';
			} else if (delim.equals("\\.")) {
				ret = '.';
			} else if (delim.equals("\\$")) {
				ret = '$';
			} else if (delim.equals("\\^")) {
				ret = '^';
			} else if (delim.equals("\\*")) {
				ret = '*';
			} else if (delim.equals("\\[")) {
				ret = '[';
			} else if (delim.equals("\\]")) {
				ret = ']';
			} else if (delim.equals("\\")) {
				// A lone backslash maps to the backslash character; getDelimiterString returns
				// this same single backslash.
				ret = '\\';
			} else if (delim.equals("\\|")) {
				ret = '|';
			} else if (delim.equals("\\+")) {
				ret = '+';
			} else if (delim.equals("\\?")) {
				ret = '?';
			} else if (delim.length() == 1) {
				if (delim.equals("\""))
					throw new BadParameterException("delimiter", delim);

				ret = delim.charAt(0);
			} else {
				// Longer strings that are not one of the escaped forms above are rejected.
				throw new BadParameterException("delimiter", delim);
			}
		}
		return ret;
	}

	/**
	 * Method useful to add the need escape character if needed, that is,
	 * <code>delim</code> is returned in a form that can be parsed with
	 * <code>String.split()</code>. There is no way to separate by the
	 * delimiter sign <code>"</code>.
	 * 
	 * @param delim
	 *            String representation of a char as delimiter to separate data
	 *            fields.
	 * @return String accepted by <code>String.split()</code> that represents
	 *         <code>delim</code> but accounting for special character, if any.
	 */
	public static String getDelimiterString(char delim)
			throws BadParameterException {
		String ret;
		// The comma is escaped here even though getDelimiterChar does not list "\\,";
		// getDelimiterChars handles that form separately.
		if (delim == ',') { // default delimiter
			ret = "\\,";
		} else if (delim == '\t') {
			ret = "\\t";
		} else if (delim == '.') {
			ret = "\\.";
		} else if (delim == '$') {
			ret = "\\$";
		} else if (delim == '^') {
			ret = "\\^";
		} else if (delim == '*') {
			ret = "\\*";
		} else if (delim == '[') {
			ret = "\\[";
		} else if (delim == ']') {
			ret = "\\]";
		} else if (delim == '\\') {
			ret = "\\";
		} else if (delim == '|') {
			ret = "\\|";
		} else if (delim == '+') {
			ret = "\\+";
		} else if (delim == '?') {
			ret = "\\?";
		} else if (delim == '"') {
			throw new BadParameterException("delimiter", String.valueOf(delim));
		} else {
			ret = Character.toString(delim);
		}
		return ret;
	}

	/**
	 * Method returns all possible delimiter chars found in a delim String.
	 * 
	 * @return An array of chars describing the delimiter.
	 */
	public char[] getDelimiterChars() throws BadParameterException {
		return getDelimiterChars(getDelimiter());
	}

	/**
	 * Method returns all possible delimiter chars found in <code>d</code> as a
	 * delim String.
	 * 
	 * @param d
	 *            The delimiter to find the chars for.
	 * 
	 * @return An array of chars describing the delimiter.
	 */
	public static char[] getDelimiterChars(String d)
			throws BadParameterException {
		// The delimiter string is a comma-separated list of single-character or escaped entries,
		// with "\\," standing for the comma itself. For example "\\t,\\,,;" gives tab, comma and
		// ';'.
		final List list = new ArrayList();
		// Null, "," and "\\," all mean the single comma delimiter.
		if (d == null || d.equals(",") || d.equals("\\,")) {
			// default value
			list.add(Character.valueOf(','));
		} else if (d.endsWith(",\\,")) {
			// default value + (maybe others)
			char[] c = getDelimiterChars(d.substring(0, d.length() - 3));
			for (int i = 0; i < c.length; i++) {
				list.add(Character.valueOf(c[i]));
			}
			list.add(Character.valueOf(','));
		} else if (d.startsWith("\\,,")) {
			// default value + (maybe others)
			list.add(Character.valueOf(','));
			char[] c = getDelimiterChars(d.substring(3));
			for (int i = 0; i < c.length; i++) {
				list.add(Character.valueOf(c[i]));
			}
		} else if (d.indexOf(",\\,,") != -1) {
			// default value somewhere in middle...
			int index = d.indexOf(",\\,,");
			char[] c = getDelimiterChars(d.substring(0, index));
			for (int i = 0; i < c.length; i++) {
				list.add(Character.valueOf(c[i]));
			}
			list.add(Character.valueOf(','));
			c = getDelimiterChars(d.substring(index + 4));
			for (int i = 0; i < c.length; i++) {
				list.add(Character.valueOf(c[i]));
			}
		} else if (d.indexOf(",") != -1) {
			// handle more than one delimiter
			String[] chs = d.split(",");
			for (int i = 0; i < chs.length; i++) {
				list.add(Character.valueOf(getDelimiterChar(chs[i])));
			}
		} else {
			list.add(Character.valueOf(getDelimiterChar(d)));
		}
		char[] ret = new char[list.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = ((Character) list.get(i)).charValue();
		}
		return ret;
	}

	/**
	 * Method to add a specific delim char. This is useful to generate a correct
	 * Delimiter String.
	 * 
	 * @param delim
	 *            The char to add to delimiter String representation
	 */
	public void addDelimiterChar(char delim) {
		// An invalid delimiter, whether stored or given, is silently ignored rather than thrown.
		try {
			char[] old = getDelimiterChars();
			// see if we really need to; the delimiter list is not sorted
			for (int i = 0; i < old.length; i++) {
				if (old[i] == delim) {
					// Found the delim at index
					return;
				}
			}
			String d = getDelimiter();
			// A plain "," is rewritten as "\\," so that the following ",x" entry does not look
			// like a bare comma split.
			if (d == null || d.equals(",")) {
				d = "\\,";
			}
			// Add the delimiter to the end of old list
			setDelimiter(d = d.concat("," + getDelimiterString(delim)));
		} catch (BadParameterException pe) {
			// Ignore the given delimiter
		}
	}

	/**
	 * Method to remove a specific delim char. This is useful to generate a correct
	 * Delimiter String.
	 * 
	 * @param delane
	 *            The char to remove from delimiter String representation
	 */
	public void removeDelimiterChar(char delane) {
		// If the stored string cannot be parsed, it is left as it was.
		try {
			char[] chars = getDelimiterChars();
			if(chars.length == 0) return;
			// See about removing and making the new delimiter String
			String delimString = "";
			for( int i = 0; i < chars.length; i++) {
				if(chars[i] != delane) {
					if(delimString.length() != 0) delimString += ",";
					delimString += getDelimiterString(chars[i]);
				}
			}
			// Removing the last delimiter stores null, which reads back as the default comma.
			if(delimString.length() == 0) delimString = null;
			setDelimiter(delimString);
			
		} catch(BadParameterException be) {
			// Nothing to remove.
		}
	}
}
