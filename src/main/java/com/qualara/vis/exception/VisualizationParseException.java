package com.qualara.vis.exception;

import org.xml.sax.SAXException;

/**
 * XML parsing failed
 */
public class VisualizationParseException extends VisualizationSpecificationException {

    @Override
    public String getMessage() {
        return "The XML could not be parsed";
    }


	/**
	 * Create with the stated arguments
	 * 
	 * @param cause
	 *            low-level cause
	 */
	public VisualizationParseException(SAXException cause) {
		// Only SAX exceptions are accepted here; the message stays fixed.
		super(cause);
	}
}
