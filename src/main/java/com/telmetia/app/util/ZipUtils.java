/*
 * Wraps zip4j: prepares the target folder, checks the archive, then extracts it, with every
 * failure raised as ZipException.
 */
package com.telmetia.app.util;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Unzipping downloaded packs with zip4j.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts the whole archive into descDir (created when missing), keeping its folders.
     */
    public static void uncompressZip4j(String zipFilePath, String descDir) throws ZipException {
        File dest = new File(descDir);
        // The folder is made before the archive is checked, so a bad archive still leaves the
        // folder behind.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new ZipException("cannot create " + descDir);
        }
        ZipFile zipFile = new ZipFile(zipFilePath);
        // A missing or unreadable archive is rejected here, before any extraction starts.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("not a valid zip: " + zipFilePath);
        }
        zipFile.extractAll(descDir);
    }
}
