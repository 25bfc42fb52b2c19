/*
 * Stored ObjectBox record pairing a url with a long length. length stays 0 when never set, and id
 * is 0 until the first put assigns a key.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DownloadEntity {

    @Id
    private long id;
    private String url;
    private long length;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }


}
