/*
 * Exception that carries a licensing error code and sub-code and turns them into a two-line
 * localized message. getMessage maps the code to a bundle key and wraps that text in the
 * "invalidLicense" pattern. The sub-code goes into a second "invalidLicenseSubCode" line, and
 * every string comes from ErrorInternationalization.UiBundle.
 */
package com.qualara.vis.graphboard.licensing;

import com.qualara.licensing.errors.ErrorInternationalization;
import com.qualara.vis.exception.VisualizationException;

import java.text.MessageFormat;

public class LicenseException extends VisualizationException
{

	private long licenseErrorCode;
	private long licenseErrorSubCode;

	public LicenseException(long errorCode, long subCode)
	{
		this.licenseErrorCode = errorCode;
		this.licenseErrorSubCode = subCode;
	}

	/**
	 * For code 3 and sub-code 7 this gives the "invalidLicense" pattern filled with the
	 * expired-key text, a newline, then the sub-code pattern filled with 7.
	 */
	public String getMessage()
	{
		StringBuffer message = new StringBuffer();
		// The empty argument array makes getMessage return the bundle text unformatted.
		String errorMessage = getMessage(getLicenseErrorKey(this.licenseErrorCode), new String[0]);
		message.append(getMessage("invalidLicense", new Object[] { errorMessage }));
		message.append("\n");
		message.append(getMessage("invalidLicenseSubCode", new Object[] { Long.valueOf(this.licenseErrorSubCode) }));
		return message.toString();
	}

	/**
	 * Codes 1 to 13 and 21 to 24 have keys, and 13 shares the expired-key entry with 3; any other
	 * code returns the empty initial key.
	 */
	private String getLicenseErrorKey(long errorCode)
	{
		String key = "";
		if (errorCode == 1L)
		{
			key = "licenseScErrNoKeyFile";
		}
		else if (errorCode == 2L)
		{
			key = "licenseScErrInvalidKey";
		}
		else if (errorCode == 3L)
		{
			key = "licenseScErrExpiredKey";
		}
		else if (errorCode == 4L)
		{
			key = "licenseScErrExcessUsers";
		}
		else if (errorCode == 5L)
		{
			key = "licenseScErrLicVersion";
		}
		else if (errorCode == 6L)
		{
			key = "licenseScErrPlatform";
		}
		else if (errorCode == 7L)
		{
			key = "licenseScErrRelease";
		}
		else if (errorCode == 8L)
		{
			key = "licenseScErrNotCD";
		}
		else if (errorCode == 9L)
		{
			key = "licenseScErrServerDown";
		}
		else if (errorCode == 10L)
		{
			key = "licenseScErrNetworkProblem";
		}
		else if (errorCode == 11L)
		{
			key = "licenseScErrMiscKey";
		}
		else if (errorCode == 12L)
		{
			key = "licenseScErrTerminalServer";
		}
		else if (errorCode == 21L)
		{
			key = "licenseScErrDongleMissing";
		}
		else if (errorCode == 22L)
		{
			key = "licenseScErrDongleDriver";
		}
		else if (errorCode == 23L)
		{
			key = "licenseScErrDongleDll";
		}
		else if (errorCode == 24L)
		{
			key = "licenseScErrDongleMisc";
		}
		else if (errorCode == 13L)
		{
			key = "licenseScErrExpiredKey";
		}
		return key;
	}

	private String getMessage(String key, Object[] arguments)
	{
		String value = ErrorInternationalization.UiBundle.getString(key);
		// MessageFormat runs only when arguments are given, so plain messages keep any quotes or
		// braces exactly as the bundle has them.
		if ((arguments != null) && (arguments.length > 0))
		{
			MessageFormat mf = new MessageFormat(value);
			value = mf.format(arguments);
		}
		return value;
	}

}
