/*
 * Makes sure a folder exists before files are written into it, throwing IOException rather than
 * returning a flag so that callers cannot ignore a failure.
 */
package com.telmetia.my.core.utils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the profile area and the sticker unpacking.
 */
public class FileUtil {

    /**
     * Makes the folder and any missing parent folders. An existing folder is fine; a plain file of
     * the same name, or a folder that cannot be made, throws IOException.
     */
    public static void forceMkdir(File directory) throws IOException {
        // An existing path passes only when it is a folder; mkdirs is not tried over a plain file.
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException("File " + directory + " exists and is not a directory. Unable to create directory.");
            }
        } else if (!directory.mkdirs()) {
            // Another thread may have made it in the meantime.
            if (!directory.isDirectory()) {
                throw new IOException("Unable to create directory " + directory);
            }
        }
    }
}
