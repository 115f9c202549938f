package com.qualara.gpl.hidden.translator;

import com.qualara.gpl.translator.GplTranslationException;

/**
 * A data source or function could not be translated.
 */
public class TranslationFailureException extends GplTranslationException
{
	/**
	 * The message is passed unchanged to GplTranslationException.
	 */
	public TranslationFailureException(String message)
	{
		super(message);
	}
}
