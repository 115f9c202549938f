/*
 * Serializes protocol values onto a NetOutputStream through a DataOutputStream wrapper, so every
 * multi-byte number goes out most significant byte first. setOutputStream must run first because
 * every writer uses the dos and nos fields it sets, and the string writers also need a
 * transliterator. Integers take either a fixed four-byte form or a marker-prefixed compact form.
 * Decimals are packed as BCD using the shared index and newNibble cursor, and cipher strings are
 * padded and scrambled by encodeCipher before writing. The position getter and setter on the
 * underlying stream let a caller reserve a slot and patch it later.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;
import com.qualara.statistics.datafile.openaccess.util.OutputStreamOnByteArray;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Random;

public class SspOutputStreamOnDataOutputStream extends SspOutputStream {
    // bytes for "SequeLink"
    final private static byte[] sequeLinkBytes = { 83, 101, 113, 117, 101, 76, 105, 110, 107};

    // bytes for "OpenAccess"
    final private static byte[] openAccessBytes = { 79, 112, 101, 110, 65, 99, 99, 101, 115, 115};

    // 32 cipher keys of 8 bytes each (placeholder values)
    private static byte[][] keyTable = new byte[32][8];


    /**
     * Wraps nos and supplies the big-endian short, int, float and double encodings used by the
     * write methods.
     */
    private DataOutputStream dos;
    /**
     * The same stream as dos, kept separately for its position access.
     */
    private NetOutputStream nos;
    private UtilTransliterator transliterator;
    /**
     * One-element out parameter through which transliterator.encode reports how many bytes of its
     * returned buffer are valid.
     */
    private int returnedLength[] = new int[1];

    /**
     * call this before any write method
     * @param out output stream
     */
    public void setOutputStream(NetOutputStream out) {
        this.nos = out;
        // Both fields share one underlying stream, so moving the position through nos changes
        // where the next dos write lands.
        dos = new DataOutputStream(out);
    }

    public UtilTransliterator getTransliterator() {
        return transliterator;
    }
    public void setTransliterator(UtilTransliterator transliterator) {
        this.transliterator = transliterator;
    }

    public int getPosition() throws IOException {
        return nos.getPosition();
    }
    public void setPosition(int value) throws IOException {
        nos.setPosition(value);
    }
    public void writeSSPInt8(int i) throws IOException {
        dos.write((byte)i);
    }
    public void writeSSPInt16(int i) throws IOException {
        dos.writeShort(i);
    }
    public void writeSSPFullInt32(int i) throws IOException {
        dos.writeInt(i);
    }

    /**
     * Writes four bytes at an earlier offset, for example over a length reserved before its
     * content was known, then restores the saved position so later writes continue where they left
     * off.
     */
    public void writeSSPFullInt32(int position, int i) throws IOException {
        int nowPosition = nos.getPosition();
        nos.setPosition(position);
        dos.writeInt(i);
        nos.setPosition(nowPosition);
    }

    /**
     * writes an unsigned integer. always puts the bytes
     * in most significant first order.
     * @param i integer
     * @throws IOException
     */
    public void writeSSPUInt32(int i) throws IOException {
        // Example: 200 goes out as one byte, while 300 becomes 0xFF followed by 00 00 01 2C;
        // negative values always take the five-byte form because they fail the range test.
        if (i >= 0 && i <= 254) {
            dos.write(i);
        } else {
            dos.write(255);
            dos.writeInt(i);
        }
    }

    public void writeSSPInt32(int i) throws IOException {
        // values outside the one-byte range are prefixed by the 0x80 marker
        if (-127 <= i && i < 127) {
            dos.write(i);
        } else {
            dos.write(-128);
            dos.writeInt(i);
        }
    }
    public void writeSSPIndicator(int i) throws IOException{
        writeSSPInt32(i);
    }
    public void writeSSPEnum(int i) throws IOException {
        writeSSPInt32(i);
    }
    public void writeSSPErr(int i) throws IOException {
        // Errors always use the fixed four-byte form, unlike indicators and enums.
        writeSSPFullInt32(i);
    }
    public void writeSSPRefNum(int i) throws IOException {
        writeSSPUInt32(i);
    }

    public void writeSSPString(String s) throws IOException, UtilException {
        // The encoded buffer may be longer than the text, so only the first returnedLength[0]
        // bytes are counted and written.
        byte[] b = transliterator.encode(s, returnedLength);
        int l = returnedLength[0];
        writeSSPUInt32(l);
        dos.write(b, 0, l);
    }
    public void writeSSPCipherString(String s) throws IOException, UtilException {
        byte[] b = transliterator.encode(s);
        int b_length = b.length;
        // Rounds up to a multiple of 100 with at least 51 bytes to spare: 10 bytes give 100 and 60
        // give 200, leaving room for the key byte, a length prefix of up to five bytes, and random
        // padding.
        int l = (b_length + 150)/100*100;
        byte[] e = encodeCipher(b, b_length, l);
        // The declared length includes the zero byte written just before the cipher block.
        writeSSPUInt32(l+1);
        dos.write(0);
        dos.write(e);
    }

    /**
     * Turns an unscaled digit string and a scale into plain text with an explicit point. Digits
     * 12345 with scale 2 give 123.45, and with scale 0 give 12345. with a trailing point. Digits
     * 12 with scale -2 give 1200., and digits 5 with scale 3 give 0.005.
     */
    private String getValueString(int signum, String digits, int scale) {
        int pw = digits.length() - scale;
        if(pw == 0){
            return (signum < 0 ? "-0." + digits : "0." + digits);
        } else if(pw > 0){
            StringBuffer sb = new StringBuffer(digits);
            while (sb.length() < pw) {
                sb.append('0');
            }
            sb.insert(pw, '.');
            if (signum < 0) {
                sb.insert(0, '-');
            }
            return sb.toString();
        } else {
            StringBuffer sb = new StringBuffer(3 - pw + digits.length());
            sb.append(signum < 0 ? "-0." : "0.");
            for(int i = 0; i < -pw; ++i){
                sb.append('0');
            }
            sb.append(digits);
            return sb.toString();
        }
    }

    /**
     * Write cursor into byteBuf that moves from the end toward the start as nibbles and header
     * bytes are added; encodeNibble and encodeByte share it.
     */
    private int index;
    /**
     * True when the next nibble starts a new byte in its low half, false when it fills the high
     * half of the current byte.
     */
    private boolean newNibble;
    /**
     * Reused across calls and replaced by a larger array only when a value needs more room than it
     * has.
     */
    private byte[] byteBuf = new byte[80];
    /**
     * writes a BigDecimal value in BCD format
     * @param v BigDecimal value
     * @throws IOException
     */
    public void writeSSPBcdType(BigDecimal v) throws IOException {
        int kw = 0;
        int digits = 0;
        int length = 0;
        boolean ddot = false;
        newNibble = true;
        byte sign;
        // The sign nibble is 13 for negative values and 12 otherwise; the value is then made
        // non-negative, so getValueString never adds a minus sign.
        if ( v.signum() == -1 ) {
            sign = 13;
            v = v.negate();
        } else {
            sign = 12;
        }
        String vs = v.unscaledValue().abs().toString();
        vs = getValueString(v.signum(), vs, v.scale());
        length = vs.length();
        // skip trailing zeros and a trailing decimal point
        int last = length - 1;
        char ci = vs.charAt(last);
        // A trailing point sets length to its own position, so length - (last + 1) later counts
        // the dropped integer zeros; for 1200 the text is 1200., which leaves last on the 2 and
        // length at 4.
        while (last > 0 && (ci == 48 || ci == 46)) {
            if (ci == 46) length = last;
            --last;
            ci = vs.charAt(last);
        }
        // skip leading zeros and the decimal point before the first significant digit
        int first = 0;
        ci = vs.charAt(first);
        while (first < last && (ci == 48 || ci == 46)) {
            if (ci == 46) {
                // If the point falls among the skipped leading zeros, kw becomes the count of
                // places after it: 0.05 gives kw 2 with only the 5 left to encode.
                kw = last - first;
                ddot = true;
            }
            ++first;
            ci = vs.charAt(first);
        }
        // Upper bound on the bytes needed: one nibble per remaining character plus the sign
        // nibble, plus two header bytes; writing from index onward skips any unused leading slots.
        int bytelength = (last - first + 1)/2 + 3;
        if (byteBuf.length < bytelength) {
            byteBuf = new byte[bytelength];
        }
        index = bytelength;
        encodeNibble(sign);//sign
        // Characters are taken from last to first, so the sign sits in the low nibble of the final
        // byte and the most significant digit comes first in the output.
        for (int j = last; j >= first; --j) {
            char ch = vs.charAt(j);
            if ( ch == 46 ) {
                kw = last - j;
                ddot = true;
            } else {
                encodeNibble((byte)(ch - 48));
                ++digits;
            }
        }
        if (ddot == false) {
            // Without a point, kw goes negative by the number of trailing integer zeros dropped:
            // 1200 is encoded as the digits 12 with kw -2.
            kw -= length - (last + 1);
        } else if ( last == first && vs.charAt(last) == 46 ) {
            //only the decimal point remained
            ++digits;
        }
        // The header bytes go in front: 12.50 ends up as 03 01 12 5C, meaning three digits and
        // scale one, followed by packed BCD with sign 12 in the last nibble.
        encodeByte((byte)kw);
        encodeByte((byte)digits);
        dos.write(byteBuf, index, bytelength - index);
    }

    /**
     * The first nibble of each byte overwrites the slot, clearing any value left from an earlier
     * call, and the second nibble is ORed into its high half.
     */
    private void encodeNibble(byte nibble) {
        if(newNibble){
            byteBuf[--index] = nibble;
        }else{
            byteBuf[index] |= (nibble << 4);
        }
        newNibble = !newNibble;
    }

    private void encodeByte(byte b) {
        byteBuf[--index] = b;
    }
    public void writeSSPBinaryType(byte[] bytes) throws IOException {
        // The length here is always a fixed four-byte prefix, unlike the compact form used for
        // strings.
        dos.writeInt(bytes.length);
        dos.write(bytes);
    }
    /**
     * writes an SSP float value (double)
     * @param v value
     * @throws IOException
     */
    public void writeSSPFloatType(double v) throws IOException {
        dos.writeDouble(v);
    }
    /**
     * writes an SSP real value (float)
     * @param v value
     * @throws IOException
     */
    public void writeSSPRealType(float v) throws IOException {
        dos.writeFloat(v);
    }
    public void writeXid(SlXid xid) throws IOException {
        // The format id is fixed width, while both array lengths use the compact signed form, and
        // both lengths come before both arrays.
        writeSSPFullInt32(xid.getFormatId());
        byte[] globalTransactionId = xid.getGlobalTransactionId();
        byte[] branchQualifier = xid.getBranchQualifier();
        writeSSPInt32(globalTransactionId.length);
        writeSSPInt32(branchQualifier.length);
        dos.write(globalTransactionId);
        dos.write(branchQualifier);
    }
    /**
     * writes the bytes for "SequeLink"
     * @throws IOException
     */
    public void writeSequeLink() throws IOException {
        dos.write(sequeLinkBytes);
    }
    /**
     * writes the bytes for "OpenAccess"
     * @throws IOException
     */
    public void writeOpenAccess() throws IOException {
        dos.write(openAccessBytes);
    }
    public void writeSSPASCIIString(String s) throws IOException {
        int l = s.length();
        writeSSPFullInt32(l);
        byte[] b = new byte[l];
        for (int i = 0; i < l; i ++) {
            // Each character is cut to its low eight bits with no transliterator involved, so
            // characters above 255 lose their high bits.
            b[i] = (byte)s.charAt(i);
        }
        dos.write(b);
    }

    /**
     * Builds outsize bytes in this order: a random byte that selects one of 32 keyTable rows and
     * the starting key position, then the data length as one byte or as 255 plus four bytes, then
     * the data, then random padding. Every byte after the first is then XORed with a key that
     * changes at each step.
     */
    private static byte[] encodeCipher(byte[] data, int dataLength, int outsize) {
        byte[] key = new byte[8];
        byte[] output = new byte[outsize];
        Random random = new Random();
        int number = random.nextInt() & 0xff;
        System.arraycopy(keyTable[number>>>3], 0, key, 0, 8);

        output[0] = (byte)number;
        int i;
        if (dataLength < 255) {
            i = 2;
            output[1] = (byte)dataLength;
        } else {
            i = 6;
            // Writes the 255 marker and the big-endian length into output starting at offset 1,
            // the same layout writeSSPUInt32 uses for long values.
            OutputStreamOnByteArray osbb = new OutputStreamOnByteArray(output, 1, outsize);
            DataOutputStream dosbb = new DataOutputStream(osbb);
            try{
                dosbb.write(255);
                dosbb.writeInt(dataLength);
            }catch(IOException e){}
        }
        // Example: with dataLength 10 and outsize 100, the data fills offsets 2 to 11 and random
        // bytes fill offsets 12 to 99.
        System.arraycopy(data, 0, output, i, dataLength);
        for(int y = dataLength + i; y < outsize; ++y){
            output[y] = (byte)(random.nextInt()&0xff);
        }
        int j = number % 8;
        // The loop starts at 1, so output[0] stays in the clear and carries the value that picked
        // the key row and start position.
        for(i = 1; i < outsize; ++i){
            output[i] ^= key[j] ^ key[0]*j;
            // Each key byte is advanced by its neighbour after use and is never left at zero.
            key[j] += j < 7 ? key[j + 1] : key[0];
            if (key[j] == 0) key[j] = 1;
            if(++j >= 8) j = 0;
        }
        return output;
    }
    /**
     * writes a long variable length binary
     * @param data data to be written
     * @param index start
     * @param length data length
     * @throws IOException
     */
    public void writeSSPLongVarBinary(byte[] data, int index, int length) throws IOException {
        // The length is a fixed four bytes, whereas writeSSPLongVarChar below uses the compact
        // unsigned form.
        writeSSPFullInt32(length);
        dos.write(data,index,length);
    }
    /**
     * writes a long variable length string
     * @param data data to be written
     * @param index start
     * @param length data length
     * @throws IOException
     */
    public void writeSSPLongVarChar(byte[] data, int index, int length) throws IOException {
        writeSSPUInt32(length);
        dos.write(data, index, length);
    }
}
