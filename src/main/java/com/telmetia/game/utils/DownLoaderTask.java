/*
 * Runs a zip download off the main thread, then checks and unpacks it. doInBackground runs these
 * steps in order: download, the optional md5 check, removal of the old h5 folder, then
 * ZipExtractorTask.extract. It deletes the zip when the download or the md5 check fails. It
 * returns true only when the extraction succeeded and outPath/h5/index.html exists.
 * publishProgress passes percent and byte count to onProgressUpdate, and onPostExecute sends the
 * outcome to both callbacks. mCancelled is set by cancelDownLoad from any thread; it stops the
 * read loop and silences every later callback.
 */
package com.telmetia.game.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.telmetia.app.util.LogUtil;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game (or mini site) zip into its folder, checks its md5 when one is given, and
 * unpacks it there, so the game's page is at outPath/h5/index.html. Progress and the outcome go to
 * the OnDownloadCallBack (percent, keyed by the zip url) and to the ExtractorProgressToSuccess
 * (byte length and count, then the page's path) on the main thread. cancelDownLoad stops it; a
 * cancelled task reports nothing more.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = "DownLoaderTask";
    public static final String H5_INDEX = "/h5/index.html";

    private final String mUrl;
    private final String mOutPath;
    private final String mMd5;
    private final Context mContext;
    /**
     * volatile because cancelDownLoad writes it on the caller's thread while the read loop on the
     * worker thread polls it.
     */
    private volatile boolean mCancelled;
    /**
     * Taken from the response's content length; it is -1 when the server sends none, and then the
     * percent stays 0 for the whole download.
     */
    private int mLength = -1;
    private OnDownloadCallBack mOnDownloadCallBack;
    private ExtractorProgressToSuccess mProgressCallBack;

    public DownLoaderTask(String url, String outPath, String md5, Context context) {
        mUrl = url;
        mOutPath = outPath;
        mMd5 = md5;
        mContext = context;
    }

    public void setOnDownloadCallBack(OnDownloadCallBack onDownloadCallBack) {
        mOnDownloadCallBack = onDownloadCallBack;
    }

    public void setProgressCallBack(ExtractorProgressToSuccess progressCallBack) {
        mProgressCallBack = progressCallBack;
    }

    public void cancelDownLoad() {
        mCancelled = true;
        cancel(true);
    }

    /**
     * The zip's file name, the last part of its url's path.
     */
    public static String zipName(String url) {
        try {
            // A url whose path is /games/abc.zip gives abc.zip.
            return new File(new URL(url).getFile()).getName();
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a string that is no url is read as a
            // plain path.
            return new File(url).getName();
        }
    }

    @Override
    protected void onPreExecute() {
        if (mOnDownloadCallBack != null) {
            mOnDownloadCallBack.onProgress(mUrl, 0);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = new File(mOutPath);
        // Fails before any download when the folder neither exists nor can be made.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File zip = new File(dir, zipName(mUrl));
        try {
            download(zip);
        } catch (IOException e) {
            LogUtil.e(TAG, "download " + mUrl + " failed: " + e.getMessage());
            zip.delete();
            return false;
        }
        // A cancel inside the read loop leaves download normally with a partial file, so it is
        // caught here and the partial zip is removed.
        if (mCancelled) {
            zip.delete();
            return false;
        }
        try {
            // A null or empty md5 skips the check; the comparison ignores case, so an upper-case
            // hex sum still matches.
            if (mMd5 != null && !mMd5.isEmpty() && !mMd5.equalsIgnoreCase(DigestUtils.getFileMD5String(zip))) {
                LogUtil.e(TAG, "md5 of " + zip + " does not match " + mMd5);
                zip.delete();
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // Clearing the old h5 folder first means the index.html checked below can only come from
        // this zip, not from an earlier download.
        File h5 = new File(dir, "h5");
        if (h5.exists()) {
            FileUtil.deleteFile(h5);
        }
        // extract runs synchronously on this worker thread; replaceAll true overwrites files
        // already in outPath.
        return new ZipExtractorTask(zip.getAbsolutePath(), mOutPath, mContext, true).extract() >= 0
                && new File(mOutPath + H5_INDEX).exists();
    }

    private void download(File zip) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 is a failure; for example, 404 / 100 is 4.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            mLength = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(zip);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int done = 0;
                int lastPercent = 0;
                while (!mCancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: mLength 2,000,000 and done 1,000,000 give 1,000,000 * 100 /
                    // 2,000,000 = 50. The long multiply keeps done * 100 from overflowing an int
                    // past about 21 MB.
                    int percent = mLength > 0 ? (int) (done * 100L / mLength) : 0;
                    // Publishing only when the percent changes limits main-thread updates to about
                    // 100, instead of one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent, done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Updates that were queued before cancelDownLoad are dropped.
        if (mCancelled) {
            return;
        }
        if (mOnDownloadCallBack != null) {
            mOnDownloadCallBack.onProgress(mUrl, values[0]);
        }
        if (mProgressCallBack != null) {
            // The max length is sent again with every update, and is -1 when the size is unknown.
            mProgressCallBack.setProgressMaxLength(mLength);
            mProgressCallBack.setCurrentProgress(values[1]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (mCancelled) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            if (mOnDownloadCallBack != null) {
                // 100 is sent explicitly because the loop may never reach it, for example when the
                // length is unknown.
                mOnDownloadCallBack.onProgress(mUrl, 100);
                mOnDownloadCallBack.onSuccess(mUrl);
            }
            if (mProgressCallBack != null) {
                mProgressCallBack.setDownLoadSuccess(mOutPath + H5_INDEX);
            }
        } else {
            if (mOnDownloadCallBack != null) {
                mOnDownloadCallBack.onFail(mUrl);
            }
            if (mProgressCallBack != null) {
                mProgressCallBack.onDownFaile();
            }
        }
    }

    public interface OnDownloadCallBack {
        void onProgress(String sourceUrl, int pro);

        void onSuccess(String sourceUrl);

        void onFail(String sourceUrl);
    }

    /**
     * Byte progress of the download and the unpacked page's path.
     */
    public interface ExtractorProgressToSuccess {
        void setProgressMaxLength(int maxLength);

        void setCurrentProgress(int currentProgress);

        void setDownLoadSuccess(String h5pathurl);

        void onDownFaile();
    }
}
