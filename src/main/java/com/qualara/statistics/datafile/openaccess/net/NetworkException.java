/*
 * Carries a message, an SQLSTATE and a numeric code for network-layer failures, and links further
 * NetworkExceptions into a singly linked chain through next, with last caching the tail. toString
 * renders the whole chain one exception per line, and toSqlException copies the chain into a JDBC
 * SQLException chain.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.sql.SQLException;

/**
 * Exception raised by the network layer, carrying an error code
 * and SQLSTATE and a chain of further exceptions.
 */
public class NetworkException extends Exception {

    static final String MESSAGE_PREFIX =
        "[IBM SPSS][Statistics Data File JDBC Driver]";

    // Default SQLSTATE.
    static final String DEFAULT_STATE =  "HY000";

    // Error code.
    private int code;

    // SQL STATE.
    private String sqlState;

    // Next exception in chain.
    private NetworkException next;

    // Last exception in chain.
    private NetworkException last;

    public NetworkException(String message, String sqlState, int code) {
        super(message);
        this.sqlState = sqlState;
        this.code = code;
    }

    public NetworkException(String message) {
        this(message, DEFAULT_STATE, 0);
    }

    public int getErrorCode() {
        return code;
    }

    public String getSQLState() {
        return sqlState;
    }

    public NetworkException getNextException() {
        return next;
    }

    /**
     * On the first call last is null and becomes this, so e lands in this.next; later calls append
     * after the cached tail. For example, a.setNextException(b) followed by a.setNextException(c)
     * gives a→b→c.
     */
    public synchronized void setNextException(NetworkException e) {
        if (last == null) {
            last = this;
        }
        last.next = e;
        last = e;
    }

    public String toString() {
        NetworkException e = this;
        StringBuffer out = new StringBuffer();
        do {
            String s = e.getClass().getName();
            String message = e.getMessage();
            if (message != null) {
                out.append(s).append(": ").append(message);
            }
            else {
                out.append(s);
            }
            e = e.getNextException();
            if (e != null) {
                out.append(System.getProperty("line.separator"));
            }
        } while (e != null);
        return out.toString();
    }

    /**
     * Only the head's message gets MESSAGE_PREFIX; each chained entry keeps its own message,
     * SQLSTATE and code. SQLException.setNextException appends each entry at the end of the chain,
     * so the order is preserved.
     */
    public java.sql.SQLException toSqlException() {
        // Prepend a vendor identification string.
        SQLException sqle =
            new SQLException(MESSAGE_PREFIX + getMessage(), sqlState, code);
        // Add the next exception, if there is one.
        NetworkException next = this.next;
        while (next != null) {
            sqle.setNextException(new SQLException(next.getMessage(),
                                                   next.getSQLState(),
                                                   next.getErrorCode()));
            next = next.getNextException();
        }
        return sqle;
    }

}
