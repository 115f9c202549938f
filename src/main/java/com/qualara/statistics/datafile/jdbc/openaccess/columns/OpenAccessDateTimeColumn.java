package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;

import java.sql.SQLException;

/**
 * Common data and behavior for date and time columns.
 */
abstract class OpenAccessDateTimeColumn extends OpenAccessColumn {

    /**
     * Nine digits cover every non-negative int up to 999,999,999; larger values overflow conv.
     */
    protected char[] conv = new char[9]; // digits in reverse order

    protected char[] out;

    protected int pos; // Position for next output char

    static final char[] Digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9' };

    OpenAccessDateTimeColumn(StatementContext context, OpenAccessColumnDescribe columnDesc, int colId,
            int statementHandleType) throws SQLException {
        super(context, columnDesc, colId, statementHandleType);
    }
    
    // write a non-negative int into buffer out, padded with leading zeros to minDigits
    final void writeInt(int i, int minDigits) {
        int x = i;
        int digitCount = 0;
        // Zero produces no digits, so writeInt(0, 2) writes "00" entirely from padding, and
        // minDigits 0 writes nothing.
        while (x > 0) {
            conv[digitCount++] = Digits[x % 10];
            x /= 10;
        }
        // Each pad digit lowers minDigits, so the next loop copies exactly digitCount digits. When
        // the digits exceed minDigits, only the low minDigits digits are written.
        for (int pad = minDigits - digitCount; pad > 0; pad--, minDigits--) {
            out[pos++] = '0';
        }
        while (minDigits-- > 0) {
            out[pos++] = conv[--digitCount];
        }
    }
}
