/*
 * Downloads a URL to a local file on an AsyncTask and reports progress, success or failure to a
 * listener. The constructor parses the URL and target file. doInBackground runs download, which
 * opens the connection, records the Content-Length in length, and copies the body through
 * ProgressReportingOutputStream, whose writes add to mProgress and publish it. onProgressUpdate
 * turns that count into a percentage, and onPostExecute decides success from mFailed and the
 * copied byte count. The fields length, mProgress and mFailed are written on the worker thread and
 * read in the UI-thread callbacks.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.os.AsyncTask;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownLoaderTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = FileDownLoaderTask.class.getSimpleName();
    private String url = "";
    private String out = "";
    private URL mUrl;
    private File mFile;
    private Context mContext;
    /**
     * Content-Length from the connection, or -1 when the server does not send one; set in
     * download.
     */
    private int length = 0;
    private ProgressReportingOutputStream mOutputStream;
    /**
     * Running total of bytes written to the file, fed to publishProgress.
     */
    private int mProgress = 0;
    private IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener = null;
    /**
     * Set on a missing URL or on any IOException during opening or copying; makes onPostExecute
     * report an error.
     */
    private boolean mFailed = false;


    public FileDownLoaderTask(String url, String out, Context context, IDownLoaderTaskChangedListener IDownLoaderTaskChangedListener) {
        Logger.d(TAG + " url= " + url + " =out= " + out);
        try {
            mContext = context;
            this.url = url;
            this.out = out;
            mIDownLoaderTaskChangedListener = IDownLoaderTaskChangedListener;
            // If the URL is malformed, mUrl stays null; download then marks the task failed, and
            // onPostExecute reports the error to the listener once.
            mUrl = new URL(url);
            String fileName = new File(mUrl.getFile()).getName();
            mFile = new File(out);
            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  out=" + out + ", name=" + fileName + ",mUrl.getFile()=" + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  e =" + e);
        }
    }

    public void addChangeListener(IDownLoaderTaskChangedListener IDownLoaderTaskChangedListener) {
        mIDownLoaderTaskChangedListener = IDownLoaderTaskChangedListener;
    }

    @Override
    protected void onPreExecute() {
        Logger.d(TAG + " onPreExecute");
    }

    @Override
    protected Long doInBackground(Void... params) {
        Logger.d(TAG + " doInBackground");
        return download();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Converts a byte count to a percentage of length. Example: 500 bytes of 2000 gives 500 /
        // 2000.0 * 100 = 25. The first call, from publishProgress(0, length), gives 0, and the
        // second value passed there is not read.
        int process = (int) ((values[0].intValue() / Float.valueOf(String.valueOf(length))) * 100);
        Logger.d(TAG + " onProgressUpdate process= " + process);
        if (mIDownLoaderTaskChangedListener != null) {
            mIDownLoaderTaskChangedListener.process(url, out, process);
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        Logger.d(TAG + " onPostExecute result= " + result);
        // Success requires the copied byte count to equal the Content-Length, unless the length
        // is unknown (-1).
        if (mFailed || (length != -1 && result != length)) {
            if (mIDownLoaderTaskChangedListener != null) {
                mIDownLoaderTaskChangedListener.error(url, out);
            }
        } else {
            if (mIDownLoaderTaskChangedListener != null) {
                mIDownLoaderTaskChangedListener.sucess(url, out);
            }
        }
    }

    private long download() {
        Logger.d(TAG + " download");
        URLConnection connection;
        int bytesCopied = 0;
        try {
            if (mUrl != null && !mUrl.equals("")) {
                connection = mUrl.openConnection();
                length = connection.getContentLength();
                Logger.d(TAG + " download length= " + length);
                // A file already present with exactly the expected size is deleted, and the
                // download is written again from the start.
                if (mFile.exists() && length == mFile.length()) {
                    LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  " + "---  " + "file " + mFile.getName() + " already exits!!");
                    mFile.delete();
                }
                // Opening the stream creates or truncates the target file; a missing parent
                // directory raises FileNotFoundException, an IOException caught below.
                mOutputStream = new ProgressReportingOutputStream(mFile);
                publishProgress(0, length);
                // Errors while copying are caught inside copy, which marks the task failed, so
                // onPostExecute reports an error even when the length is unknown.
                bytesCopied = copy(connection.getInputStream(), mOutputStream);
                Logger.d(TAG + " download copy length= " + bytesCopied);
                // A short copy is only logged here; onPostExecute compares the returned count with
                // length and reports the error.
                if (bytesCopied != length && length != -1) {
                    LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  " + "---  " + "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
                }
                mOutputStream.close();
            } else {
                mFailed = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  download e  =" + e);
            mFailed = true;
        }
        // Returns 0 when the URL is missing or when opening fails before copying.
        return bytesCopied;
    }

    /**
     * Copies until end of stream through 8192-byte buffers and returns the bytes read; it closes
     * both streams itself, so output is already closed when download closes mOutputStream again.
     */
    private int copy(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        int count = 0;
        int n = 0;
        BufferedInputStream in = new BufferedInputStream(input, buffer.length);
        BufferedOutputStream out = new BufferedOutputStream(output, buffer.length);
        try {
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                Logger.d(TAG + " download read n= " + n);
                // Buffered writes reach ProgressReportingOutputStream in chunks, so progress moves
                // as data is flushed to the file rather than on each read.
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A read or write failure keeps the partial count, but mFailed makes the result an
            // error.
            mFailed = true;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }


    /**
     * Non-static inner class, so each write can update the task's mProgress and call its
     * publishProgress, which delivers onProgressUpdate on the UI thread.
     */
    private final class ProgressReportingOutputStream extends FileOutputStream {
        public ProgressReportingOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }

    /**
     * Callbacks for the download outcome, invoked from onProgressUpdate and onPostExecute on the
     * UI thread.
     */
    public interface IDownLoaderTaskChangedListener {
        void sucess(String url, String out);

        void error(String url, String out);

        void process(String url, String out, int process);
    }

}
