package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * <p>This class maintains a list of warnings.<p>
 *
 * @exclude This class is an internal support class
 */
public final class BaseWarnings {
    // Fields
    private BaseMessages messages;
    /**
     * A singly linked list, where firstWarning is null exactly when no warnings are held.
     * lastWarning makes appending constant time.
     */
    private BaseWarning  firstWarning;
    private BaseWarning  lastWarning;

    /**
     * BaseWarnings constructor.
     *
     * @param messages a BaseMessages object for fetching warning message text
     */
    public BaseWarnings(BaseMessages messages) throws SQLException {
        this.messages = messages;
        firstWarning  = null;
        lastWarning   = null;
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     * @param reasonArgs a list of arguments in a Strings array or null
     * @param SQLstate one of the SQLn values
     * @param vendorCode a vendor code
     */
    public void add(int reasonKey, String[] reasonArgs,
                    String SQLstate, int vendorCode) {
        // Only the overloads that take a vendor code store one, and that decides the flag
        // createSQLWarning passes to getMessage.
        addToList(new BaseWarning(reasonKey, reasonArgs,
                                  SQLstate, new Integer(vendorCode)));
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     */
    public void add(int reasonKey) {
        addToList(new BaseWarning(reasonKey, null, null, null));
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     * @param reasonArgs a list of arguments in a Strings array or null
     */
    public void add(int reasonKey, String[] reasonArgs) {
        addToList(new BaseWarning(reasonKey, reasonArgs, null, null));
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     * @param reasonArgs a list of arguments in a Strings array or null
     * @param SQLstate one of the SQLn values
     */
    public void add(int reasonKey, String[] reasonArgs, String SQLstate) {
        addToList(new BaseWarning(reasonKey, reasonArgs, SQLstate, null));
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     * @param SQLstate one of the SQLn values
     */
    public void add(int reasonKey, String SQLstate) {
        addToList(new BaseWarning(reasonKey, null, SQLstate, null));
    }

    /**
     * Adds a warning to this BaseWarnings object's warnings.
     *
     * @param reasonKey the key of the warning in a BaseMessages list
     * @param SQLstate one of the SQLn values
     * @param vendorCode a vendor code
     */
    public void add(int reasonKey, String SQLstate, int vendorCode) {
        addToList(new BaseWarning(reasonKey, null, SQLstate, new Integer(vendorCode)));
    }

    /**
     * Adds a BaseWarning to the end of the list of warnings.
     */
    private void addToList(BaseWarning newWarning) {
        // Both checks run. For the first warning, lastWarning is still null, so only the head is
        // set.
        if (null == firstWarning) {
            firstWarning = newWarning;
        }
        if (null != lastWarning) {
            lastWarning.setNextWarning(newWarning);
        }
        lastWarning = newWarning;
    }

    /**
     * Creates SQLWarning objects, links them together, and returns the first object.
     *
     * @param bw BaseWarning object
     */
    public SQLWarning createSQLWarning(BaseWarning bw) {
        // Builds a new SQLWarning chain on every call, from bw to the end of the list, and looks
        // up message text now rather than when the warning was added. A null bw returns null.
        SQLWarning warning;
        SQLWarning firstWarning = null;
        SQLWarning lastWarning  = null;
        boolean firstTime = true;

        while (null != bw) {
            // A missing SQLstate becomes "" rather than null.
            String SQLstate = "";
            warning = null;
            if (null != bw.SQLstate) {
                SQLstate = bw.SQLstate;
            }
            if (null != bw.vendorCode) {
                warning = new SQLWarning(messages.getMessage(bw.reasonKey, bw.reasonArgs, true), SQLstate, bw.vendorCode.intValue());
            } else {
                warning = new SQLWarning(messages.getMessage(bw.reasonKey, bw.reasonArgs, false), SQLstate);
            }
            if (firstTime) {
                firstWarning = warning;
                lastWarning  = warning;
                firstTime = false;
            } else {
                lastWarning.setNextWarning(warning);
                lastWarning = warning;
            }
            bw = bw.nextWarning;
        }
        return firstWarning;
    }

    /**
     * Obtains the first exception or <CODE>null</CODE> if no warnings exist.
     *
     * @return first an SQLWarning object
     */
    public SQLWarning get() {
        return createSQLWarning(firstWarning);
    }

    /**
     * Obtains the last exception.
     *
     * @return last an SQLWarning object
     */
    public SQLWarning getLast() {
        // Expects at least one warning to have been added. The result is a chain holding only the
        // last warning.
        BaseWarning tbw = firstWarning;
        while (null != tbw.nextWarning) {
            tbw = tbw.nextWarning;
        }
        return createSQLWarning(tbw);
    }

     /**
     * Resets all warnings in this BaseWarnings object's warnings.
     */
    public void clear() {
        // Returned SQLWarning chains are separate objects and are not affected.
        firstWarning = null;
        lastWarning  = null;
    }

    private class BaseWarning {
        int reasonKey;
        String[] reasonArgs;
        String SQLstate;
        Integer vendorCode;
        BaseWarning nextWarning = null;

        public BaseWarning(int reasonKey, String[] reasonArgs, String SQLstate, Integer vendorCode) {
            this.reasonKey  = reasonKey;
            this.reasonArgs = reasonArgs;
            this.SQLstate   = SQLstate;
            this.vendorCode = vendorCode;
        }

        public void setNextWarning(BaseWarning nextWarning) {
            this.nextWarning = nextWarning;
        }
    }
}
