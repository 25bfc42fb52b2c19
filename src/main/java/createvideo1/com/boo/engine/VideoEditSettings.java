/*
 * Holds one transcode's edits as plain fields, either left empty or copied from the shared editing
 * singletons. It also answers the two per-frame questions the renderer asks: whether placement
 * applies, and which sticker a frame gets. Values are copied when the object is created, so later
 * changes to the shared state do not reach a running transcode, though bitmaps are held by
 * reference.
 */
package createvideo1.com.boo.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The edits one transcode applies, fixed when it starts: placement of the picture in the output
 * frame (used when crop or editcrop is on), rotation, mirroring, a watermark laid over every
 * frame, stickers laid over a range of frames, and whether the sound is dropped.
 *
 * <p>Placement: the picture is scaled by sceenscale1 across and sceenscale2 down (1 = the
 * output's width or height), times scale, then moved by movex and movey, which are fractions of
 * the scaled picture (so a move of (s - 1) / s with scale s brings its edge to the frame's edge).
 */
public class VideoEditSettings {

    public boolean crop = false;
    public boolean editCrop = false;
    public boolean full = false;
    public float moveX = 0;
    public float moveY = 0;
    public float scale = 1.0f;
    public float rotate = 0;
    public boolean flip = false;
    public float screenScale1 = 1.0f;
    public float screenScale2 = 1.0f;
    public boolean defaultCamera = true;

    public Bitmap waterMark = null;

    /**
     * Stickers apply only while this is set, on frames stickStart through stickEnd inclusive.
     * stickNullBit is used when stickFrames is null or empty.
     */
    public boolean stickState = false;
    public int stickStart = 0;
    public int stickEnd = 0;
    public Bitmap stickNullBit = null;
    public List<Bitmap> stickFrames = new ArrayList<Bitmap>();

    public boolean closeAudio = false;

    /**
     * No edits: the picture as it is, sound kept.
     */
    public static VideoEditSettings plain() {
        return new VideoEditSettings();
    }

    /**
     * The edits that the shared editing state (Edit_CropVideo, Edit_WaterMark, CloseAudio) holds
     * now.
     */
    public static VideoEditSettings fromEditState() {
        VideoEditSettings s = new VideoEditSettings();
        Edit_CropVideo crop = Edit_CropVideo.getInstance();
        s.crop = crop.getcrop();
        s.editCrop = crop.geteditcrop();
        s.full = crop.getfullstate();
        s.moveX = crop.getmovex();
        s.moveY = crop.getmovey();
        s.scale = crop.getscale();
        s.rotate = crop.getrotate();
        s.flip = crop.getfilp();
        s.screenScale1 = crop.getsceenscale1();
        s.screenScale2 = crop.getsceenscale2();
        s.defaultCamera = crop.getDefaultCamera();
        Edit_WaterMark waterMark = Edit_WaterMark.getInstance();
        Bitmap bit = waterMark.getWaterMark();
        // The watermark is kept only when it is enabled, present and not recycled, so the renderer
        // needs to test it only for null.
        s.waterMark = waterMark.isWaterMark() && bit != null && !bit.isRecycled() ? bit : null;
        s.closeAudio = CloseAudio.getInstance().getCloseState();
        return s;
    }

    /**
     * Whether the placement (scale and move) is applied.
     */
    public boolean placesPicture() {
        return crop || editCrop;
    }

    /**
     * The sticker to lay over the frameIndex-th frame, or null.
     */
    public Bitmap stickerFor(int frameIndex) {
        if (!stickState || frameIndex < stickStart || frameIndex > stickEnd) {
            return null;
        }
        if (stickFrames == null || stickFrames.isEmpty()) {
            return stickNullBit;
        }
        // Frames cycle through the list: with stickStart 10 and three bitmaps, frame 14 gets index
        // (14 - 10) % 3 = 1, the second bitmap.
        return stickFrames.get((frameIndex - stickStart) % stickFrames.size());
    }
}
