package com.qualara.vis.graphboard.styleSheet;

/**
 * A file is not a valid style sheet.
 */
public class BadStyleSheetFileException extends Exception
{
	public BadStyleSheetFileException(String fileName)
	{
		// The message is the file name.
		super(fileName);
	}
}
