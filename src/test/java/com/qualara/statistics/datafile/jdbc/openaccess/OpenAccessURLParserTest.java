/*
 * Feeds driver URLs to OpenAccessURLParser.parse and checks whether each is accepted and which
 * connection properties it stores. parse takes the subprotocol name, the URL and a property set
 * that may be null, and returns false for URLs it will not handle.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.statistics.datafile.jdbc.oabase.BaseConnectionProperties;

import org.junit.Test;

/** The driver's URLs read into connection properties, as open() then looks them up. */
public class OpenAccessURLParserTest {
	private final OpenAccessURLParser parser = new OpenAccessURLParser();

	@Test
	public void hostPortAndPropertiesAreFoundWhateverTheNameCase() throws Exception {
		BaseConnectionProperties props = new BaseConnectionProperties();
		// The properties after host and port are split on semicolons, but the parenthesised
		// CustomProperties value keeps its inner semicolons and its parentheses.
		assertTrue(parser.parse("openaccess",
				"jdbc:datadirect:openaccess://data.example:19001;user=ann;CustomProperties=(a=1;b=2)", props));
		// Names are looked up in any case: SERVERNAME, USER and customproperties find the values
		// taken from the URL.
		assertEquals("data.example", props.get("SERVERNAME"));
		assertEquals("19001", props.get("PORTNUMBER"));
		assertEquals("ann", props.get("USER"));
		assertEquals("(a=1;b=2)", props.get("customproperties"));
		// queryTimeout is not in the URL, so 0 is a default filled in by parse.
		assertEquals("0", props.get("queryTimeout"));
	}

	@Test
	public void theLastColonSplitsHostFromPortAndAProtocolIsKept() throws Exception {
		BaseConnectionProperties props = new BaseConnectionProperties();
		// Only the last colon ends the host, so a host that contains colons keeps them and 7000
		// becomes the port; the word between the subprotocol and the slashes becomes
		// networkProtocol.
		assertTrue(parser.parse("openaccess", "jdbc:datadirect:openaccess:ssl://fe80::1:7000", props));
		assertEquals("fe80::1", props.get("serverName"));
		assertEquals("7000", props.get("portNumber"));
		assertEquals("ssl", props.get("networkProtocol"));
	}

	@Test
	public void aUrlWithoutSubnameIsTakenWithOrWithoutProperties() throws Exception {
		BaseConnectionProperties props = new BaseConnectionProperties();
		// With no host part, the server and port can come from the properties alone.
		assertTrue(parser.parse("openaccess", "jdbc:datadirect:openaccess;serverName=data.example;portNumber=19001", props));
		assertEquals("data.example", props.get("serverName"));
		assertEquals("19001", props.get("portNumber"));
		assertTrue(parser.parse("openaccess", "jdbc:datadirect:openaccess", new BaseConnectionProperties()));
	}

	@Test
	public void urlsWithoutPortOrOfAnotherDriverAreRefused() throws Exception {
		assertFalse(parser.parse("openaccess", "jdbc:datadirect:openaccess://localhost", new BaseConnectionProperties()));
		// With a null property set, parse still decides whether the URL is acceptable.
		assertFalse(parser.parse("openaccess", "jdbc:datadirect:openaccess://localhost;user=x", null));
		assertFalse(parser.parse("openaccess", "jdbc:other://localhost:1", null));
		assertTrue(parser.parse("openaccess", "jdbc:datadirect:openaccess://localhost:1", null));
	}
}
