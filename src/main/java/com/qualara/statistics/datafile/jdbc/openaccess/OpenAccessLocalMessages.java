package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseLocalMessages;

/**
 * The error message class for the driver.
 */
public final class OpenAccessLocalMessages extends BaseLocalMessages
{
}
