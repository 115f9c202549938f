package com.qualara.statistics.datafile.openaccess;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Message class encapsulates the retrieving of Warning, Exceptions, and 
 * general messages from resource files.
 */
public class Message
{
	/**
	 * Fallback text that getMessage prefixes to the key when no message is found; it is replaced
	 * with a "can not locate resource file" text when the bundle fails to load.
	 */
	protected String defaultMessage = NO_MESSAGE;
	protected String resourceName;
	protected ResourceBundle rb;
	private static final String NO_BUNDLE_PREFIX = "Can not locate resource file (";
	private static final String NO_BUNDLE_SUFFIX = ") - ";
	private static final String NO_MESSAGE = "Can not retrieve message for code ";
	private static final String MESSAGE_PREFIX = "[IBM SPSS]";
	private static final String EXCEPTION_PREFIX = "err.msg.";
	
	
	/**
	 * Sole constructor with a resource name of this message.
	 * 
	 * @param aResourceName - name of the resource bundle to load.
	 */
	public Message(String aResourceName)
	{
		resourceName = aResourceName;
		setResourceBundle();
	}
	
	
	/**
	 * Get a message from this resource.
	 * 
	 * @param aKey - key into resource file.
	 * @return a string message of the key retrieved from the resource file.
	 */
	public String getMessage(String aKey)
	{
		// rb stays null when setResourceBundle could not load the bundle, so every lookup then
		// falls through to the fallback text.
		if (rb != null)
		{
			try 
			{
				return rb.getString(aKey);
			} 
			catch (MissingResourceException e) {}
			catch (ClassFormatError e) {}
		}
		// Never returns null: a missing key yields the fallback text followed by the key, e.g.
		// "Can not retrieve message for code err.msg.12".
		return defaultMessage + aKey;
	}
	
	
	public String getMessage(String aKey, String aReplacementString)
	{
		return getMessage(aKey, new Object[]{aReplacementString});
	}
	
	
	/**
	 * Get a message from an resource file using MessageFormat.format. 
	 * 
	 * @param aKey - key into resource file.
	 * @param aReplacementObject - the replacement value for the message in the
	 * resource file.
	 * @return the resource file message with the replacement object.
	 */
	public String getMessage(String aKey, Object[] aReplacementObject)
	{
		// The fallback text also passes through MessageFormat, so a missing key still formats
		// without error as long as the key has no quotes or braces.
		return MessageFormat.format(getMessage(aKey), aReplacementObject);
	}
	
	
	public String getPrefixedMessage(String aKey)
	{
		StringBuffer msg = new StringBuffer(MESSAGE_PREFIX);
		return msg.append(getMessage(aKey)).toString();
	}
	
	public String getPrefixedMessage(String aKey, String aReplacementString)
	{
		return getPrefixedMessage(aKey, new Object[]{aReplacementString});
	}
	
	public String getPrefixedMessage(String aKey, Object[] aReplacementObject)
	{
		// The prefix is added before formatting, so it is also parsed as a MessageFormat pattern;
		// the square brackets need no escaping there.
		return MessageFormat.format(getPrefixedMessage(aKey), aReplacementObject);
	}
	
	
	/**
	 * Get a exception message based on a code.
	 * 
	 * @param anErrorCode - the value of the error.
	 * @return the string from a resource file consisting of this message.
	 */
	public String getException(int anErrorCode)
	{
		// Keys have the form "err.msg.<code>", so code 12 looks up "err.msg.12"; a negative code
		// gives "err.msg.-5".
		StringBuffer key = new StringBuffer(EXCEPTION_PREFIX); 
		key.append(anErrorCode);
		return getMessage(key.toString());
	}
	
	
	public String getException(int anErrorCode, String aReplacementString)
	{
		return getException(anErrorCode, new Object[]{aReplacementString});
	}
	
	
	public String getException(int anErrorCode, Object[] aReplacementObject)
	{
		return MessageFormat.format(getException(anErrorCode), aReplacementObject);
	}
	
	
	/**
	 * Sets the resource bundle for this class. If this can not be set, set
	 * the default message.
	 */
	protected void setResourceBundle()
	{
		try 
		{
			// Called from the constructor, so a subclass overriding this runs before its own
			// fields are initialised.
			rb = ResourceBundle.getBundle(resourceName);
		} 
		catch (MissingResourceException | ClassFormatError e) {
			// Names the bundle that failed to load, so later lookups report it rather than the
			// general no-message text.
			defaultMessage = new StringBuffer(NO_BUNDLE_PREFIX)
				.append(resourceName).append(NO_BUNDLE_SUFFIX).toString();
		}
	}
	
	
}
