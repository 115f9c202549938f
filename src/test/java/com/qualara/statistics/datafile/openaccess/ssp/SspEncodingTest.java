/*
 * Writes values through an SspOutputStream into a fresh session message, frames that message as
 * one session unit on an in-memory wire, and reads the values back in the order they were written.
 * setUp builds a new message and writer for each test. sendAndReceive frames what has been written
 * so far and returns a reader over the received unit's body. Each test therefore writes everything
 * first, calls sendAndReceive once, and only then reads.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;
import com.qualara.statistics.datafile.openaccess.net.SPDU;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

/** Values written with the Ssp output stream, framed as a session unit, and read back. */
public class SspEncodingTest {
	/**
	 * Writer and reader share this transliterator, so strings with non-ASCII characters such as
	 * "grün" decode to the text that was written.
	 */
	private UtilTransliterator utf8;
	private NetOutputStream message;
	private SspOutputStream sos;

	@Before
	public void setUp() throws Exception {
		utf8 = UtilTransliterator.GetNewTransliterator("UTF-8");
		message = SPDU.NewMessage();
		sos = new SspOutputStreamOnDataOutputStream();
		sos.setOutputStream(message);
		sos.setTransliterator(utf8);
	}

	/**
	 * Sends the bytes written so far as one unit of the given type into a byte-array wire and
	 * parses them back. It checks that the unit type survives the round trip, then returns a
	 * reader over the unit's body that uses the writer's UTF-8 transliterator.
	 */
	private SspInputStream sendAndReceive(int type) throws Exception {
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		SPDU.Send(wire, type, message);
		SPDU spdu = SPDU.Receive(new DataInputStream(new ByteArrayInputStream(wire.toByteArray())));
		assertEquals(type, spdu.getSpduType());
		SspInputStream sis = new SspInputStreamOnDataInputStream();
		sis.setInputStream(spdu.getInputStream());
		sis.setTransliterator(utf8);
		return sis;
	}

	@Test
	public void attribListKeepsEveryKindAndPassesOverEncipheredValues() throws Exception {
		AttribList list = new AttribList();
		// Id 1 is added twice, with 36 and then 72; after decoding, the size counts all six
		// entries and getIntegerValue(1) returns the later 72.
		list.addInteger(1, 36);
		list.addInteger(1, 72);
		list.addString(2, "gr\u00fcn");
		list.addBoolean(245, Boolean.TRUE);
		list.addStringEncrypted(3, "secret");
		list.addInteger(292, Integer.valueOf(-5));
		list.encode(sos);
		// This trailing int shows that decode consumes exactly the list's bytes, including the
		// enciphered entry it does not hand back, so the next read lands on 4711.
		sos.writeSSPFullInt32(4711);

		SspInputStream sis = sendAndReceive(SPDU.DATA);
		AttribList back = new AttribList();
		back.decode(sis);
		assertEquals(6, back.size());
		assertEquals(Integer.valueOf(72), back.getIntegerValue(1));
		assertEquals("gr\u00fcn", back.getStringValue(2));
		assertEquals(Boolean.TRUE, back.getBooleanValue(245));
		assertEquals(Integer.valueOf(-5), back.getIntegerValue(292));
		// The enciphered entry counts toward size but reads back as null through getStringValue.
		assertNull(back.getStringValue(3));
		assertEquals(4711, sis.readSSPFullInt32());
	}

	@Test
	public void settingsWriteIdTypeAndValueAndReadTheirReplies() throws Exception {
		// Each set setting writes its id as a full int, then a type code read as an enum, then its
		// value; the get setting writes only id and type, as the reads below show.
		new IntegerSetSetting(12001, 300).writeObjectOn(sos);
		new StringSetGetSetting(11002, "catalog").writeObjectOn(sos);
		new IntegerGetSetting(11406).writeObjectOn(sos);
		sos.writeSSPFullInt32(-1);
		sos.writeSSPString("answer");

		SspInputStream sis = sendAndReceive(SPDU.CONNECT);
		assertEquals(12001, sis.readSSPFullInt32());
		// The type code reads 3 for the two integer settings and 4 for the string setting.
		assertEquals(3, sis.readSSPEnum());
		assertEquals(300, sis.readSSPFullInt32());
		assertEquals(11002, sis.readSSPFullInt32());
		assertEquals(4, sis.readSSPEnum());
		assertEquals("catalog", sis.readSSPString());
		assertEquals(11406, sis.readSSPFullInt32());
		assertEquals(3, sis.readSSPEnum());
		// readObjectFrom reads only the reply value, so the -1 and "answer" written after the
		// settings come back in that order; a string setting built with a null value still reads
		// its reply.
		IntegerGetSetting get = new IntegerGetSetting(11406);
		assertEquals(Integer.valueOf(-1), get.readObjectFrom(sis));
		assertEquals("answer", new StringSetGetSetting(11002, null).readObjectFrom(sis));
	}

	@Test
	public void longStringsAndSmallAndLargeIntsKeepTheirValues() throws Exception {
		// 400 characters cycling a to z, so the string length is larger than one byte can hold.
		StringBuilder big = new StringBuilder();
		for (int i = 0; i < 400; i++)
			big.append((char) ('a' + i % 26));
		sos.writeSSPString(big.toString());
		// Signed values on both sides of small and large magnitudes, and unsigned 254 and 255,
		// must each round-trip unchanged.
		sos.writeSSPInt32(-127);
		sos.writeSSPInt32(100000);
		sos.writeSSPUInt32(254);
		sos.writeSSPUInt32(255);
		SspInputStream sis = sendAndReceive(SPDU.DATA);
		assertEquals(big.toString(), sis.readSSPString());
		assertEquals(-127, sis.readSSPInt32());
		assertEquals(100000, sis.readSSPInt32());
		assertEquals(254, sis.readSSPUInt32());
		assertEquals(255, sis.readSSPUInt32());
	}
}
