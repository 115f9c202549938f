package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseConnectionProperties;
import com.qualara.statistics.datafile.jdbc.oabase.BaseURLParserConnectDrivers;

import java.sql.SQLException;
import java.util.Properties;

public class OpenAccessURLParser extends BaseURLParserConnectDrivers
{
	/*
	 * since we support either the spssstatistics or standard openaccess syntax, we parse the input URL
	 * and if there's an opportunity to translate it, we do that at the top here and then hand
	 * the translated URL to the base url parser.
	 * The host info is parsed off and replaced by a dummy host, leaving the remainder
	 * for the base url parser.
	 * 
	 */
	public boolean parse(String jvmcId, String inURL, BaseConnectionProperties bcp)
	throws SQLException
	{
		String SPSS_PREFIX = "jdbc:spssstatistics:";
		int SPSS_PREFIX_LEN = SPSS_PREFIX.length();
		// trailing :
		String OA_PREFIX = "jdbc:datadirect:openaccess:";
		int OA_PREFIX_LEN = OA_PREFIX.length();
		String protocol = null;
		String retainURL = null;
		String host = null;
		String port = null;
		String tempURL = inURL;
		int spssProtocolStartIdx = tempURL.indexOf("://");
		if (tempURL.startsWith(SPSS_PREFIX) && spssProtocolStartIdx != -1)
		{
			if (SPSS_PREFIX_LEN < spssProtocolStartIdx)
			{
				protocol = tempURL.substring(SPSS_PREFIX_LEN, spssProtocolStartIdx);
			}
			else
			{
				protocol = "";
			}
			retainURL = tempURL.substring(spssProtocolStartIdx);
			tempURL = OA_PREFIX + protocol + retainURL;
		}

		int protocolStartIdx = tempURL.indexOf("://");
		if (tempURL.startsWith(OA_PREFIX) && protocolStartIdx != -1)
		{
			if (OA_PREFIX_LEN < protocolStartIdx)
			{
				protocol = tempURL.substring(OA_PREFIX_LEN, protocolStartIdx);
			}
			else
			{
				protocol = "";
			}
			retainURL = tempURL.substring(protocolStartIdx);

			// A protocol between the prefix and "://" is passed on as the NETWORKPROTOCOL user
			// property.
			if(bcp != null && protocol.length() > 0)
			{
				Properties userPROPS = new Properties();
				userPROPS.put("NETWORKPROTOCOL", protocol);
				bcp.putUserSpecifed(userPROPS);
			}
			int indexOfSemi = tempURL.indexOf(';');
			if (indexOfSemi == -1)
			{
				host = tempURL.substring(protocolStartIdx + 3);
				// The real host:port is cut out and a placeholder host is given to the base
				// parser, which then sees only the properties after the first ';'.
				tempURL = OA_PREFIX + "//dummy:0";
			}
			else
			{
				host = tempURL.substring(protocolStartIdx + 3, indexOfSemi);
				tempURL = OA_PREFIX + "//dummy:0" + tempURL.substring(indexOfSemi);
			}
		}
		if (super.parse(jvmcId, tempURL, bcp) == false)
		{
			return false;
		}

		if (host != null)
		{
			// Get server name and port number. If port number is missing, return false.
			int colonAt = -1;
			// The last colon splits server from port, so a host with colons in it keeps all but
			// the final part, e.g. "a:b:5000" gives server "a:b" and port "5000".
			int smallestColon = host.indexOf(':');
			while (smallestColon != -1)
			{
				colonAt = smallestColon;
				smallestColon = host.indexOf(':', smallestColon + 1);
			}
			if (colonAt != -1)
			{
				String srvname = host.substring(0, colonAt);
				port = host.substring(colonAt + 1);
				if (bcp != null)
				{
					bcp.put("serverName", srvname);
					bcp.put("portNumber", port);
				}
				return true;
			}
			else
			{
				// colon missing, fail
				return false;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Parses name=value pairs separated by ';'. A value starting with '(' runs to its matching
	 * ')', so it may itself contain ';'. Returns false on unbalanced parentheses or when text
	 * remains with no '='.
	 */
	protected boolean parseURLProperties()
	{
		boolean endLoop = true;
		int matchCount = 0;
		while (url.length() > 0 && endLoop)
		{
			endLoop = false;
			// remove leading ; and white spaces
			int nm;
			for (nm = 0; nm < url.length(); nm++)
			{
				char c = url.charAt(nm);
				if (c == ';' || Character.isWhitespace(c))
				{
					continue;
				}
				else
				{
					break;
				}
			}
			url = url.substring(nm);

			// get property name
			int equal = url.indexOf("=");
			if (equal > 0)
			{
				matchCount = 0;
				String name = null;
				String value = "";
				name = url.substring(0, equal);
				url = url.substring(equal + 1).trim();
				if (url.length() > 0)
				{
					int firstSemi = -1;
					if (url.charAt(0) == '(')
					{
						// value in parentheses: find the matching close parenthesis first
						int parenLevel = 0;
						int posit = 0;
						while (true)
						{
							if (posit >= url.length())
							{
								return false;
							}
							char c = url.charAt(posit);
							switch (c)
							{
							case '(':
								parenLevel++;
								break;
							case ')':
								parenLevel--;
								break;
							}
							posit++;
							if (parenLevel <= 0)
							{
								break;
							}
						}
						// Searching from the last closing parenthesis finds the first ';' that
						// lies outside the bracketed value.
						firstSemi = url.indexOf(';', posit - 1);
					}
					else
					{
						firstSemi = url.indexOf(';');
					}
					if (firstSemi == -1)
					{
						value = url;
						url = "";
						endLoop = true;
					}
					else if (firstSemi > 0)
					{
						value = url.substring(0, firstSemi);
						url = url.substring(firstSemi + 1);
						endLoop = true;
					}
					else if (firstSemi == 0)
					{
						url = url.substring(1);
						endLoop = true;
					}

					if (name != null && value != null && connectProps != null)
					{
						connectProps.put(name, value);
					}
				}
				else
				{
					endLoop = true;
				}
			}
		}

		return endLoop;
	}

}
