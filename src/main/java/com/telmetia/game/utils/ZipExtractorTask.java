/*
 * Opens the zip with ZipFile and walks its entries in order. It makes folders, creates missing
 * parent folders and copies each file through an 8 KB buffer. Each target's canonical path must
 * start with the output folder's canonical path plus a separator, so names that resolve outside it
 * are dropped. extract can be called directly, as DownLoaderTask does, or run through execute with
 * the same count as the result.
 */
package com.telmetia.game.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.telmetia.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded game zip into a folder off the main thread (or at once through extract).
 * With replaceAll, files already there are overwritten; otherwise they are kept. Entries that
 * would land outside the folder are skipped. The result is the number of bytes written, -1 on
 * failure. The context is the caller's and is not kept.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

    private static final String TAG = "ZipExtractorTask";

    private final File mInput;
    private final File mOutput;
    private final boolean mReplaceAll;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        mInput = new File(in);
        mOutput = new File(out);
        mReplaceAll = replaceAll;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return extract();
    }

    /**
     * Unpacks the zip in the calling thread.
     */
    public long extract() {
        if (!mInput.exists()) {
            LogUtil.e(TAG, "no zip at " + mInput);
            return -1;
        }
        if (!mOutput.exists() && !mOutput.mkdirs()) {
            return -1;
        }
        long written = 0;
        ZipFile zip = null;
        try {
            zip = new ZipFile(mInput);
            // The trailing separator stops a sibling folder such as out2 from passing the check
            // for out.
            String root = mOutput.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                // Checked once per entry, so a cancel takes effect between files. It stays false
                // on a direct extract call unless cancel was called.
                if (isCancelled()) {
                    return -1;
                }
                ZipEntry entry = entries.nextElement();
                File target = new File(mOutput, entry.getName());
                // Example: an entry named ../x.html with output /data/g resolves to /data/x.html.
                // That path lacks the /data/g/ prefix, so the entry is skipped without any log.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // With replaceAll false, an existing file is kept and not counted, so the
                    // total covers only bytes written in this run.
                    if (!target.exists() || mReplaceAll) {
                        written += copy(zip.getInputStream(entry), target);
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "extract " + mInput + " failed: " + e.getMessage());
            // Any read or write error abandons the whole unpack; files already written stay in
            // place.
            return -1;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return written;
    }

    private static long copy(InputStream in, File target) throws IOException {
        long count = 0;
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                count += read;
            }
        } finally {
            out.close();
            // Also closes the entry stream that the caller opened inline.
            in.close();
        }
        return count;
    }
}
