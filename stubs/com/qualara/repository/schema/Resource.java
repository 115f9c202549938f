/* Stand-in for the content repository web service schema type of the same name (the server is outside). */
package com.qualara.repository.schema;

import java.util.Date;

/** A folder or a file version as the server describes it. */
public class Resource implements java.io.Serializable {
    private ResourcePath resourcePath;
    private Version version;
    private CreationDate creationDate;
    private CreatedBy createdBy;
    private Date lastModifiedDate;
    private String lastModifiedBy;
    private boolean isLocked;
    private boolean isLockOwner;

    public ResourcePath getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(ResourcePath resourcePath) {
        this.resourcePath = resourcePath;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public CreationDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(CreationDate creationDate) {
        this.creationDate = creationDate;
    }

    public CreatedBy getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    public boolean getIsLockOwner() {
        return isLockOwner;
    }
}
