package com.qualara.vis.component.hit;

/**
 * The kind of thing hit, by the colours it has and whether it is text.
 */
public enum HitClass {
    /** a data mark: filled (main colour) and patterned (secondary colour) */
    ELEMENT(true, true, false),
    /** a frame or cell: a fill colour only */
    FRAME(true, false, false),
    /** a text: its colour only */
    TEXT(true, false, true);

    private final boolean mainColor;
    private final boolean secondaryColor;
    private final boolean text;

    /**
     * Every kind has a main colour. Only ELEMENT has a secondary colour, and only TEXT is text.
     */
    private HitClass(boolean mainColor, boolean secondaryColor, boolean text) {
        this.mainColor = mainColor;
        this.secondaryColor = secondaryColor;
        this.text = text;
    }

    public boolean hasMainColor() {
        return mainColor;
    }

    public boolean hasSecondaryColor() {
        return secondaryColor;
    }

    public boolean isText() {
        return text;
    }
}
