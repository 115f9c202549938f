package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.openaccess.net.NetAttributes;

/**
	See {@link NetAttributes}.
*/
public interface SspAttributes
	extends NetAttributes
{

}
