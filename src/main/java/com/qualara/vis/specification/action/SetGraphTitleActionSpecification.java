/*
 * Describes setting a graph's title text, marked either by a boolean footnote flag or by a
 * LabelPurposeType. The flag is stored under "isFootNote" and the type under "type", and nothing
 * links the two, so both can be set. Every constructor chains to the no-argument one, so the base
 * setup runs before any attribute is written.
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.specification.LabelPurposeType;

/**
 * 
 *         <p>
 *         A action specification for a change to a title
 * </p>
 * 
 * 
 */
public class SetGraphTitleActionSpecification extends GraphContextualActionSpecification {
    private static final String TEXT = "text";
    private static final String ISFOOTNOTE = "isFootNote";
    private static final String TYPE = "type";

    public SetGraphTitleActionSpecification() {
        super("Title Action Specification", "http://www.qualara.com/visualization/specification/deployment.html#title");
    }

    public SetGraphTitleActionSpecification(String text) {
        this();
        setText(text);

    }

    public SetGraphTitleActionSpecification(String text, LabelPurposeType footnoteType) {
        this();
        setText(text);
        setTitleFootnoteType(footnoteType);
    }

    /**
     * This chains through this(text) and then this(). Passing false stores Boolean.FALSE instead
     * of leaving the flag unset, so getIsFootNote then returns false and not null.
     */
    public SetGraphTitleActionSpecification(String text, boolean isFootnote) {
        this(text);
        setFootNote(new Boolean(isFootnote));
    }

    public void setText(String text) {
        setAttribute(TEXT, text);
    }

    public String getText() {
        return getAttributeAsString(TEXT);
    }

    /**
     * A null argument is passed straight to setAttribute.
     */
    public void setFootNote(Boolean footnote) {
        setAttribute(ISFOOTNOTE, footnote);
    }

    public Boolean getIsFootNote() {
        return getAttributeAsBoolean(ISFOOTNOTE);
    }

    public void setTitleFootnoteType(LabelPurposeType type) {
        setAttribute(TYPE, type);
    }

    public LabelPurposeType getTitleFootnoteType() {
        return getAttributeAsEnumerated(TYPE, LabelPurposeType.class);
    }

}
