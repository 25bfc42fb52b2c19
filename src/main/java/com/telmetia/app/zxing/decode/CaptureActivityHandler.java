/*
 * Two threads cooperate: this handler on the main looper and a DecodeHandler on its own
 * HandlerThread. A frame request makes the camera send DECODE straight to the decode thread. Its
 * answer, DECODE_SUCCEEDED or DECODE_FAILED, comes back here, and a failure requests the next
 * frame. Focusing runs alongside: each AUTO_FOCUS result schedules FOCUS_AGAIN after 1.5 s, and
 * that message requests focus again. mState gates every message, so results arriving after a
 * success or after quitSynchronously are dropped.
 */
package com.telmetia.app.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.telmetia.app.zxing.QrCodeActivity;
import com.telmetia.app.zxing.camera.CameraManager;
import com.telmetia.app.zxing.utils.QrUtils;

/**
 * Runs the scanning loop of QrCodeActivity on the main thread: it starts the preview, sends
 * preview frames to a decode thread and keeps the camera focusing. A found code goes to
 * QrCodeActivity.handleDecode and scanning pauses until restartPreviewAndDecode; a frame without
 * a code just asks for the next one.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared by both handlers. DECODE and QUIT go to the decode thread; the others
     * come here.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int AUTO_FOCUS = 4;
    static final int QUIT = 5;
    static final int FOCUS_AGAIN = 6;

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * PREVIEW means scanning, SUCCESS means a code was delivered and scanning waits, and DONE
     * means stopped for good.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QrCodeActivity mActivity;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private State mState;

    public CaptureActivityHandler(QrCodeActivity activity) {
        super(Looper.getMainLooper());
        mActivity = activity;
        mDecodeThread = new HandlerThread("QrDecode");
        mDecodeThread.start();
        mDecodeHandler = new DecodeHandler(mDecodeThread.getLooper(), this);
        // restartPreviewAndDecode calls startPreview again, but that second call does nothing
        // while the preview is already running.
        CameraManager.get().startPreview();
        // mState is still null here, so this sets PREVIEW and makes the first frame and focus
        // requests.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // The focus result itself (a Boolean in obj) is not used; focusing simply repeats
                // every 1.5 s while scanning.
                if (mState == State.PREVIEW) {
                    sendEmptyMessageDelayed(FOCUS_AGAIN, AUTO_FOCUS_INTERVAL_MS);
                }
                break;
            case FOCUS_AGAIN:
                if (mState == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                if (mState == State.PREVIEW) {
                    mState = State.SUCCESS;
                    // SUCCESS stops both loops: no new frame is requested and FOCUS_AGAIN no
                    // longer refocuses, until restartPreviewAndDecode runs.
                    mActivity.handleDecode((Result) message.obj);
                }
                break;
            case DECODE_FAILED:
                if (mState == State.PREVIEW) {
                    // Asks for one more frame only while scanning, so frames are decoded one at a
                    // time and never queue up.
                    CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread and waits for that thread to end (at most half a
     * second), so no frame arrives after the camera is closed.
     */
    public void quitSynchronously() {
        // Set first so the state checks ignore anything still in flight.
        mState = State.DONE;
        CameraManager.get().stopPreview();
        // QUIT is queued behind any DECODE already waiting, so that decode finishes first; join
        // then waits at most 500 ms.
        mDecodeHandler.sendEmptyMessage(QUIT);
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        // Drops results and focus ticks already queued here, including a result the decode thread
        // posted before it quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
        removeMessages(FOCUS_AGAIN);
    }

    /**
     * Goes back to scanning after a result: asks for a frame and restarts focusing. Does nothing
     * once quitSynchronously has run.
     */
    public void restartPreviewAndDecode() {
        // After DONE the camera may already be closed, so no request is made.
        if (mState == State.DONE) {
            return;
        }
        mState = State.PREVIEW;
        // startPreview does nothing when the preview is already running.
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
    }

    /**
     * Decodes frames off the main thread and answers the capture handler.
     */
    private static final class DecodeHandler extends Handler {
        private final Handler mResultHandler;

        DecodeHandler(Looper looper, Handler resultHandler) {
            super(looper);
            mResultHandler = resultHandler;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == QUIT) {
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                return;
            }
            if (message.what == DECODE) {
                // arg1 and arg2 carry the preview width and height set by CameraManager.
                Result result = QrUtils.decodeImage((byte[]) message.obj, message.arg1, message.arg2);
                if (result != null) {
                    // The reply is queued on the capture handler, so it is handled on the main
                    // thread.
                    Message.obtain(mResultHandler, DECODE_SUCCEEDED, result).sendToTarget();
                } else {
                    Message.obtain(mResultHandler, DECODE_FAILED).sendToTarget();
                }
            }
        }
    }
}
