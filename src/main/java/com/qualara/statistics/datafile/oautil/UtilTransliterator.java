package com.qualara.statistics.datafile.oautil;

import com.qualara.statistics.datafile.openaccess.util.UtilMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * Converts between Java strings and the bytes of one character encoding, as named by the
 * server (for example "ASCII", "UTF-8", "UCS-2" or any Java charset name).
 */
public class UtilTransliterator {
	private final Charset charset;
	private final CharsetEncoder encoder;
	private final CharsetDecoder decoder;
	private byte[] bytesCache = new byte[256];

	protected UtilTransliterator(Charset charset) {
		this.charset = charset;
		encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT);
		decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	public static UtilTransliterator GetNewTransliterator(String encoding) throws UtilException {
		return GetNewTransliterator(encoding, 0, 0);
	}

	/**
	 * The workaround codes name a code page that one side uses in place of the announced one;
	 * Java's character sets need none, so they are accepted and not applied.
	 */
	public static UtilTransliterator GetNewTransliterator(String encoding, int workaroundClient,
			int workaroundServer) throws UtilException {
		if (encoding == null || encoding.length() == 0 || encoding.equalsIgnoreCase("ASCII"))
			return new UtilTransliterator(Charset.forName("US-ASCII"));
		if (encoding.equalsIgnoreCase("UCS-2") || encoding.equalsIgnoreCase("UCS2"))
			return new UtilTransliteratorForUCS2();
		try {
			return new UtilTransliterator(Charset.forName(encoding));
		} catch (IllegalArgumentException e) {
			throw new UtilException(UtilMessage.Gen.getException(1, encoding));
		}
	}

	public byte[] encode(String s) throws UtilException {
		try {
			ByteBuffer bb;
			synchronized (encoder) {
				bb = encoder.reset().encode(CharBuffer.wrap(s));
			}
			byte[] b = new byte[bb.remaining()];
			bb.get(b);
			return b;
		} catch (CharacterCodingException e) {
			throw new UtilException(UtilMessage.Gen.getException(2, charset.name()));
		}
	}

	/** Encodes s; the byte count is returned in outLen[0]. */
	public byte[] encode(String s, int[] outLen) throws UtilException {
		byte[] b = encode(s);
		outLen[0] = b.length;
		return b;
	}

	public String decode(byte[] b, int offset, int length) throws UtilException {
		synchronized (decoder) {
			try {
				return decoder.reset().decode(ByteBuffer.wrap(b, offset, length)).toString();
			} catch (CharacterCodingException e) {
				throw new UtilException(UtilMessage.Gen.getException(3, charset.name()));
			}
		}
	}

	/** The options (the defined column size) do not change the text. */
	public String decode(byte[] b, int offset, int length, int options) throws UtilException {
		return decode(b, offset, length);
	}

	/** A scratch buffer that readers may fill before decoding. */
	public byte[] getBytesCache() {
		return bytesCache;
	}

	/** Encodes up to count bytes of ASCII text from in onto out. */
	public void encode(InputStream in, int count, OutputStream out) throws IOException, UtilException {
		encode(new InputStreamReader(in, "US-ASCII"), count, out);
	}

	/** Encodes up to count characters from in onto out. */
	public void encode(Reader in, int count, OutputStream out) throws IOException, UtilException {
		char[] buf = new char[Math.max(1, Math.min(count, 4096))];
		int left = count;
		int kept = 0;
		while (left > 0) {
			int n = in.read(buf, kept, Math.min(buf.length - kept, left));
			if (n < 0)
				break;
			left -= n;
			n += kept;
			kept = (left > 0 && Character.isHighSurrogate(buf[n - 1])) ? 1 : 0;
			out.write(encode(new String(buf, 0, n - kept)));
			if (kept > 0)
				buf[0] = buf[n - 1];
		}
		if (kept > 0)
			out.write(encode(new String(buf, 0, kept)));
	}

	/** The text of in as ASCII bytes; characters outside ASCII become '?'. */
	public InputStream decodeAsAsciiStream(InputStream in) throws UtilException {
		Reader r = decodeAsReader(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int c;
			while ((c = r.read()) >= 0)
				out.write(c < 128 ? c : '?');
		} catch (IOException e) {
			throw new UtilException(e.toString());
		}
		return new java.io.ByteArrayInputStream(out.toByteArray());
	}

	public Reader decodeAsReader(InputStream in) throws UtilException {
		return new InputStreamReader(in, charset);
	}

	public int getMaxBytesPerChar() {
		return (int) Math.ceil(encoder.maxBytesPerChar());
	}

	public boolean isFixedBytesPerChar() {
		return encoder.maxBytesPerChar() == encoder.averageBytesPerChar();
	}
}
