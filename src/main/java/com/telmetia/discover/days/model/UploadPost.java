/*
 * Stored ObjectBox record of one upload's local file path and thumbnail path, with int status and
 * progress values, an int dataType, a long createdAt and a uuid string. It only holds values; no
 * code here changes progress or status.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UploadPost {

    /**
     * ObjectBox key; it stays 0 until the first put assigns one.
     */
    @Id
    private long id;
    /**
     * status and progress are plain ints with no range or values fixed here; both start at 0.
     */
    private int status;
    private int progress;
    private String locaThumbnialPath;
    private String localPath;
    private int dataType;
    private long createdAt;
    /**
     * A string of its own, separate from the ObjectBox id.
     */
    private String uuid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLocaThumbnialPath() {
        return locaThumbnialPath;
    }

    public void setLocaThumbnialPath(String locaThumbnialPath) {
        this.locaThumbnialPath = locaThumbnialPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


}
