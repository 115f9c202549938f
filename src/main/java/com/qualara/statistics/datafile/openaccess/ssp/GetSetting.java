package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

/**
 * A setting read from the server; writing sends only the id and type, with no value.
 */
public abstract class GetSetting extends Setting {

    /**
     * Gets the info attribute of the GetSetting object
     *
     * @return The info value
     */
    public Object getInfo() {
        return info;
    }

    /**
     * writes the setting id and type
     *
     * @param  sos             where to write the setting
     * @exception  IOException  if a network or server error occurs
     */
    void writeObjectOn(SspOutputStream sos) throws IOException {
        // id goes as a full 32-bit int before the type enum.
        sos.writeSSPFullInt32(id);
        sos.writeSSPEnum(type);
    }

    /**
     * reads the value of the setting from an IO stream
     *
     *
     * @param  sis             where to read the value from
     *
     * @exception  IOException  if a network error occurs
     * @exception  UtilException  if a conversion error occurs
     */
    abstract Object readObjectFrom(SspInputStream sis) throws IOException, UtilException;
}
