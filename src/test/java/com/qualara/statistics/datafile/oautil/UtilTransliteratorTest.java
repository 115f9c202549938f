/*
 * Checks UtilTransliterator encoders made by name: the ASCII and UTF-8 ones round-trip text and
 * differ in whether every character has a fixed byte count, and an unknown name is refused.
 */
package com.qualara.statistics.datafile.oautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UtilTransliteratorTest {
	/**
	 * Decodes exactly the bytes that encode produced, from offset 0 to the end of the array.
	 */
	private static String roundTrip(UtilTransliterator t, String s) throws Exception {
		byte[] b = t.encode(s);
		return t.decode(b, 0, b.length);
	}

	@Test
	public void asciiRoundTripsAndRefusesOtherCharacters() throws Exception {
		UtilTransliterator ascii = UtilTransliterator.GetNewTransliterator("ASCII");
		assertEquals("SELECT * FROM t", roundTrip(ascii, "SELECT * FROM t"));
		assertTrue(ascii.isFixedBytesPerChar());
		try {
			ascii.encode("caf\u00e9");
			fail("a character outside ASCII was encoded");
		} catch (UtilException expected) {
		}
	}

	@Test
	public void utf8RoundTripsWithVariableWidth() throws Exception {
		UtilTransliterator utf8 = UtilTransliterator.GetNewTransliterator("UTF-8");
		int[] length = new int[1];
		// The one-element array receives the number of bytes written: G, r, e and the space take 1
		// each, ü and ß 2 each and the euro sign 3, so 4 + 4 + 3 = 11.
		byte[] b = utf8.encode("Gr\u00fc\u00dfe \u20ac", length);
		assertEquals(11, length[0]);
		// Decodes only the reported length rather than the whole array.
		assertEquals("Gr\u00fc\u00dfe \u20ac", utf8.decode(b, 0, length[0]));
		assertFalse(utf8.isFixedBytesPerChar());
	}

	@Test(expected = UtilException.class)
	public void unknownEncodingIsRefused() throws Exception {
		UtilTransliterator.GetNewTransliterator("NO-SUCH-CHARSET");
	}
}
