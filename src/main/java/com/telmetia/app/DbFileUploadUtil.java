/*
 * Persists a single integer version as JSON in a file and reads it back. saveDbVersion creates the
 * directory, wraps the number in a DbVersion and writes its Gson form. getVersion reads the whole
 * file and parses it, and isFileExists lets callers check for the file first. No failure leaves
 * these methods as an exception: reading yields null, and writing only prints the stack trace.
 */
package com.telmetia.app;

import com.google.gson.Gson;
import com.telmetia.friendssdk.server.network.model.DbVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the friends database version file (dbv.txt) beside the friends database,
 * as JSON of {@link DbVersion}.
 */
public class DbFileUploadUtil {

    public static boolean isFileExists(String path) {
        return new File(path).isFile();
    }

    /** The version the file holds, or null when it can't be read. */
    public static DbVersion getVersion(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length at this moment. The loop stops early at end
            // of stream, and only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new Gson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), DbVersion.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void saveDbVersion(int version, String filePath, String fileName) {
        DbVersion dbVersion = new DbVersion();
        dbVersion.setVersion(version);
        new File(filePath).mkdirs();
        // filePath must end with a separator, because the name is appended to it directly. Any
        // existing file is overwritten, not appended to.
        try (OutputStream out = new FileOutputStream(filePath + fileName)) {
            out.write(new Gson().toJson(dbVersion).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
