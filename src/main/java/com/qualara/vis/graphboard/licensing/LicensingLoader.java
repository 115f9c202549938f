package com.qualara.vis.graphboard.licensing;

import com.qualara.licensing.SPSSLic;
import com.qualara.vis.graphboard.GraphboardVersionInfo;
import com.qualara.vis.graphboard.actions.error.LicenseErrorAction;
import com.qualara.vis.graphboard.errors.ErrorInternationalization;
import com.qualara.vis.graphboard.util.BuildGraphboardDirectories;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Uses Licensing APIs to get and set product license, and product options.
 *
 * The loader pulls the necessary configuration information from the
 * product's preference file (.inf), and calls various Licensing APIs to
 * initialize the licensing data.
 */

public class LicensingLoader
{
		
	private static LicensingLoader instance = null;
	
    /**
     * Lazily created and not synchronized; the first call runs the native licensing setup in the
     * constructor.
     */
    public static LicensingLoader getInstance() {
    	
    	if (null == instance) {
    		
    		instance = new LicensingLoader();
    	}
    		
		return instance;
		
	}
    
    public static void launchClientAuthenticator(File javaHomeDirFile)
    throws IOException
    {
		try {
			
			/*
			 * Starts client authenticator with the jre found in the given dir
			 */
			
						
			String lawPath = new File(javaHomeDirFile, "law.exe").getAbsolutePath();
			String javaHomePath = new File(javaHomeDirFile, "jre").getAbsolutePath();
			String[] args = new String[] { lawPath, "-is:javahome", javaHomePath};
			
			Runtime.getRuntime().exec(args, null, javaHomeDirFile);
			
		} catch (IOException e) {
			throw e;
		}
		
    }

	/* Constants used to construct system properties. */
	public static final String OPTION_BASE_STR = "application.option.";

	public static final String EXPIRES_STR = ".expires.";

	public static final String LICENSE_STR = "application.license";

	/* Constants used to retrieve license values. */
	public static final int /*CONSTANT*/ SPSSLM_OPT_PES = 1;
	
	private LicensingLoader()
	{
		// Combines the version parts into one number, e.g. major 4 and minor 2 give 4.2; a minor
		// of 10 or more would carry into the whole part.
		double averageVersion = GraphboardVersionInfo.getMajorVersion() + (GraphboardVersionInfo.getMinorVersion() / 10.0);
		/* Get the install path. */
		String path = BuildGraphboardDirectories.getBaseDir().getAbsolutePath();
		/* Set any attributes. */
		SPSSLic.scSetAutoUpdate(1);
		SPSSLic.scSetPath(path);
		// The daemon name is read from the install directory, so the path must be set before this.
		SPSSLic.scSetDaemonName(getLicenseDaemonName(path));
		/* Now set the product base code and version. */
		SPSSLic.scSetBase(GraphboardVersionInfo.getProductLicenseBaseCode(), averageVersion);
	}

	/** 
	 * --- Public interface ---
	 * ------------------------------------------------------------------------
	 */
	
	public void loadLicenseInformation() 
	{
		try
		{
			/* No extra flags passed to test. */
			boolean licenseTestResult = (SPSSLic.scTest(0) == 1) ? true : false;
			
			if (licenseTestResult) {
				updateLicensedOptions();
			} else {
				long errorCode = SPSSLic.scGetTestErrorCode();
				long subCode = SPSSLic.scGetTestSubCode();
				throw new LicenseException(errorCode, subCode);
			}	
		}
		catch (LicenseException le)
		{
			new LicenseErrorAction().handleThrowable(le);
			System.exit(1);
		}
		catch (UnsatisfiedLinkError ule) 	//Handling cases where the native licensing library doesn't get loaded.
		{
			JOptionPane.showMessageDialog(JOptionPane.getRootFrame(), 
					ErrorInternationalization.getLocalizedMessage("loadingSpsslicErrorAlert"), 
					ErrorInternationalization.getLocalizedMessage("loadingSpsslicErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}
		
	/** 
	 * --- Private methods ---
	 * ------------------------------------------------------------------------
	 */

	/**
	 * Retrieve the daemon name from <path>/spssprod.inf.
	 */
	private String getLicenseDaemonName(String path)
	{
		// Only the first DaemonHost line inside the [Product] section is used; one surrounding
		// pair of double quotes is removed.
		String daemon = null;
		File iniFile = new File(path, "spssprod.inf");
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(iniFile));
			String line;
			boolean inProducSection = false;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.startsWith("[Product]"))
				{
					inProducSection = true;
					continue;
				}
				// Any other section header ends the [Product] section.
				if (line.startsWith("["))
				{
					inProducSection = false;
					continue;
				}
				if (!inProducSection)
				{
					continue;
				}
				if (line.startsWith("DaemonHost"))
				{
					int seperator = line.indexOf('=');
					if (seperator > -1)
					{
						daemon = line.substring(seperator + 1).trim();
						if (daemon.startsWith("\""))
						{
							daemon = daemon.substring(1);
						}
						if (daemon.endsWith("\""))
						{
							daemon = daemon.substring(0, daemon.length() - 1);
						}
					}
					// Stops at the first DaemonHost even when it has no '=', leaving the default.
					break;
				}
			}
			reader.close();
		}
		catch (Exception e)
		{
			// unreadable file: fall back to the default below
		}
		// A missing file, missing key or empty value all fall back to "no-net".
		if ((daemon == null) || (daemon.length() == 0))
		{
			daemon = "no-net";
		}
		return daemon;
	}

	private void updateLicensedOptions()
	{
		// query the license status before getting the specific codes
		SPSSLic.scGetLicStatus(0);

		long expireType = SPSSLic.scGetLicStatusExpireType();

		// An expire type other than 1, 2 or 3 sets no license type property.
		if (expireType == 1L)
		{
			setLicenseType(".fixed");
		}
		else if (expireType == 3L)
		{
			setLicenseType(".interval");
		}
		else if (expireType == 2L)
		{
			setLicenseType(".trial");
		}

		// Locale.US keeps the stored date text the same whatever the user's locale.
		DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
		Date expires = SPSSLic.expires();
		if (expires != null)
		{
			setLicenseExpires(dateInstance.format(expires));
		}

		// licensed features
		enableLicenseOption(SPSSLM_OPT_PES, "pesEnabled");
}

	private void enableLicenseOption(int feature, String option)
	{
		boolean enabled = SPSSLic.scTest(feature) == 1;
		setOptionEnabled(option, enabled);
	}

	private void setLicenseType(String type)
	{
		System.setProperty(LICENSE_STR + type, "Y");
	}

	private void setLicenseExpires(String expireDate)
	{
		setOptionExpires(LICENSE_STR, expireDate);
	}
	
	private void setOptionExpires(String option, String expireDate)
	{
		System.setProperty(OPTION_BASE_STR + option + EXPIRES_STR, expireDate);
	}
	
	/* Set the license property */
	private void setOptionEnabled(String option, boolean enable)
	{
		// Stored as "Y" or "N" under application.option.<name>, e.g.
		// application.option.pesEnabled.
		System.setProperty(OPTION_BASE_STR + option, enable ? "Y" : "N");
	}

}
