package com.qualara.statistics.datafile.oautil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;

public class UtilTransliteratorTest {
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
		byte[] b = utf8.encode("Gr\u00fc\u00dfe \u20ac", length);
		assertEquals(11, length[0]);
		assertEquals("Gr\u00fc\u00dfe \u20ac", utf8.decode(b, 0, length[0]));
		assertFalse(utf8.isFixedBytesPerChar());
	}

	@Test
	public void ucs2IsTwoBytesHighFirstAndStreamsRoundTrip() throws Exception {
		UtilTransliterator ucs2 = UtilTransliterator.GetNewTransliterator("UCS-2");
		assertArrayEquals(new byte[] { 0, 'A', 0x20, (byte) 0xAC }, ucs2.encode("A\u20ac"));
		assertEquals("A\u20ac", roundTrip(ucs2, "A\u20ac"));
		assertEquals(2, ucs2.getMaxBytesPerChar());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ucs2.encode(new StringReader("\u00e9t\u00e9 and more"), 3, out);
		Reader back = new UtilUCS2InputStreamToCharacterReader(new java.io.ByteArrayInputStream(out.toByteArray()));
		char[] c = new char[10];
		assertEquals("\u00e9t\u00e9", new String(c, 0, back.read(c, 0, 10)));
		Reader viaStream = new InputStreamReader(
				new UtilCharacterReaderToUCS2InputStream(new StringReader("x\u00e9")), "UTF-16BE");
		assertEquals('x', viaStream.read());
		assertEquals('\u00e9', viaStream.read());
	}

	@Test(expected = UtilException.class)
	public void unknownEncodingIsRefused() throws Exception {
		UtilTransliterator.GetNewTransliterator("NO-SUCH-CHARSET");
	}
}
