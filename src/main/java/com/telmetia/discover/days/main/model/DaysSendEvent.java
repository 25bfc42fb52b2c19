/*
 * Immutable event that carries one UploadPost, set once in the constructor and read back through
 * its getter.
 */
package com.telmetia.discover.days.main.model;

import com.telmetia.discover.days.model.UploadPost;

public class DaysSendEvent {
    private final UploadPost uploadPost;

    public DaysSendEvent(UploadPost uploadPost) {
        this.uploadPost = uploadPost;
    }

    public UploadPost getUploadPost() {
        return uploadPost;
    }
}
