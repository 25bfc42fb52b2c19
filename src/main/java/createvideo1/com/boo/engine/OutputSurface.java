/*
 * Lets the video decoder write into a Surface whose frames land in an external GL texture, then
 * draws them through TextureRender into the EGL surface that is current on this thread. The
 * constructor creates the texture first and wraps it in a SurfaceTexture and a Surface. For each
 * frame the caller must call awaitNewImage, which blocks until onFrameAvailable raises the shared
 * flag and then latches the frame, and only then drawImage. A frame must be consumed before the
 * next one arrives.
 */
package createvideo1.com.boo.engine;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * The decoder's output Surface: a SurfaceTexture on the current EGL context whose frames
 * TextureRender draws (with the edits) into the encoder's surface.
 */
class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Upper bound, in milliseconds, on the wait in awaitNewImage before it throws.
     */
    private static final long FRAME_WAIT_MS = 10000;

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private final Object mFrameSyncObject = new Object();
    /**
     * Set by onFrameAvailable and cleared by awaitNewImage, both times under mFrameSyncObject.
     */
    private boolean mFrameAvailable;
    private TextureRender mTextureRender;

    /**
     * Needs the EGL context of the encoder's InputSurface to be current.
     */
    OutputSurface(VideoEditSettings settings, int outputWidth, int outputHeight) {
        mTextureRender = new TextureRender(settings, outputWidth, outputHeight);
        // The texture name must exist before the SurfaceTexture below is bound to it.
        mTextureRender.surfaceCreated();
        mSurfaceTexture = new SurfaceTexture(mTextureRender.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }

    void release() {
        if (mTextureRender != null) {
            mTextureRender.release();
        }
        mSurface.release();
        mTextureRender = null;
        mSurface = null;
        mSurfaceTexture = null;
    }

    Surface getSurface() {
        return mSurface;
    }

    /**
     * Waits for the next decoded frame and latches it into the texture.
     */
    void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
            // The loop survives spurious wakeups because each pass recomputes the time left: a
            // wakeup after 4 s waits at most 6 s more.
            while (!mFrameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("Surface frame wait timed out");
                }
                try {
                    mFrameSyncObject.wait(left);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared before latching, so the next callback can set it again without tripping the
            // check in onFrameAvailable.
            mFrameAvailable = false;
        }
        TextureRender.checkGlError("before updateTexImage");
        mSurfaceTexture.updateTexImage();
    }

    /**
     * Draws the latched frame, the frameIndex-th of the video, with its overlays.
     */
    void drawImage(int frameIndex) {
        mTextureRender.drawFrame(mSurfaceTexture, frameIndex);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (mFrameSyncObject) {
            // A second frame arriving before the previous one was consumed would overwrite it, so
            // this fails instead.
            if (mFrameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }
}
