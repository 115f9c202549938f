package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Fetches one piece of a stream value into a caller buffer, starting at offsetAtServer.
 */
public class CodecPartialFetch extends CodecChainedPacket {

    StreamVariable          strVar;
    int        indicator;
    byte[]                  area;
    int                     offset;
    int                     length;
    int                     lengthReturned;
    int                     offsetAtServer;

    CodecPartialFetch(StreamVariable strVar, SspContext context) {
        super(18, context);
        this.strVar = strVar;
        // Assigning these fields to themselves leaves them at their defaults; setData must be
        // called before encoding.
        this.area = area;
        this.offset = offset;
        this.length = length;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        // length is the most bytes the caller asks for in this fetch.
        strVar.writeObjectOn(sos, length);
        // The server offset is the place in the whole value to read from, apart from the offset
        // into area.
        sos.writeSSPInt32(offsetAtServer);
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException {
        indicator = sis.readSSPIndicator();
        // Data bytes follow only when the indicator is not -1.
        if (indicator != -1) {
            // The bytes land in area from offset on, so area must have room for length bytes past
            // offset.
            lengthReturned = strVar.readLongData(sis, area, offset, length);
        } else {
            // A null value yields zero bytes, with the indicator left at -1 for the caller to
            // check.
            lengthReturned = 0;
        }
    }

    /**
     * Sets the data attribute of the CodecPartialFetch object
     *
     * @param  area    The new data value
     * @param  offset  The new data value
     * @param  length  The new data value
     */
    public void setData(byte[] area, int offset, int length) {
        // Keeps a reference to the caller's buffer and fills it on decode.
        this.area = area;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Sets the offsetAtServer attribute of the CodecPartialFetch object
     *
     * @param  offsetAtServer  The new offsetAtServer value
     */
    public void setOffsetAtServer(int offsetAtServer) {
        this.offsetAtServer = offsetAtServer;
    }

    /**
     * Gets the indicator attribute of the CodecPartialFetch object
     *
     * @return  The indicator value
     */
    public int getIndicator() {
        return indicator;
    }

    /**
     * Gets the lengthReturned attribute of the CodecPartialFetch object
     *
     * @return  The lengthReturned value
     */
    public int getLengthReturned() {
        return lengthReturned;
    }
}
