/*
 * Creates a new data-stream-backed SSP input or output stream on each call and returns it behind
 * its abstract type.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

class SspStreamFactory {
    static SspInputStream GetInputStream() {
        return new SspInputStreamOnDataInputStream();
    }

    static SspOutputStream GetOutputStream() {
        return new SspOutputStreamOnDataOutputStream();
    }
}
