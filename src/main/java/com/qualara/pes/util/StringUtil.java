package com.qualara.pes.util;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The Class StringUtil
 */
public class StringUtil
{

	/** Delimiter to be used with keywords */
	public static final char KEYWORD_DELIMITER_CHAR = ';';

	/** Delimiter to be used with keywords */
	public static final String KEYWORD_DELIMITER = ";";

	/** Delimiter to be used with topics */
	public static final char TOPICS_DELIMITER_CHAR = ';';

	/** Delimiter to be used with topics */
	public static final String TOPICS_DELIMITER = ";";

	/**
	 * Helper method to format a list of String objects.
	 * 
	 * @param stringList
	 *            List of strings
	 * @param spacer
	 *            Separator string used between keywords
	 * 
	 * @return Concatenated string of all items in given list
	 */
    public static String formatKeywords(List stringList, String spacer)
    {
		StringBuffer buffer = new StringBuffer();
		boolean first = true;

		// The flag puts the spacer before every item except the first, so no trailing separator
		// appears.
		for (Iterator it = stringList.iterator(); it.hasNext();)
		{
			if (!first)
			{
				buffer.append(spacer);
			}
			else
			{
				first = false;
			}

			// Each item is trimmed before joining, so [" a ", "b"] with spacer "; " gives "a; b".
			// A non-String element throws ClassCastException, a null element throws
			// NullPointerException, and an empty list gives "".
			buffer.append(((String) it.next()).trim());
		}

		return buffer.toString();
	}

	/**
	 * Function to convert the delimited string of keywords into a vector of
	 * keyword strings
	 * 
	 * @param String
	 *            KeywordsAsString - Delimited keywords string
	 * @return Vector - Vector of the keywords
	 */
	static public Vector getKeywordsAsVector(String keywordsAsString)
	{
		String word = "";
		Vector rc = new Vector();

		// Replace any newline characters in the string with the delimiter
		keywordsAsString = keywordsAsString.replace('\n', KEYWORD_DELIMITER_CHAR);

		// Search for keywords in the input string, adding them to the Vector
		StringTokenizer st = new StringTokenizer(keywordsAsString, KEYWORD_DELIMITER);
		// StringTokenizer skips empty tokens, so "a;;b" gives [a, b]. Tokens are not trimmed, and
		// a null input throws before this point.
		while (st.hasMoreTokens())
		{
			word = st.nextToken();
			rc.add(word);
		}
		return rc;
	}

	/**
	 * Return the given string up to a max number of characters. If the returned
	 * string is shorter than the given string, append the 3 dots.
	 * 
	 * @param orgStr
	 *            the org str
	 * @param maxLength
	 *            the max length
	 * 
	 * @return the controlled length string
	 */
	public static String getControlledLengthString(String orgStr, int maxLength)
	{
		String rc = orgStr;

		if (orgStr != null && orgStr.length() > maxLength)
		{
			// The result can be up to maxLength + 3 characters long. A negative maxLength makes
			// substring throw.
			rc = orgStr.substring(0, maxLength) + "...";
		}

		return rc;

	}

	/**
	 * Forms the full mime type string.
	 * 
	 * @param baseMimeType
	 *            the base mime type
	 * @param codePage
	 *            (optional) the code page
	 * 
	 * @return the full mime type string in the format of baseMimeType;
	 *         codePage={codePage}
	 */
	public static String formFullMimeTypeString(String baseMimeType, String codePage)
	{
		// The code page is appended only when it is non-null and non-empty, for example
		// "text/plain" with "1252" gives "text/plain;codepage=1252".
		return baseMimeType + ( (codePage != null && codePage.length() > 0) ? ";codepage=" + codePage : "");
	}

	/**
	 * Process the uri string used internally (like a file path, etc.) into a
	 * string that will be sent back to the user. In this case, the first ///
	 * is replaced with // and any %20's are replaced with spaces.
	 * 
	 * @param uriStr
	 *            The uri string.
	 * 
	 * @return the string, or null if uriStr is null or empty
	 */
	public static String processURIStrToEndUserStr(String uriStr)
	{
		String rc = null;

		if (uriStr != null && uriStr.length() > 0)
		{
			// change the first '///' to '//'
			rc = uriStr.replaceFirst("///", "//");
			// change any '%20' to a space
			rc = rc.replaceAll("%20", " ");
		}

		return rc;

	}

	/**
	 * Process the string used by the user (like a file path, etc.) into a
	 * string that follows a valid URI. In this case, change the first // into
	 * a / and any spaces into %20s.
	 * 
	 * @param userStr
	 *            the user str
	 * 
	 * @return the string, or null if userStr is null or empty
	 */
	public static String processEndUserStrToValidURIStr(String userStr)
	{
		String rc = null;

		if (userStr != null && userStr.length() > 0)
		{
			// change the first '//' to '/'
			rc = userStr.replaceFirst("//", "/");
			// change any space to '%20'
			rc = rc.replaceAll(" ", "%20");
		}

		return rc;

	}

	/**
	 * Escape single quotes in a string.
	 * 
	 * @param userStr
	 *            the string to escape
	 * @param escapeStr
	 *            the str to use to escape the single quote
	 * 
	 * @return the escaped string, or null if userStr is null or empty
	 */
	public static String escapeSingleQuotes(String userStr, String escapeStr)
	{
		StringBuffer buffer = null;

		// add escape strings for all single quotes
		if (userStr != null && userStr.length() > 0)
		{
			buffer = new StringBuffer();
			// for each character, check if its a single quote. If it is, add
			// the escape str to the string. Otherwise, just append the char
			for (int i = 0; i < userStr.length(); i++)
			{
				char c = userStr.charAt(i);

				if (c == '\'')
				// its a single quote
				{
					// The escape string goes before the quote, so "it's" with "\\" gives "it\\'s".
					// A null escapeStr appends the text "null".
					buffer.append(escapeStr).append(c);
				}
				else
				{
					buffer.append(c);
				}

			}
		}

		// A null or empty input returns null, not "".
		return (buffer != null) ? buffer.toString() : null;
	}

	/**
	 * Joins the topics with the given delimiter.
	 * 
	 * @param topics
	 *            the topics to join
	 * @param topics_delimiter
	 *            the delimiter placed between topics
	 * @return the joined topics, or null if there are none
	 */
	public static String formatTopics(String[] topics, String topics_delimiter)
	{
		StringBuffer buffer = null;

		if (topics != null && topics.length > 0)
		{
			buffer = new StringBuffer(200);
			for (int i = 0; i < topics.length; i++)
			{
				buffer.append(topics[i]);
				// The delimiter is skipped after the last element only. Null array entries are
				// appended as "null".
				if ( (i + 1) != topics.length)
				{
					buffer.append(topics_delimiter);
				}
			}
		}

		return (buffer != null) ? buffer.toString() : null;
	}
}
