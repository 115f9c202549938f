/* Stand-in for the content repository web service schema type of the same name (the server is outside). */
package com.qualara.repository.schema;

import com.qualara.security.schema.Property;

/** One version of a file object, with the file object's own attributes. */
public class File extends Resource {
    private BinaryContent binaryContent;
    private ContentSize contentSize;
    private ExpirationDate expirationDate;
    private Description[] description = new Description[0];
    private AssociatedKeywordList associatedKeywordList;
    private String author;
    private String mimeType;
    private String[] topic = new String[0];
    private Property[] permission = new Property[0];

    public BinaryContent getBinaryContent() {
        return binaryContent;
    }

    public void setBinaryContent(BinaryContent binaryContent) {
        this.binaryContent = binaryContent;
    }

    public ContentSize getContentSize() {
        return contentSize;
    }

    public void setContentSize(ContentSize contentSize) {
        this.contentSize = contentSize;
    }

    public ExpirationDate getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(ExpirationDate expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getDescriptionCount() {
        return description.length;
    }

    public Description getDescription(int index) {
        return description[index];
    }

    public void setDescription(Description[] description) {
        this.description = description;
    }

    public AssociatedKeywordList getAssociatedKeywordList() {
        return associatedKeywordList;
    }

    public void setAssociatedKeywordList(AssociatedKeywordList associatedKeywordList) {
        this.associatedKeywordList = associatedKeywordList;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Full path names of the topics the file object is filed under. */
    public String[] getTopic() {
        return topic;
    }

    public void setTopic(String[] topic) {
        this.topic = topic;
    }

    /** One entry a principal: its name and its permission mask. */
    public Property[] getPermission() {
        return permission;
    }

    public void setPermission(Property[] permission) {
        this.permission = permission;
    }
}
