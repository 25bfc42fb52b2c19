/*
 * Forwards AWS S3 TransferUtility callbacks to a listener with the same shape as the one in
 * DownLoaderVideoTask, tagging each call with the url, out, msgid and imid given at construction.
 * onProgressChanged converts byte counts to a whole percentage. onStateChanged maps COMPLETED to
 * sucess and FAILED to error, while every other state is only logged. onError only logs, so a
 * failure reaches the listener only through a FAILED state change.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public class DownlaodTransferListener implements TransferListener {

    /**
     * This interface is distinct from the one in DownLoaderVideoTask, so a listener registered
     * here must implement this type even though the methods match.
     */
    public interface IDownLoaderTaskChangedListener {
        void sucess(String url, String out, String msgid, String imid);

        void error(String url, String out, String msgid, String imid);

        void process(String url, String out, String msgid, String imid, final int process);
    }

    private Context mContext;

    private String url = "";
    private String out = "";
    private String msgid = "";
    private String imid = "";

    private int mProgress = 0;

    private IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener = null;

    public DownlaodTransferListener(String url, String out, String msgid, String imid, Context context, IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener) {
        this.msgid = msgid;
        this.imid = imid;
        this.url = url;
        this.out = out;
        this.mIDownLoaderTaskChangedListener = mIDownLoaderTaskChangedListener;
    }

    public void addChangeListener(IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener) {
        this.mIDownLoaderTaskChangedListener = mIDownLoaderTaskChangedListener;
    }

    @Override
    public void onError(int id, Exception e) {
        LOGUtils.LOGE("Error during upload: " + id + e);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        LOGUtils.LOGE(String.format("onProgressChanged: %d, total: %d, current: %d",
                id, bytesTotal, bytesCurrent));
        // A zero byte count is skipped, so no 0% callback is sent from here.
        if (bytesCurrent != 0) {
            try {
                // The multiplication is done in long before dividing: 512 of 2048 bytes gives
                // 51200 / 2048 = 25. A bytesTotal of zero throws ArithmeticException, which is
                // caught below and only printed.
                int process = (int) (bytesCurrent * 100 / bytesTotal);

                if (mIDownLoaderTaskChangedListener != null)
                    mIDownLoaderTaskChangedListener.process(url, out, msgid, imid, process);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
        LOGUtils.LOGE("下载 onStateChanged: " + id + ", " + newState);

        // COMPLETED and FAILED are the only states that reach the listener, each as a single
        // sucess or error call.
        if (newState == TransferState.COMPLETED) {
            LOGUtils.LOGE(" 下载成功!");
            if (mIDownLoaderTaskChangedListener != null)
                this.mIDownLoaderTaskChangedListener.sucess(this.url, this.out, this.msgid, this.imid);
        } else if (newState == TransferState.FAILED) {
            LOGUtils.LOGE(" 下载失败!");
            if (mIDownLoaderTaskChangedListener != null)
                this.mIDownLoaderTaskChangedListener.error(this.url, this.out, this.msgid, this.imid);
        } else if (newState == TransferState.IN_PROGRESS) {
            LOGUtils.LOGE(" 下载中。。。!");
        }
    }
}
