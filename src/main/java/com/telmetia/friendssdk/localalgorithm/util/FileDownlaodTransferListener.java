/*
 * Adapts an S3 TransferUtility TransferListener to the same sucess, error and process callbacks as
 * the AsyncTask downloader, tagging each with the url and output path given at construction.
 * Progress events become percentages, and the COMPLETED and FAILED states become success and error
 * calls.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.orhanobut.logger.Logger;

public class FileDownlaodTransferListener implements TransferListener {
    private String TAG = FileDownlaodTransferListener.class.getSimpleName();
    private String url = "";
    private String out = "";

    public FileDownlaodTransferListener(String url, String out, Context mContext, IDownLoaderTaskChangedListener IDownLoaderTaskChangedListener) {
        this.url = url;
        this.out = out;
        mIDownLoaderTaskChangedListener = IDownLoaderTaskChangedListener;
    }

    private Context mContext;
    private IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener = null;

    public void addChangeListener(IDownLoaderTaskChangedListener IDownLoaderTaskChangedListener) {
        mIDownLoaderTaskChangedListener = IDownLoaderTaskChangedListener;
    }

    @Override
    public void onError(int id, Exception e) {
        // Only logs; the listener hears of a failure when the state changes to FAILED.
        Logger.d(TAG + " onError id= " + id);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        Logger.d(TAG + "id= " + id + " =bytesCurrent= " + bytesCurrent + " =bytesTotal= " + bytesTotal);
        // Zero-byte updates are skipped. Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25 in
        // long arithmetic; a bytesTotal of 0 throws ArithmeticException, which is caught and
        // printed.
        if (bytesCurrent != 0) {
            try {
                int process = (int) (bytesCurrent * 100 / bytesTotal);
                if (mIDownLoaderTaskChangedListener != null) {
                    mIDownLoaderTaskChangedListener.process(url, out, process);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
        Logger.d(TAG + " onStateChanged id= " + id + " =newState= " + newState);
        if (newState == TransferState.COMPLETED) {
            Logger.d(TAG + " onStateChanged TransferState.COMPLETED");
            if (mIDownLoaderTaskChangedListener != null) {
                mIDownLoaderTaskChangedListener.sucess(url, out);
            }
        } else if (newState == TransferState.FAILED) {
            Logger.d(TAG + " onStateChanged TransferState.FAILED");
            if (mIDownLoaderTaskChangedListener != null) {
                mIDownLoaderTaskChangedListener.error(url, out);
            }
        } else if (newState == TransferState.IN_PROGRESS) {
            Logger.d(TAG + " onStateChanged TransferState.IN_PROGRESS");
        }
    }

    /**
     * Separate copy of the callback interface from FileDownLoaderTask's, so the two listener types
     * are not interchangeable.
     */
    public interface IDownLoaderTaskChangedListener {
        void sucess(String url, String out);

        void error(String url, String out);

        void process(String url, String out, int process);
    }
}
