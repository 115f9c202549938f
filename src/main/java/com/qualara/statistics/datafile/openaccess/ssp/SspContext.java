/*
 * Abstract context: update does nothing unless overridden, and subclasses must supply getSsp.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.sql.SQLException;

public abstract class SspContext {

    protected int reference;
    protected int type;

    public void update() throws SQLException {
	}

    public abstract Ssp getSsp();
}
