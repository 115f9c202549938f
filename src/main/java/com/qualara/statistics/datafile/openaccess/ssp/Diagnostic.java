package com.qualara.statistics.datafile.openaccess.ssp;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * One server diagnostic, chained through next, converted to a SQLException or a SQLWarning chain.
 */
public class Diagnostic {

    /**
     * Both constants share 7361, so the code alone cannot tell them apart.
     */
    static final int SQLE_CLIENTCORE =           7361;
    static final int SQLE_INVALID_SSP_VERSION =  7361;
    static final int SQLE_SERVER_INVALID_CONTEXT = 7362;
    static final int SQLE_SERVER_EXIT =          7363;
    static final int SQLE_WRITE_STREAM =         7364;
    static final int SQLE_READ_STREAM  =         7365;
    static final int SQLE_UNEXPECTED_VALUE =     7366;
    static final int SQLE_GETDIAGNOSTICS_FAILED =7367;
    public static final int SQLE_SIGNED_INT =        7368;
    public static final int SQLE_BAD_SQLTYPE =       7369;
    static final int SQLE_CNV_DIAGNOSTIC =       7370;

    private static final String INT_CORE_ERR =     "err.core.int";

    Diagnostic                          next;
    String                              message;
    int                                 errorCode;
    int                                 component;
    int                                 type;
    int                                 function;
    int                                 rowNumber;
    int                                 columnNumber;
    String                              sqlState;

    /**
     * Builds a driver-side error with SQLState HY000 and the given vendor code.
     */
    public static SQLException ClientCoreError(int errorCode) {
        String intErr = "[IBM SPSS][Statistics Data File JDBC Driver]" + Message.Gen.getMessage(INT_CORE_ERR);
        return new SQLException(intErr, "HY000", errorCode);
    }

    public static SQLException ClientCoreError(int errorCode,String s) {
        String intErr = "[IBM SPSS][Statistics Data File JDBC Driver]" + Message.Gen.getMessage(INT_CORE_ERR);
        SQLException sqle = new SQLException(intErr, "HY000", errorCode);
        // The extra text goes onto the message through Message.Gen.
        return  Message.Gen.addMessageToSQLException(sqle,s);
    }

    Diagnostic() {
    }

    /**
     * adds a Diagnostic record to the next element of the chain.
     *
     * @param  next  the other element to add to this one
     */
    public void add(Diagnostic next) {
        // Appends at the end of the chain, so order is kept; each call walks the whole chain.
        if (this.next == null) {
            this.next = next;
        } else {
            this.next.add(next);
        }
    }

    /**
     * Converts this SSP diagnostic into a SQLException
     *
     * @return the converted Diagnostic
     */
    public SQLException toSQLException() {
        // convert changes message and sqlState in place, so a second call strips or prefixes
        // again.
        convert(true);
        return new SQLException(this.message, this.sqlState, this.errorCode);
    }

    /**
     * Converts this SSP diagnostic into a SQLWarning followed by
     * the warnings of the rest of the chain
     *
     * @return the converted chain of warnings
     */
    public SQLWarning toSQLWarning() {
        SQLWarning warn;

        convert(false);
        warn = new SQLWarning(this.message, this.sqlState, this.errorCode);
        if (next != null) {
            // Each later diagnostic becomes a warning in turn, giving a warning chain in the same
            // order.
            warn.setNextWarning(next.toSQLWarning());
        }
        return warn;
    }

    private void convert(boolean isThisAnException) {
        String prefix;
        // HY000 is used when the message has no bracketed state.
        sqlState = "HY000"; // if none can be found

        /* find out if there is a SQLState at the beginning, e.g.,
         * [07002]Top Heavy error (extra params)
         */
        if (message.length() >= 7 && message.charAt(0) == '[' && message.charAt(6) == ']') {
            sqlState = message.substring(1, 6);
            message = message.substring(7);
        }

        // Only one trailing newline is removed.
        if (message.endsWith("\n")) {
            message = message.substring(0, message.length() - 1);
        }

        // prefix that names the component the diagnostic came from
        switch(this.component) {
        // Components 3, 4 and 5 share one prefix, 6 has none, and any other value is marked
        // unknown.
        case 3:
        case 4:
        case 5:
            prefix = "[OpenAccess Service]";
            break;
        case 6:
            prefix = "";
            break;
        default:
            prefix = "[???]";
        }

        // Only exceptions get the driver and component prefix; warnings keep the plain message.
        if (isThisAnException) {
            message = "[IBM SPSS][Statistics Data File JDBC Driver]" + prefix + message;
        }
    }
}
