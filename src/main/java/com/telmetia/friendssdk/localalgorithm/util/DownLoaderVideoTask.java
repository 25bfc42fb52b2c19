/*
 * Downloads a URL to a local file on a background thread and reports success, failure and
 * whole-percentage progress to a listener, tagging each callback with the url, out, msgid and imid
 * given to the constructor. The constructor parses the URL and builds the output File. Executing
 * the task runs download, which opens the connection and stores the content length in a shared
 * field. It then streams the body through copy into a FileOutputStream subclass that publishes the
 * running byte total after each write. onProgressUpdate turns that total into a percentage of the
 * stored length, and copy chooses sucess or error once the stream ends.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.os.AsyncTask;

import com.telmetia.common.WopConstant;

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

public class DownLoaderVideoTask extends AsyncTask<Void, Integer, Long> {
    private final String TAG = "DownLoaderTask";

    /**
     * Every callback carries the four identifiers passed to the constructor, so one listener can
     * tell several downloads apart; process receives a whole percentage from 0 upward.
     */
    public interface IDownLoaderTaskChangedListener {
        void sucess(String url, String out, String msgid, String imid);

        void error(String url, String out, String msgid, String imid);

        void process(String url, String out, String msgid, String imid, final int process);
    }

    private String url = "";
    private String out = "";
    private String msgid = "";
    private String imid = "";
    private Context mContext;
    /**
     * Adds each written chunk's size to mProgress and publishes the new total, so progress arrives
     * once per chunk that the BufferedOutputStream in copy hands down, not once per byte.
     */
    private final class ProgressReportingOutputStream extends FileOutputStream {

        public ProgressReportingOutputStream(File file)
                throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);

            mProgress += byteCount;
            publishProgress(mProgress);
        }
    }

    private URL mUrl;
    private File mFile;
    // Number of bytes written to the file so far
    private int mProgress = 0;

    // Output stream that reports progress as the downloaded data is written
    private ProgressReportingOutputStream mOutputStream;
    /**
     * Set from the connection in download before any bytes are copied, and read on the UI thread
     * by onProgressUpdate; -1 means the server sent no length, which switches off the size checks
     * in download and copy.
     */
    private int length = 0;

    private IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener = null;

    /**
     * On a malformed URL, mUrl stays null and error fires here. The listener is assigned before the
     * URL parse, so in that case it is already set and receives the callback.
     */
    public DownLoaderVideoTask(String url, String out, String msgid, String imid, Context context, IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener) {
        try {
            this.msgid = msgid;
            this.imid = imid;
            mContext = context;
            this.url = url;
            this.out = out;
            this.mIDownLoaderTaskChangedListener = mIDownLoaderTaskChangedListener;
            // A malformed URL throws here, leaving mUrl and mFile null; if the task is still
            // executed, download sees the null mUrl and reports error without connecting.
            mUrl = new URL(url);
            String name = new File(mUrl.getFile()).getName();

            mFile = new File(out);

            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  out=" + out + ", name=" + name + ",mUrl.getFile()=" + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  e =" + e);
            if (this.mIDownLoaderTaskChangedListener != null)
                this.mIDownLoaderTaskChangedListener.error(this.url, this.out, this.msgid, this.imid);
        }
    }

    public void addChangeListener(IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener) {
        this.mIDownLoaderTaskChangedListener = mIDownLoaderTaskChangedListener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Long doInBackground(Void... voids) {
        LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  doInBackground ----   ");
        return download();
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        // Float division keeps the fraction before the cast truncates it: 250 bytes of a 1000-byte
        // file gives 250 / 1000.0 * 100 = 25.
        int process = (int) (progress[0] / Float.valueOf(String.valueOf(length)) * 100);
        if (mIDownLoaderTaskChangedListener != null)
            mIDownLoaderTaskChangedListener.process(url, out, msgid, imid, process);
    }

    @Override
    protected void onPostExecute(Long result) {

    }

    /**
     * Returns the number of bytes copied, or 0 when nothing was copied because the URL was missing
     * or the connection failed before copy ran.
     */
    private long download() {
        int total = 0;
        try {
            if (mUrl == null || mUrl.equals("")) {
                if (mIDownLoaderTaskChangedListener != null)
                    this.mIDownLoaderTaskChangedListener.error(this.url, this.out, this.msgid, this.imid);
                return total;
            }
            // The analytics event is sent for every download except when imid equals
            // WopConstant.sendboofimaly.
            if (!imid.equals(WopConstant.sendboofimaly))
                FlurryManagement.getInstance(mContext).addFlurryEvent("android_send_and_received", "android_received_name", "android_received_download_start");
            URLConnection connection = mUrl.openConnection();
            length = connection.getContentLength();

            // An existing file of exactly the expected size is deleted first; a file of any other
            // size is truncated when the FileOutputStream opens it.
            if ((mFile.exists()) && (length == mFile.length())) {
                LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  ---  file " + mFile.getName() + " already exits!!");
                mFile.delete();
            }
            mOutputStream = new ProgressReportingOutputStream(mFile);

            // Reports 0% before the first byte arrives; onProgressUpdate reads only the first
            // value, so the second argument has no effect.
            publishProgress(0, length);

            total = copy(connection.getInputStream(), mOutputStream);

            // An incomplete transfer is only logged here. copy has already reported it to the
            // listener as an error.
            if (total != length && length != -1) {
                LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  ---  Download incomplete bytesCopied=" + total + ", length" + length);
            }

            mOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            LOGUtils.LOGE("ACCEPT MEGS --- DownLoaderVideoTask  download e  =" + e);
            if (mIDownLoaderTaskChangedListener != null)
                this.mIDownLoaderTaskChangedListener.error(this.url, this.out, this.msgid, this.imid);
        }
        return total;
    }

    /**
     * Copies with 8 KB buffers and returns the byte count. Read or write failures, or a count
     * short of the content length, are reported as an error and a partial total is returned.
     */
    private int copy(InputStream input, OutputStream output) {
        int num = 0;
        int total = 0;
        boolean failed = false;
        // The array and both buffered wrappers use the same 8 KB size, so each full read is passed
        // down in one write.
        byte[] buffer = new byte[1024 * 8];
        BufferedInputStream in = new BufferedInputStream(input, 1024 * 8);
        BufferedOutputStream out = new BufferedOutputStream(output, 1024 * 8);
        try {
            while ((num = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, num);
                total += num;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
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

        if (mIDownLoaderTaskChangedListener != null) {
            // Example: with length 1000, a total of 900 reports error; with length -1 and no
            // exception, sucess is reported whatever the total.
            if (failed || (total != length && length != -1))
                mIDownLoaderTaskChangedListener.error(this.url, this.out, this.msgid, this.imid);
            else
                mIDownLoaderTaskChangedListener.sucess(this.url, this.out, this.msgid, this.imid);
        }

        return total;
    }
}
