package com.qualara.gpl.translator;

/**
 * A translation error that the error handler reports by its type.
 */
public class TranslationFailedException extends GplTranslationException
{
	/**
	 * The message is passed unchanged to GplTranslationException.
	 */
	public TranslationFailedException(String message)
	{
		super(message);
	}
}
