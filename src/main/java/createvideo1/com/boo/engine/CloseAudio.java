/*
 * Process-wide singleton holding two boolean flags, isclose and ishaveMusic, which both start
 * false and are read and written through plain getters and setters.
 */
package createvideo1.com.boo.engine;

public class CloseAudio {


    private static CloseAudio mCloseAudio = null;
    private boolean isclose = false;

    private boolean ishaveMusic = false;

    public static CloseAudio getInstance() {
        // Creation is the only step that is locked, so at most one instance is ever made.
        synchronized (CloseAudio.class) {
            if (mCloseAudio == null) {
                mCloseAudio = new CloseAudio();
            }
        }
        return mCloseAudio;
    }

    public boolean getCloseState() {
        return isclose;
    }

    public void setCloseAudio(boolean close) {
        isclose = close;
    }

    public boolean getIshaveMusic() {
        return ishaveMusic;
    }

    public void setIshaveMusic(boolean close) {
        ishaveMusic = close;
    }

}
