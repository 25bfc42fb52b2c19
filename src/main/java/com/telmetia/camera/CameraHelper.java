/*
 * All three methods go through getOutputVideoPath, which fills in appcs.strVoidePath when it is
 * empty and creates the folder. The file names are fixed, so the same two paths are handed out on
 * every call.
 */
package com.telmetia.camera;

import com.telmetia.app.BooApplication;
import com.norsavik.customfilter.appcs;

import java.io.File;

/**
 * Where the camera's recordings go. A recording is always written to temp.mp4 in the video folder
 * (appcs.strVoidePath, set up by the edit screen under the app's external files); an album video
 * cut before editing goes to temp_clip.mp4 beside it first.
 */
public class CameraHelper {

    private static final String VIDEO_FILE_NAME = "temp.mp4";
    private static final String VIDEO_CLIP_FILE_NAME = "temp_clip.mp4";

    /**
     * The video folder, made when missing. Before the edit screen has set appcs.strVoidePath the
     * same "video" folder under the app's external files is used.
     */
    public static File getOutputVideoPath() {
        String path = appcs.strVoidePath;
        // A path that is set is used as it is. The fallback is written back so later calls and
        // other readers of appcs see the same folder.
        if (path == null || path.length() == 0) {
            File base = BooApplication.applicationContext.getExternalFilesDir(null);
            path = base.getPath() + "/video/";
            appcs.strVoidePath = path;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The recording the edit screen plays and sends.
     */
    public static File getOutputVideoFile() {
        // Builds a new File on each call; nothing on disk is created or deleted here.
        return new File(getOutputVideoPath(), VIDEO_FILE_NAME);
    }

    /**
     * Intermediate cut of an album video, re-encoded into getOutputVideoFile afterwards.
     */
    public static File getOutputVideoFileClip() {
        return new File(getOutputVideoPath(), VIDEO_CLIP_FILE_NAME);
    }
}
