package com.qualara.statistics.datafile.openaccess.compat;

import com.qualara.statistics.datafile.openaccess.OpenAccessProperties;
import com.qualara.statistics.datafile.openaccess.util.JDKVersionChecker;

/** 
 * Any Jdk implementation classes should be abstracted through this abstract base class. Currently this class returns the Jdk12
 * implementation.
 */

public abstract class Jdk
{
    /**
     * Set once by the static initializer below; getInstance never returns null because class
     * loading fails instead.
     */
    private static Jdk instance = null;    
	static 
	{	// What's the version of JDK we're running under?
	    if ( JDKVersionChecker.isJava2() )
	    {
	        instance = new Jdk12();
	    }
	    else
	    {
	        // Failing here makes loading Jdk fail, so no caller ever sees a missing instance.
	        throw new InternalError("JDK 1.2 required");
	    }
	}
	
	// static accessor
	public final static Jdk getInstance()
	{
		return instance;
	}
	
	public abstract void initProperties(OpenAccessProperties openAccessProperties, String message) throws java.sql.SQLException;
	public abstract byte[] shash(byte[] bytes) throws java.sql.SQLException;
}
