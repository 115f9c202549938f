package com.qualara.gpl.translator;

/**
 * A translation error that the error handler reports by its type.
 */
public class UnsupportedFeatureException extends GplTranslationException
{
	/**
	 * The message is passed unchanged to GplTranslationException.
	 */
	public UnsupportedFeatureException(String message)
	{
		super(message);
	}
}
