/*
 * Binds message lookup to this package's util resource bundle, and the shared Gen instance
 * supplies the stream wrappers' error texts.
 */
package com.qualara.statistics.datafile.openaccess.util;

import com.qualara.statistics.datafile.openaccess.Message;

public class UtilMessage extends Message {
	private static final String RESOURCE_NAME = "com.qualara.statistics.datafile.openaccess.util.util";
	public static final UtilMessage Gen = new UtilMessage();

	public UtilMessage() {
		super(RESOURCE_NAME);
	}
}
