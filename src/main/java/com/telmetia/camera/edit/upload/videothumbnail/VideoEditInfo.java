/*
 * Serializable value holding a path, a time and a type defaulting to 0; toString prints only path
 * and time.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public String path;
    public long time;
    public int type = 0;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
