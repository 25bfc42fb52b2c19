/*
 * Process-wide singleton holding the crop and transform settings for a video edit. These are the
 * crop flags, full-screen state, x and y offsets, scale, rotation, flip, two aspect ratios, camera
 * choice and horizontal-screen state. Every member is a plain getter or setter, apart from
 * initdata, which resets part of this state to its starting values.
 */
package createvideo1.com.boo.engine;

public class Edit_CropVideo {


    private static Edit_CropVideo mEdit_CropVideo = null;

    private boolean iscrop = false;
    private boolean iseditcrop = false;

    private boolean isFull = false;
    private float movey = 0;
    private float movex = 0;
    private float scale = 1.0f;
    private float rotate = 0;

    /**
     * Starts at 16/9 (about 1.778), with sceenscale2 starting at its reciprocal 9/16 (0.5625);
     * each setter changes only its own value, so the two are not kept reciprocal.
     */
    private float sceenscale1 = 16f / 9f;
    private float sceenscale2 = 9f / 16f;
    private boolean isflip = false;

    private boolean isdefaultcamera = true;

    private boolean isHorizontalscreen = false;

    public static Edit_CropVideo getInstance() {
        // Locking on the class means the instance is created only once, even if several threads
        // make the first call.
        synchronized (Edit_CropVideo.class) {
            if (mEdit_CropVideo == null) {
                mEdit_CropVideo = new Edit_CropVideo();
            }
        }
        return mEdit_CropVideo;
    }

    public void setsceenscale1(float sceenscale) {
        sceenscale1 = sceenscale;
    }

    public float getsceenscale1() {
        return sceenscale1;
    }

    public void setsceenscale2(float sceenscale) {
        sceenscale2 = sceenscale;
    }

    public float getsceenscale2() {
        return sceenscale2;
    }

    public void setcrop(boolean crop) {
        iscrop = crop;
    }

    public void seteditcrop(boolean crop) {
        iseditcrop = crop;
    }

    public void setfullstate(boolean full) {
        isFull = full;
    }

    public boolean getfullstate() {
        return isFull;
    }

    public void setmovey(float move) {
        movey = move;
    }

    public float getmovey() {
        return movey;
    }

    public void setmovex(float move) {
        movex = move;
    }

    public float getmovex() {
        return movex;
    }

    public boolean getcrop() {
        return iscrop;
    }

    public boolean geteditcrop() {
        return iseditcrop;
    }

    public void setscale(float sc) {
        scale = sc;
    }

    public float getscale() {
        return scale;
    }

    public void setrotate(float rot) {
        rotate = rot;
    }

    public float getrotate() {
        return rotate;
    }

    public void setfilp(boolean istrue) {
        isflip = istrue;
    }

    public boolean getfilp() {
        return isflip;
    }

    /**
     * Restores iscrop, isFull, movey, scale, rotate, both ratios and isflip to their defaults, but
     * leaves iseditcrop, movex, isdefaultcamera and isHorizontalscreen unchanged.
     */
    public void initdata() {
        iscrop = false;
        isFull = false;
        movey = 0;
        scale = 1.0f;
        rotate = 0;
        sceenscale1 = 16f / 9f;
        sceenscale2 = 9f / 16f;
        isflip = false;
    }

    public void setdefaultCamera(boolean isdefault) {
        isdefaultcamera = isdefault;
    }

    public boolean getDefaultCamera() {
        return isdefaultcamera;
    }

    public void setHorizontalscreen(boolean istrue) {
        isHorizontalscreen = istrue;
    }

    public boolean getHorizontalscreen() {
        return isHorizontalscreen;
    }

}
