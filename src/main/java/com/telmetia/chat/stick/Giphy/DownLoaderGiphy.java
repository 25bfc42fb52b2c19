/*
 * An AsyncTask that fetches one URL over HttpURLConnection into a file and reports through
 * DownLoaderTask's listener. doInBackground skips the transfer when a non-empty file is already
 * present and overwrite is off. Otherwise it creates the parent folders, copies the response into
 * path + ".tmp" while sending progress, replaces the target with the temp file and calls sucess.
 * Any IOException along the way deletes the temp file and calls error. The view and selitem given
 * to the constructor are passed back unchanged with every callback, so the caller can tell which
 * item a report is about.
 */
package com.telmetia.chat.stick.Giphy;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.filter.DownLoaderTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one Giphy gif to the given file, reporting to the same listener as DownLoaderTask:
 * progress in percent, then sucess, or error when the transfer fails. The gif is written to a
 * ".tmp" file and renamed when complete, so a file under the final name is always whole. The
 * listener is called on the download thread.
 */
public class DownLoaderGiphy extends AsyncTask<Void, Integer, Boolean> {
    private static final String TAG = "DownLoaderGiphy";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String mUrl;
    private final int selitem;
    private final View mView;
    private final File mFile;
    private final boolean mOverwrite;
    private DownLoaderTask.IDownLoaderTaskChangedListener mListener;

    /**
     * overwrite: download again even when the file is already there.
     */
    public DownLoaderGiphy(String url, int selitem, Context context, View view, String filePath, boolean overwrite) {
        this.mUrl = url;
        this.selitem = selitem;
        this.mView = view;
        this.mFile = new File(filePath);
        this.mOverwrite = overwrite;
    }

    public void addChangeListener(DownLoaderTask.IDownLoaderTaskChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Only a non-empty file counts as done; a zero-length file is downloaded again.
        if (!mOverwrite && mFile.exists() && mFile.length() > 0) {
            notifySuccess();
            return true;
        }
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, the
            // FileOutputStream below throws and the error path runs.
            parent.mkdirs();
        }
        File temp = new File(mFile.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // A status outside 2xx becomes an IOException, so it takes the same cleanup and error
            // path as a network failure.
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            // getContentLength is -1 when the server sends no length; in that case no progress is
            // reported at all.
            int length = connection.getContentLength();
            InputStream in = new BufferedInputStream(connection.getInputStream(), BUFFER_SIZE);
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                int total = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0 && mListener != null) {
                        // 100L makes the product a long, which avoids int overflow for large
                        // files. For example, 4,096 bytes read of 16,384 reports 25.
                        mListener.process(mView, selitem, (int) (total * 100L / length), 0, mFile.getPath());
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            if (mFile.exists()) {
                // The old file is removed first because File.renameTo is platform-dependent and
                // may fail when the target exists.
                mFile.delete();
            }
            if (!temp.renameTo(mFile)) {
                throw new IOException("cannot move " + temp + " to " + mFile);
            }
            notifySuccess();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "download failed " + mUrl + ": " + e.getMessage());
            if (temp.exists()) {
                // Removes the partial data so that a later run starts from nothing.
                temp.delete();
            }
            if (mListener != null) {
                mListener.error(mView, selitem, 0, mFile.getPath());
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifySuccess() {
        if (mListener != null) {
            mListener.sucess(mView, selitem, 0, mFile.getPath());
        }
    }
}
