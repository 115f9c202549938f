package com.qualara.vis.graphboard.actions.file;

/**
 * The image formats a visualization can be exported as. Each prints as its file suffix, which is
 * also the format name that ImageIO writes.
 */
public enum ImageFileType {
    PNG("png"), //$NON-NLS-1$
    /**
     * The suffix "jpg" is also a format name that ImageIO accepts for JPEG.
     */
    JPEG("jpg"), //$NON-NLS-1$
    BMP("bmp"); //$NON-NLS-1$

    private final String suffix;

    private ImageFileType(String suffix) {
        this.suffix = suffix;
    }

    public String toString() {
        return suffix;
    }
}
