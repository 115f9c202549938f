package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseDriver;
import com.qualara.statistics.datafile.jdbc.oabase.BaseMessages;
import com.qualara.statistics.datafile.oautil.UtilResource;

import java.util.Properties;

/**
 * PUBLIC: This class is the OpenAccess implementation of a JDBC driver.
 * @exclude
 */
public final class OpenAccessDriver extends BaseDriver
{

    /**
     * Runs once when the class is loaded and passes a new instance to registerDriver.
     */
    static 
    {
        registerDriver( new OpenAccessDriver() );
    }
    
    //-----------------------< Public Methods >----------------------------//

    /**
    * PUBLIC: A utility used to identify the Driver Major and Minor version.
    */
    void dumpDriverInfo()
    throws Exception
    {
        String majorRev = "??";
        String minorRev = "??";
        String buildId = "??";
        UtilResource ur = new UtilResource(getClass(), "openaccess.properties");
        Properties prop = ur.getAsProperties();

        // Missing properties fall back to "??".
        majorRev = prop.getProperty("driverMajorVersion", majorRev);
        minorRev = prop.getProperty("driverMinorVersion", minorRev);
        buildId = prop.getProperty("buildid", buildId);
        String buildRevision = "00";
        // For example, build id "123405" gives buildId "1234" and revision "05", printed as
        // "major.minor.05.1234". Ids of four characters or fewer use revision "00".
        if (buildId.length() > 4) {
            // Anything past the first four characters of the build id is the build revision.
            buildRevision = buildId.substring(4);
            buildId = buildId.substring(0, 4);
        }
        String versionStr[] = new String[1];
        versionStr[0] = majorRev + "." + minorRev + "." + buildRevision + "." + buildId;

        BaseMessages messages = new BaseMessages("OpenAccess");
        System.out.flush();
        System.out.println("Example SDK Client for JDBC");
        System.out.println("(c) 1995-2008. Sample Vendor Ltd. All Rights Reserved.");
        System.out.println( messages.getMessage(6016, versionStr, false) );
    }
    
    /** PROTECTED: Identify ourselves. */
    public static void main(String[] args)
    {
        try
        {
            OpenAccessDriver oad = new OpenAccessDriver();
            oad.dumpDriverInfo();
        }
        catch (Exception e)
          { System.err.println(e); }
    }
}
