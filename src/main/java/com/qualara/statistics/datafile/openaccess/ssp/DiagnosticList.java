package com.qualara.statistics.datafile.openaccess.ssp;

import java.sql.SQLWarning;

/**
 * Collects SQL warnings as one chain; clear drops them all.
 */
public class DiagnosticList {
    SQLWarning                    warnings;
    private static DiagnosticList dummyList;

    static {
        // The shared dummy drops every add, so its warnings stay null.
        dummyList = new DiagnosticList () {
            @Override
            public void add(SQLWarning sqlW) {}

            @Override
            public void add(Diagnostic dg) {}
        };
    }

    /**
     * get a dummy DiagnosticList whose add methods ignore what they are given.
     *
     *
     * @return the dummy diagnostic list
     */
    public static DiagnosticList GetADummyList() {
        // All callers get the same shared instance.
        return dummyList;
    }

    /**
     * Gets the sQLWarning attribute of the DiagnosticList object
     *
     * @return the sQLWarning value
     */
    public SQLWarning getSQLWarning() {
        return warnings;
    }

    /**
     * add a SQLWarnings to the DiagnosticList object
     *    - ensure previous errors are maintained
     *
     * @param  sqlW  the warnings to add
     */
    public void add(SQLWarning sqlW) {
        if (warnings != null) {
            // setNextWarning adds at the end of the chain, so earlier warnings are kept.
            warnings.setNextWarning(sqlW);
        } else {
            warnings = sqlW;
        }
    }

    /**
     * add a Diagnostic to the DiagnosticList object
     *    - ensure previous errors are maintained
     *
     * @param  dg  the diagnostic to add
     */
    public void add(Diagnostic dg) {
        // Converting the diagnostic also brings in the rest of its chain.
        SQLWarning w = dg.toSQLWarning();
        if (warnings != null) {
            warnings.setNextWarning(w);
        } else {
            warnings = w;
        }
    }

    /**
     * clears the DiagnosticList object of any previous error
     */
    public void clear() {
        warnings = null;
    }
}
