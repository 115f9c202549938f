package com.qualara.gpl.translator;

/**
 * A translation error that the error handler reports by its type.
 */
public class InternalTranslatorException extends GplTranslationException
{
	/**
	 * The message is passed unchanged to GplTranslationException.
	 */
	public InternalTranslatorException(String message)
	{
		super(message);
	}
}
