package com.qualara.gpl.translator;

/**
 * Base of the errors met while turning parsed graph-language text into a specification.
 */
public class GplTranslationException extends Exception
{
	/**
	 * The message is kept as given and read back through getMessage.
	 */
	public GplTranslationException(String message)
	{
		super(message);
	}
}
