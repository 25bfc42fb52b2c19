/*
 * Builds a full-screen guide overlay that dims the screen with a semi-transparent black layer and
 * redraws a target view at its window position as a highlight. A hint drawable is placed at one of
 * four corners relative to that highlight. Everything is built once in loadView from the
 * constructor arguments. With no target view, the hint drawable is simply centered.
 */
package com.telmetia.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.friendssdk.localalgorithm.util.EaseUserUtils;
import com.norsavik.customfilter.appcs;
import com.bumptech.glide.Glide;

public class Boochat_Novice_guide extends FrameLayout {
    /**
     * The direction constants choose where the hint image sits relative to the centre of the
     * highlighted snapshot.
     */
    public static final int LEFTTOP = 0;
    /**
     * 左下
     */
    public static final int LEFTBOTTOM = 1;
    /**
     * 右上
     */
    public static final int RIGHTTOP = 2;
    /**
     * 右下
     */
    public static final int RIGHTBOTTOM = 3;


    private Context mContext = null;
    private Bitmap bit = null;
    /**
     * A value of -1 means no hint image for drawableId, and for drawableHeadId it means the
     * snapshot of the target is shown.
     */
    private int drawableId = -1;
    private int drawableHeadId = -1;
    private ImageView mimageView = null;
    private ImageView mimageViewTs = null;//提示图片
    private View showView = null;//光圈图
    public int direction = LEFTTOP;//指向的位置  0 左上角 1 左下角 2 右上角 3右下角
    public String imagePath = null;
    /**
     * When false, the overlay layer stays transparent instead of dimmed.
     */
    private boolean background = true;
    private View mView = null;

    public Boochat_Novice_guide(Context context, int drawableId, View showView, int direction) {
        super(context);
        this.mContext = context;
        this.showView = showView;
        this.drawableId = drawableId;
        this.direction = direction;
        this.imagePath = null;
        loadView();
    }

    /**
     * A non-null imagePath shows that user avatar in the highlight and takes precedence over
     * drawableHeadId.
     */
    public Boochat_Novice_guide(Context context, int drawableId, View showView, int direction, String imagePath, int drawableHeadId) {
        super(context);
        this.mContext = context;
        this.showView = showView;
        this.drawableId = drawableId;
        this.drawableHeadId = drawableHeadId;
        this.direction = direction;
        this.imagePath = imagePath;
        loadView();
    }
    public Boochat_Novice_guide(Context context, int drawableId, View showView, int direction, boolean bk) {
        super(context);
        this.mContext = context;
        this.showView = showView;
        this.drawableId = drawableId;
        this.direction = direction;
        this.background = bk;
        this.imagePath = null;
        loadView();
    }

    /**
     * The dim layer uses alpha 200 of 255 over black and fills the frame.
     */
    private void loadView() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        if (background==true){
            relativeLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        }
        LayoutParams lay = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        relativeLayout.setLayoutParams(lay);
        addView(relativeLayout);

        if (showView != null) {

            // The target must already be laid out; if its drawing cache is null or recycled, only
            // the dim layer is added.
            int location[] = new int[2];
            showView.getLocationInWindow(location);
            showView.setDrawingCacheEnabled(true);
            Bitmap bittmp = showView.getDrawingCache();
            Bitmap bit1 = null;
            if (bittmp != null && !bittmp.isRecycled()) {
                // Copies the cache into ARGB_4444 (configBit supplies only the config) before the
                // drawing cache is disabled, since disabling it destroys the cached bitmap.
                Bitmap configBit = Bitmap.createBitmap(bittmp.getWidth(), bittmp.getHeight(), Bitmap.Config.ARGB_4444);
                bit1 = bittmp.copy(configBit.getConfig(), true);
                showView.setDrawingCacheEnabled(false);
                ImageView imageLight = new ImageView(mContext);
                RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
                        showView.getWidth(), showView.getHeight());
                relativeLayout.addView(imageLight);
                imageLight.setLayoutParams(imageLp);
                imageLight.setX(location[0]);
                imageLight.setY(location[1]);
                imageLight.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The highlight source is chosen in this order: avatar from imagePath, then the
                // head drawable loaded with Glide, then the snapshot copy.
                if (imagePath == null) {

                    if (drawableHeadId != -1) {
                        Glide.with(mContext)
                                .load(drawableHeadId)
                                .into(imageLight);
                    } else {
                        imageLight.setImageBitmap(bit1);
                    }
                } else {
                    EaseUserUtils.setUserAvatar(mContext, imagePath, imageLight);
                }

                if (drawableId != -1) {
                    ImageView imageTS = new ImageView(mContext);
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
                    RelativeLayout.LayoutParams imageLpTs = new RelativeLayout.LayoutParams(
                            bmp.getWidth(), bmp.getHeight());
                    relativeLayout.addView(imageTS);
                    imageTS.setImageBitmap(bmp);
                    imageTS.setLayoutParams(imageLpTs);

                    // Offsets use the snapshot size even when an avatar is shown. For a highlight
                    // at (100, 300), a 200x80 snapshot and a 120x60 hint, LEFTTOP gives x = 100 +
                    // 100 - 120 = 80 and y = 300 - 40 = 260.
                    if (direction == LEFTTOP) {
                        imageTS.setX(imageLight.getX() + bit1.getWidth() / 2 - bmp.getWidth());
                        imageTS.setY(imageLight.getY() - bit1.getHeight() / 2);
                    } else if (direction == LEFTBOTTOM) {
                        imageTS.setX(imageLight.getX() + bit1.getWidth() / 2 - bmp.getWidth());
                        imageTS.setY(imageLight.getY() + bit1.getHeight() / 2);
                    } else if (direction == RIGHTTOP) {
                        imageTS.setX(imageLight.getX() + bit1.getWidth() / 2);
                        imageTS.setY(imageLight.getY() - bit1.getHeight() / 2);
                    } else if (direction == RIGHTBOTTOM) {
                        // RIGHTBOTTOM shifts the hint 10 density-scaled pixels left of the
                        // highlight centre.
                        imageTS.setX(imageLight.getX() + bit1.getWidth() / 2-10*appcs.density);
                        imageTS.setY(imageLight.getY() + bit1.getHeight() / 2);
                    }
                }
            }
        } else {
            ImageView imageLight = new ImageView(mContext);
            imageLight.setImageResource(drawableId);
            relativeLayout.addView(imageLight);
            // The layout params come from those the RelativeLayout generated during addView, so
            // the cast holds.
            RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageLight.getLayoutParams();
            imageLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageLight.setLayoutParams(imageLp);
        }

    }
}
