/*
 * Lazily created single instance that tracks recording output locations under the application's
 * external cache directory. The constructor computes everyPlayDir as the cache path plus a
 * sessions subfolder, while temp.mp4 and audio.acc are rebuilt as new File objects on every call.
 * getOutputPathFile prefers the file given to setOutputPathFile, falls back to the string from
 * setOutputPathStr, or returns null. readEveryPlayVideoPath walks a directory tree depth first
 * looking for screen-0.mp4.
 */
package com.telmetia.camera.recorder;

import android.text.TextUtils;

import com.telmetia.app.BooApplication;

import java.io.File;

public class FileHelper {
    private static FileHelper mFileHelper;
    private String everyPlayDir;
    private String outputPathStr;
    private File outputPathFile;

    private FileHelper() {
        everyPlayDir = BooApplication.getInstance().getExternalCacheDir().getPath() + java.io.File.separator + "sessions";
    }

    public static FileHelper getInstance() {
        if (null == mFileHelper) {
            mFileHelper = new FileHelper();
        }
        return mFileHelper;
    }

    public void setOutputPathStr(String outputPathStr) {
        this.outputPathStr = outputPathStr;
    }

    public String getOutputPathStr() {
        return outputPathStr;
    }

    public File getOutputFile() {
        return new File(BooApplication.getInstance().getExternalCacheDir(), "temp.mp4");
    }

    public File getOutputPathFile() {
        // A stored outputPathFile that no longer exists on disk is ignored in favour of the string
        // path.
        if (null != outputPathFile && outputPathFile.exists()) {
            return outputPathFile;
        }
        // An empty or null string gives null, so callers must check the result.
        if (TextUtils.isEmpty(outputPathStr)) {
            return null;
        }
        return new File(outputPathStr);
    }

    public File getAudioOutputFile() {
        return new File(BooApplication.getInstance().getExternalCacheDir(), "audio.acc");
    }

    public void setOutputPathFile(File outputPathFile) {
        this.outputPathFile = outputPathFile;
    }

    public String getEveryPlayDir() {
        return everyPlayDir;
    }

    /**
     * Searches recursively for a file named screen-0.mp4, falling back to the sessions directory
     * when the argument is null or missing. The search stops at the first match found.
     */
    public File readEveryPlayVideoPath(File file) {
        File f = null;
        // A null or missing argument restarts the search at everyPlayDir, so a top-level call can
        // simply pass null.
        if (null == file || !file.exists()) {
            file = new File(everyPlayDir);
        }
        if (file.isDirectory()) {
            String[] filelist = file.list();
            // Children are visited in the order list returns them; the first match, however deep,
            // ends this loop and every enclosing one.
            for (int i = 0; i < filelist.length; i++) {
                File readfile = new File(file, filelist[i]);
                f = readEveryPlayVideoPath(readfile);
                if (null != f) {
                    break;
                }
            }
        } else {
            if ("screen-0.mp4".equals(file.getName())) {
                f = file;
            }
        }
        return f;
    }
}
