/*
 * Builds the bytes of a small uncompressed data file in memory and writes them to people.sav in
 * the given folder. write lays down a fixed header, one record per variable through variable, a
 * floating-point information record, a 999 record and then ROWS case by case, padding every piece
 * of text through text. The tests read the same ROWS to know what the file holds.
 */
package com.qualara.statistics.datafile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Writes the small statistics data file the driver tests read: an uncompressed .sav file with
 * the variables ID (numeric), NAME (string of 8), SCORE (numeric, one value system-missing) and
 * BORN (date), and the five cases of ROWS.
 */
public final class SavFiles {
	public static final Object[][] ROWS = {
		{ 1.0, "Ann", 12.5, LocalDate.of(1990, 1, 31) },
		{ 2.0, "Bob", null, LocalDate.of(1985, 6, 1) },
		{ 3.0, "Cleo", 7.25, LocalDate.of(2000, 2, 29) },
		{ 4.0, "Dan", -3.0, LocalDate.of(1970, 12, 24) },
		{ 5.0, "Eve", 100.0, LocalDate.of(2021, 7, 4) },
	};
	/**
	 * The value written for a missing SCORE, matching the system-missing entry of the information
	 * record below.
	 */
	private static final double SYSMIS = -Double.MAX_VALUE;
	/**
	 * Dates are written as seconds counted from this day: EPOCH itself gives 0 and the day after
	 * it 86400.
	 */
	private static final LocalDate EPOCH = LocalDate.of(1582, 10, 14);

	private SavFiles() {
	}

	public static File write(File dir) throws IOException {
		// 4096 bytes is more than enough: the header (176), four variable records (128), the
		// information record (40), the 999 record (8) and five 32-byte cases (160) come to 512
		// bytes, and only the written part goes to the file.
		ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		text(b, "$FL2", 4);
		text(b, "@(#) test data file generator", 60);
		b.putInt(2).putInt(4).putInt(0).putInt(0).putInt(ROWS.length).putDouble(100.0);
		text(b, "01 Jan 24", 9);
		text(b, "00:00:00", 8);
		text(b, "", 64);
		text(b, "", 3);
		variable(b, 0, 5, 8, 0, "ID");
		variable(b, 8, 1, 8, 0, "NAME");
		variable(b, 0, 5, 8, 2, "SCORE");
		variable(b, 0, 20, 11, 0, "BORN");
		// machine floating-point information: system-missing, highest and lowest values
		b.putInt(7).putInt(4).putInt(8).putInt(3).putDouble(SYSMIS).putDouble(Double.MAX_VALUE)
				.putDouble(Math.nextUp(-Double.MAX_VALUE));
		b.putInt(999).putInt(0);
		for (Object[] row : ROWS) {
			b.putDouble((Double) row[0]);
			text(b, (String) row[1], 8);
			b.putDouble(row[2] == null ? SYSMIS : (Double) row[2]);
			// Each case is four 8-byte slots: ID, NAME padded to its width of 8, SCORE and BORN.
			b.putDouble(ChronoUnit.DAYS.between(EPOCH, (LocalDate) row[3]) * 86400.0);
		}
		File file = new File(dir, "people.sav");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(b.array(), 0, b.position());
		}
		return file;
	}

	private static void variable(ByteBuffer b, int width, int formatType, int formatWidth, int decimals, String name) {
		// Packs type, width and decimals into one int; SCORE's (5, 8, 2) gives 5*65536 + 8*256 + 2
		// = 329730.
		int format = (formatType << 16) | (formatWidth << 8) | decimals;
		b.putInt(2).putInt(width).putInt(0).putInt(0).putInt(format).putInt(format);
		text(b, name, 8);
	}

	private static void text(ByteBuffer b, String s, int length) {
		byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
		// Pads with spaces up to length and drops anything beyond it, so Cleo is written as Cleo
		// followed by four spaces; characters outside US-ASCII become '?' in getBytes.
		for (int i = 0; i < length; i++)
			b.put(i < bytes.length ? bytes[i] : (byte) ' ');
	}
}
