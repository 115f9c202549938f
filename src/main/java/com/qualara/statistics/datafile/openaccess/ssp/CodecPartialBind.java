package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.IOException;

/**
 * Sends one piece of a stream value; the setters must be called before encoding.
 */
public class CodecPartialBind extends CodecChainedPacket {

    StreamVariable     strVar;
    int                bytesToSend;
    int                totalSize;
    int                xferred;
    byte[]             data;
    /**
     * Set through setIndicator; -1 sends no data bytes.
     */
    int                indicator; // 0 if data, -1 if null

    CodecPartialBind(StreamVariable strVar, SspContext context) {
        super(17, context);
        this.strVar = strVar;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        // totalSize and bytesToSend go with the header, so the server knows the full size and this
        // piece's length.
        strVar.writePartialObjectOn(sos, totalSize, bytesToSend, data);
        sos.writeSSPIndicator(indicator);
        // With indicator -1 only the header and indicator are sent; data may be null then.
        if (indicator != -1) {
            // Sends the first bytesToSend bytes of data, so data must hold at least that many.
            strVar.writeLongData(sos, data, 0, bytesToSend);
        }
    }

    /**
     * Sets the bytesToSend attribute of the CodecPartialBind object
     *
     * @param  bytesToSend  The new bytesToSend value
     */
    public void setBytesToSend(int bytesToSend) {
        this.bytesToSend = bytesToSend;
    }

    /**
     * Sets the totalSize attribute of the CodecPartialBind object
     *
     * @param  totalSize  The new totalSize value
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Sets the data attribute of the CodecPartialBind object
     *
     * @param  data  The new data value
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Sets the indicator attribute of the CodecPartialBind object
     *
     * @param  indicator  The new indicator value
     */
    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    /**
     * Gets the xferred attribute of the CodecPartialBind object
     *
     * @return  The xferred value
     */
    public int getXferred() {
        // Nothing in this class sets this field, so it returns 0.
        return xferred;
    }
}
