/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class BinaryContent implements java.io.Serializable {
    private Attachment[] attachment = new Attachment[0];
    private byte[] content;

    /** The MIME attachments that carry the content, referenced by content id. */
    public Attachment[] getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment[] attachment) {
        this.attachment = attachment;
    }

    /** The content itself, when it is sent inline (BASE64 delivery, or a file being stored). */
    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
