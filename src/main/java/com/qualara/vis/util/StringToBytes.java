package com.qualara.vis.util;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/**
 * Reads the bytes that a text carries in Base64 (line breaks allowed), such as a template's
 * thumbnail image.
 */
public class StringToBytes extends ByteArrayInputStream {
    /**
     * @throws NullPointerException for a null text
     * @throws IllegalArgumentException when the text is not Base64
     */
    public StringToBytes(String s) {
        super(Base64.getMimeDecoder().decode(s));
    }
}
