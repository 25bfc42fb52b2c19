/*
 * Builds a full-screen editor over a captured photo or video and exports the edits, as a
 * FrameLayout that an activity drives through the listener and the onresume/onpouse/isback calls.
 * The constructor first clears the process-wide stroke list in appcs and the sticker singletons,
 * then inflates the layout and re-stacks its views so the doodle layer sits on top of the sticker
 * layer and the media. Finished strokes are appended to appcs.mScrawDataClass, and export reads
 * that list and the sticker group back through drawLayers. Export composes them onto a
 * screen-sized bitmap: the centre-cropped photo for a picture, or a transparent overlay handed to
 * Boochat_EditVideo for a video. isBusy, set by video saving and by sticker text editing, blocks
 * saving, posting, sending and leaving.
 */
package com.telmetia.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.stick.AnimatedPlay;
import com.telmetia.chat.stick.BOOStickStore;
import com.telmetia.chat.stick.SimpleDraweeViewGroup;
import com.telmetia.chat.stick.StickDetailedClass;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.telmetia.chat.stick.data.BooStickRenderData;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;
import com.soldanex.ScrawDataClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The edit screen shown after a capture (VideoEditActivity): the photo (appcs.strPicPath +
 * "temp.jpg") or the looping video (appcs.strVoidePath + "temp.mp4") with a doodle layer and a
 * sticker layer over it. The tool bar draws, undoes, opens the sticker panel, mutes the video and
 * saves the result to the phone; Days posts it to My Days, and Send sends it to the chat the
 * camera was opened from or opens the send-to screen. The photo is exported by
 * drawing the layers into one picture; the video is re-encoded with the doodles and stickers as
 * its watermark.
 */
public class BooChatEditActivityView extends FrameLayout {

    /**
     * "from" of a camera opened from a chat room: Send goes straight to that chat.
     */
    private static final int FROM_CHAT_ROOM = 2;

    /**
     * The colour button steps through these in order and wraps; index 0 is the pen and swatch
     * colour a new editor starts with.
     */
    private static final int[] PEN_COLORS = {0xffff6000, 0xffffffff, 0xff000000, 0xffff3b30, 0xff29ce85, 0xff33aeff, 0xffffcc00};
    /**
     * Used both for the live stroke and for the stored stroke, so an exported doodle has the width
     * seen while drawing, in pixels of the mWidth by mHeight canvas.
     */
    private static final float PEN_WIDTH = 30f;

    /**
     * The host's hooks: back comes from goBack, sendPath from send when opened from a chat room,
     * and sendTo from postToDays.
     */
    public interface IBooChatEditChangedListener {
        void back();

        void sendPath(String strPath);

        void setAnimator(int left, int top, int width, int height);

        void sendTo(int to);
    }

    private final Activity mActivity;
    private final boolean isPicture;
    private final int mFrom;
    /**
     * Screen size in pixels, at least 1, used as the size of the doodle canvas, of every exported
     * bitmap and for sticker placement.
     */
    private final int mWidth;
    private final int mHeight;
    private IBooChatEditChangedListener mListener;

    private FrameLayout mContent;
    private ImageView mImageView;
    private FrameLayout mVideoLay;
    private BooChatEdit_Video mEditVideo;
    private FrameLayout mPaintLay;
    private Booscrawlpaint mScrawlPaint;
    private SimpleDraweeViewGroup mStickGroup;
    private FrameLayout mStickStoreLay;
    private BOOStickStore mStickStore;
    private LinearLayout mTools;
    private ImageView mDoodle;
    private ImageView mColor;
    private ImageView mUndo;
    private ImageView mVolume;
    private ProgressBar mLoading;

    /**
     * The decoded and possibly mirrored photo; null for a video or when the file could not be
     * decoded, in which case an exported picture shows only black under the layers.
     */
    private Bitmap mPicture;
    /**
     * While true the paint layer takes touches and the stickers ignore them.
     */
    private boolean isDoodle = false;
    private boolean isMute = false;
    /**
     * True during a video save and while the sticker group reports a text edit loading; save,
     * Days, Send and back all check it.
     */
    private boolean isBusy = false;
    private int mColorIndex = 0;
    /**
     * The stroke between ACTION_DOWN and its release, null otherwise, so a move or release with no
     * down before it adds nothing to the stroke list.
     */
    private Path mPath;
    private float mLastX;
    private float mLastY;
    /**
     * Export callbacks are posted here so the spinner, busy flag and toasts change on the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BooChatEditActivityView(Activity activity, boolean isPicture, int from) {
        super(activity);
        this.mActivity = activity;
        this.isPicture = isPicture;
        this.mFrom = from;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The shared screen size and density are filled from the display only when still unset
        // (zero or below), so values set elsewhere are kept.
        if (appcs.screenWdith <= 0 || appcs.screenHeight <= 0) {
            appcs.screenWdith = dm.widthPixels;
            appcs.screenHeight = dm.heightPixels;
        }
        if (appcs.density <= 0) {
            appcs.density = dm.density;
        }
        // Math.max keeps the size at 1 or more, because Bitmap.createBitmap rejects a zero width
        // or height.
        mWidth = Math.max(1, (int) appcs.screenWdith);
        mHeight = Math.max(1, (int) appcs.screenHeight);
        if (appcs.mScrawDataClass == null) {
            appcs.mScrawDataClass = new ArrayList<>();
        }
        // Strokes and stickers from an earlier editor live in shared lists, so both are emptied
        // before the views are built and would otherwise reappear and be exported.
        appcs.mScrawDataClass.clear();
        clearStickers();
        initView();
    }

    public void addChangeListener(IBooChatEditChangedListener listener) {
        mListener = listener;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.boochat_edit_activity_view, null);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = (FrameLayout) view.findViewById(R.id.boochat_edit_content);
        mImageView = (ImageView) view.findViewById(R.id.boochat_edit_image);
        mVideoLay = (FrameLayout) view.findViewById(R.id.boochat_edit_videolay);
        mPaintLay = (FrameLayout) view.findViewById(R.id.boochat_edit_paintlay);
        mStickGroup = (SimpleDraweeViewGroup) view.findViewById(R.id.boochat_edit_stickgroup);
        mStickStoreLay = (FrameLayout) view.findViewById(R.id.boochat_edit_stickstorelay);
        mTools = (LinearLayout) view.findViewById(R.id.boochat_edit_tools);
        mDoodle = (ImageView) view.findViewById(R.id.boochat_edit_doodle);
        mColor = (ImageView) view.findViewById(R.id.boochat_edit_color);
        mUndo = (ImageView) view.findViewById(R.id.boochat_edit_undo);
        mVolume = (ImageView) view.findViewById(R.id.boochat_edit_volume);
        mLoading = (ProgressBar) view.findViewById(R.id.boochat_edit_loading);
        ImageView back = (ImageView) view.findViewById(R.id.boochat_edit_back);
        ImageView stick = (ImageView) view.findViewById(R.id.boochat_edit_stick);
        ImageView download = (ImageView) view.findViewById(R.id.boochat_edit_download);
        ImageView days = (ImageView) view.findViewById(R.id.boochat_edit_days);
        ImageView send = (ImageView) view.findViewById(R.id.boochat_edit_send);
        // The inflated views are re-parented here, so the final stacking order comes from
        // arrangeLayers rather than from where the layout file puts them.
        arrangeLayers((FrameLayout) view, back, stick, download, days, send);
        mLoading.setVisibility(GONE);
        mStickStoreLay.setVisibility(GONE);
        mColor.setVisibility(GONE);
        mUndo.setVisibility(GONE);
        // The swatch always shows the colour a new stroke will get.
        mColor.setBackgroundColor(PEN_COLORS[mColorIndex]);
        back.setImageResource(R.drawable.general_icon_back_w);
        mDoodle.setImageResource(R.drawable.la_icon_draw);
        mUndo.setImageResource(R.drawable.la_icon_undo);
        stick.setImageResource(R.drawable.chatroom_icon_sticker);
        mVolume.setImageResource(R.drawable.voicenote_icon_speaker_on);
        download.setImageResource(R.drawable.la_icon_save);
        days.setImageResource(R.drawable.days_icon);
        send.setImageResource(R.drawable.send_icon_more1);

        // A picture hides the video layer and mute button and shows the photo centre-cropped, the
        // same crop createPicture reproduces on export.
        if (isPicture) {
            mVideoLay.setVisibility(GONE);
            mVolume.setVisibility(GONE);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mPicture = loadPicture();
            mImageView.setImageBitmap(mPicture);
        } else {
            mImageView.setVisibility(GONE);
            mEditVideo = new BooChatEdit_Video(getContext());
            mVideoLay.addView(mEditVideo, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mScrawlPaint = new Booscrawlpaint(getContext(), mWidth, mHeight);
        mPaintLay.addView(mScrawlPaint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning false outside doodle mode lets the touch fall through to the sticker layer
        // beneath, since this layer is drawn on top.
        mPaintLay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isDoodle && onDoodleTouch(event);
            }
        });

        mStickGroup.setActivity(mActivity);
        // The tool bar is hidden while a sticker is moved and shown again on release or delete;
        // loadTextEdit alone changes isBusy.
        mStickGroup.addChangeListener(new SimpleDraweeViewGroup.ISimpleDraweeViewGroupListener() {
            @Override
            public void hideControl(boolean hideview) {
                mTools.setVisibility(hideview ? GONE : VISIBLE);
            }

            @Override
            public void loadTextEdit(boolean loadview) {
                isBusy = loadview;
            }

            @Override
            public void TextEditViewshow(boolean show) {
            }

            @Override
            public void ismove() {
                mTools.setVisibility(GONE);
            }

            @Override
            public void isdelete() {
                mTools.setVisibility(VISIBLE);
            }

            @Override
            public void isup() {
                mTools.setVisibility(VISIBLE);
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isback()) {
                    goBack();
                }
            }
        });
        mDoodle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDoodle(!isDoodle);
            }
        });
        mColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps at the array's end: with seven colours, index 6 goes back to 0.
                mColorIndex = (mColorIndex + 1) % PEN_COLORS.length;
                mColor.setBackgroundColor(PEN_COLORS[mColorIndex]);
                mScrawlPaint.setColor(PEN_COLORS[mColorIndex]);
            }
        });
        mUndo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the newest stroke; with no strokes left, undo does nothing.
                if (!appcs.mScrawDataClass.isEmpty()) {
                    appcs.mScrawDataClass.remove(appcs.mScrawDataClass.size() - 1);
                    mScrawlPaint.Reset();
                }
            }
        });
        stick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens the panel when hidden and closes it when shown.
                showStickStore(mStickStoreLay.getVisibility() != VISIBLE);
            }
        });
        mVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isMute = !isMute;
                // The mute state is mirrored into the shared appcs.iscloseAudio flag and into the
                // player; the button's alpha shows it.
                appcs.iscloseAudio = isMute;
                mVolume.setAlpha(isMute ? 0.4f : 1f);
                if (mEditVideo != null) {
                    mEditVideo.setsetVolumestate(isMute);
                    mEditVideo.setVolume(isMute ? 0f : 1f);
                }
            }
        });
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three export buttons is ignored while isBusy is set, so a second
                // export cannot start during a video save.
                if (!isBusy) {
                    saveToPhone();
                }
            }
        });
        days.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBusy) {
                    postToDays();
                }
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBusy) {
                    send();
                }
            }
        });
        // Resets the shared mute flag so each new editor starts with sound, matching isMute's
        // initial false.
        appcs.iscloseAudio = false;
    }

    /**
     * Stacks the layers in drawing order: the photo or video at the bottom, then the stickers,
     * then the doodles, with the tool bar along the top, the sticker panel over the lower half and
     * the spinner in the middle.
     */
    private void arrangeLayers(FrameLayout root, View... toolButtons) {
        // Order matters: a FrameLayout draws later children on top and offers touches to them
        // first, so the paint layer covers the stickers, which cover the photo or video.
        moveInto(root, mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveInto(mContent, mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveInto(mContent, mVideoLay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveInto(mContent, mStickGroup, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveInto(mContent, mPaintLay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTools.setOrientation(LinearLayout.HORIZONTAL);
        moveInto(root, mTools, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        // The shown buttons share the bar's width (up to nine fit on a 360dp screen), each 48dp high.
        int buttonSize = (int) (48 * appcs.density);
        // Every button gets weight 1 and no width, so visible buttons split the bar evenly; the
        // colour, undo and volume buttons take no room while GONE.
        moveInto(mTools, toolButtons[0], new LinearLayout.LayoutParams(0, buttonSize, 1f));
        // toolButtons 1 to 4 are the sticker, save, Days and Send buttons, in the order initView
        // passes them.
        View[] middle = {mDoodle, mColor, mUndo, toolButtons[1], mVolume, toolButtons[2], toolButtons[3], toolButtons[4]};
        for (View button : middle) {
            moveInto(mTools, button, new LinearLayout.LayoutParams(0, buttonSize, 1f));
        }
        // The sticker panel takes the lower half of the screen height.
        moveInto(root, mStickStoreLay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight / 2, android.view.Gravity.BOTTOM));
        moveInto(root, mLoading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    private static void moveInto(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        // A view that already has a parent must be removed from it first, or addView throws
        // IllegalStateException.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, params);
    }

    /**
     * The captured photo, turned back for the front camera's mirror when the capture was mirrored.
     */
    private Bitmap loadPicture() {
        // decodeFile returns null for a missing or unreadable file, which skips the mirroring and
        // leaves mPicture null.
        Bitmap bitmap = BitmapFactory.decodeFile(appcs.strPicPath + "temp.jpg");
        if (bitmap != null && AppcationClass.isflip) {
            Matrix matrix = new Matrix();
            // Scaling x by -1 mirrors the picture left to right; createBitmap with the matrix
            // gives a new bitmap of the same size.
            matrix.postScale(-1, 1);
            Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same object, so the source is recycled only when a
            // new bitmap was made.
            if (flipped != bitmap) {
                bitmap.recycle();
            }
            bitmap = flipped;
        }
        return bitmap;
    }

    // ---- doodle ----

    private void setDoodle(boolean doodle) {
        isDoodle = doodle;
        mDoodle.setAlpha(doodle ? 1f : 0.6f);
        mColor.setVisibility(doodle ? VISIBLE : GONE);
        mUndo.setVisibility(doodle ? VISIBLE : GONE);
        // Stickers stay put while drawing.
        mStickGroup.setTouch(!doodle);
        if (doodle) {
            showStickStore(false);
            mScrawlPaint.setColor(PEN_COLORS[mColorIndex]);
        }
    }

    /**
     * A down starts a new Path at the finger. Each move adds a quadratic curve whose control point
     * is the last position and whose end is the midpoint to the new one: last (100,100), now
     * (120,110) gives a curve to (110,105) controlled by (100,100). Release or cancel draws a line
     * to the final point and stores the stroke.
     */
    private boolean onDoodleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                mScrawlPaint.init2(mPath, PEN_WIDTH);
                mScrawlPaint.start();
                // The tool bar is hidden for the whole stroke and shown again on release.
                mTools.setVisibility(GONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    mScrawlPaint.setpath(mPath);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    ScrawDataClass stroke = new ScrawDataClass();
                    stroke.mPath = mPath;
                    // Colour and width are captured at release, so a later colour change leaves
                    // stored strokes as they were.
                    stroke.mColor = PEN_COLORS[mColorIndex];
                    stroke.width = PEN_WIDTH;
                    // The shared list is what undo removes from and what drawLayers exports.
                    appcs.mScrawDataClass.add(stroke);
                    mPath = null;
                }
                mScrawlPaint.clearmpath();
                mScrawlPaint.stop();
                mScrawlPaint.Reset();
                mTools.setVisibility(VISIBLE);
                // The statistic is recorded on every release or cancel.
                new Boosetings(getContext()).insertStatisticsDoodle(true);
                return true;
        }
        // Other actions, such as a second finger, are not consumed.
        return false;
    }

    // ---- stickers ----

    private void showStickStore(boolean show) {
        // The panel view is made once and reused; opening it also leaves doodle mode so both never
        // run together.
        if (show) {
            if (mStickStore == null) {
                mStickStore = new BOOStickStore(getContext());
                mStickStore.addChangeListener(new BOOStickStore.IBOOStickStoreListener() {
                    @Override
                    public void selectindex(int index, BooChat_Stick_Detailed data, float x, float y) {
                        addSticker(data);
                    }
                });
                mStickStoreLay.addView(mStickStore, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (isDoodle) {
                setDoodle(false);
            }
            mStickStoreLay.setVisibility(VISIBLE);
        } else {
            mStickStoreLay.setVisibility(GONE);
        }
    }

    /**
     * Places the chosen sticker in the middle of the picture, a third of the width wide.
     */
    private void addSticker(BooChat_Stick_Detailed data) {
        showStickStore(false);
        int size = mWidth / 3;
        mStickGroup.addView(data, size, size, (mWidth - size) / 2, (mHeight - size) / 2);
        new Boosetings(getContext()).insertStatisticsSticker(true);
    }

    private void clearStickers() {
        // Empties the shared sticker lists and render data so the next editor starts without
        // stickers.
        StickDetailedClass.getInstance().ArrayStickDetiled.clear();
        StickDetailedClass.getInstance().mBooChat_Stick_Detailed.clear();
        BooStickRenderData.getInstance().reset();
    }

    // ---- export ----

    /**
     * The doodles and stickers alone, on a transparent picture of the screen's size: the video's
     * watermark.
     */
    private Bitmap createOverlay() {
        // A new ARGB_8888 bitmap starts fully transparent, so only stickers and strokes appear in
        // the watermark.
        Bitmap overlay = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        drawLayers(canvas);
        return overlay;
    }

    /**
     * The photo as seen on screen, with its doodles and stickers.
     */
    private Bitmap createPicture() {
        Bitmap result = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        if (mPicture != null) {
            // Centre-cropped to the screen, as the image view shows it.
            float scale = Math.max((float) mWidth / mPicture.getWidth(), (float) mHeight / mPicture.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((mWidth - mPicture.getWidth() * scale) / 2f, (mHeight - mPicture.getHeight() * scale) / 2f);
            canvas.drawBitmap(mPicture, matrix, null);
        }
        drawLayers(canvas);
        return result;
    }

    /**
     * Stickers are drawn first, scaled from the group's on-screen size up to mWidth by mHeight,
     * and are skipped before the group has been laid out. Strokes go onto a separate bitmap drawn
     * on top, the same order as on screen, and that bitmap is recycled once composed.
     */
    private void drawLayers(Canvas canvas) {
        if (mStickGroup.getWidth() > 0 && mStickGroup.getHeight() > 0) {
            canvas.save();
            canvas.scale((float) mWidth / mStickGroup.getWidth(), (float) mHeight / mStickGroup.getHeight());
            mStickGroup.draw(canvas);
            canvas.restore();
        }
        if (!appcs.mScrawDataClass.isEmpty()) {
            Bitmap doodle = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Canvas doodleCanvas = new Canvas(doodle);
            for (ScrawDataClass stroke : appcs.mScrawDataClass) {
                // A fresh Paint for each stroke carries its own colour and width, with round caps
                // so segment ends stay smooth.
                android.graphics.Paint paint = new android.graphics.Paint();
                paint.setAntiAlias(true);
                paint.setStyle(android.graphics.Paint.Style.STROKE);
                paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
                paint.setStrokeWidth(stroke.width);
                paint.setColor(stroke.mColor);
                if (stroke.mPath != null) {
                    doodleCanvas.drawPath(stroke.mPath, paint);
                }
            }
            canvas.drawBitmap(doodle, 0, 0, null);
            doodle.recycle();
        }
    }

    /**
     * Creates the parent folder if needed and writes at JPEG quality 95; returns false when the
     * file cannot be opened or written, and the stream is closed either way.
     */
    private static boolean writeJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A new file in the phone's Chat folder, made visible to the gallery once written.
     */
    private String newGalleryPath(boolean picture) {
        String dir = Environment.getExternalStorageDirectory() + getResources().getString(R.string.BooChat);
        new File(dir).mkdirs();
        // The name carries local date and time to the second, with an IMG_ or VID_ prefix and a
        // matching extension.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return dir + (picture ? "IMG_" + stamp + ".jpg" : "VID_" + stamp + ".mp4");
    }

    private void scanFile(String path) {
        // The scan broadcast lets the media store index the new file so it shows in the gallery.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        getContext().sendBroadcast(scanIntent);
    }

    /**
     * Keeps the spinner's visibility tied to the busy flag.
     */
    private void setBusy(boolean busy) {
        isBusy = busy;
        mLoading.setVisibility(busy ? VISIBLE : GONE);
    }

    private void saveToPhone() {
        final String path = newGalleryPath(isPicture);
        // A photo is composed, written and scanned straight away on the calling thread; a video is
        // exported asynchronously with the editor marked busy until a callback clears it.
        if (isPicture) {
            Bitmap picture = createPicture();
            boolean saved = writeJpeg(picture, path);
            picture.recycle();
            if (saved) {
                scanFile(path);
            }
            Toast.makeText(getContext(), saved ? R.string.s_saved : R.string.s_file_broken, Toast.LENGTH_SHORT).show();
            return;
        }
        setBusy(true);
        Boochat_EditVideo editVideo = new Boochat_EditVideo(getContext());
        editVideo.addChangeListener(new Boochat_EditVideo.IBooChatEditDownLocalChangedListener() {
            @Override
            public void downlocalscuess(final String strpath) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setBusy(false);
                        editVideo.scanFileAsync(strpath);
                        Toast.makeText(getContext(), R.string.s_saved, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void error() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setBusy(false);
                        Toast.makeText(getContext(), R.string.s_file_broken, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The overlay's pixels become the watermark; path is used both as the output and, with
        // .png added, as the second path argument.
        editVideo.CreateVideoWaterMark(0, mListener, createOverlay(), path, path + ".png", false);
    }

    /**
     * Posts the result to My Days and closes the editor.
     */
    private void postToDays() {
        if (isPicture) {
            // The two returned paths are used as the file to write the edited picture into and as
            // the second path given to SendToclass.
            String[] paths = AppcationClass.SendtoPhoto(getContext(), appcs.strPicPath + "temp.jpg");
            Bitmap picture = createPicture();
            // When the first path is null the write is skipped and the post is treated as failed.
            boolean saved = paths[0] != null && writeJpeg(picture, paths[0]);
            picture.recycle();
            if (!saved) {
                Toast.makeText(getContext(), R.string.s_file_broken, Toast.LENGTH_SHORT).show();
                return;
            }
            // The SendToclass is registered with the shared Boochat_sendtoClass list before its
            // paths are set.
            SendToclass sendToclass = new SendToclass(getContext());
            Boochat_sendtoClass.getInstance().addSendtoClass(sendToclass);
            sendToclass.setpicDays(paths[0], paths[1]);
        } else {
            String[] paths = AppcationClass.SendtoVideo(getContext(), appcs.strVoidePath + "temp.mp4");
            Boochat_EditVideo editVideo = new Boochat_EditVideo(getContext());
            editVideo.createSendClasstemp();
            // The video export is started and not waited for; the listener below is told at once.
            editVideo.CreateVideoWaterMark(3, mListener, createOverlay(), paths[0], paths[1], false);
        }
        // For a photo this is reached only after the file was written.
        if (mListener != null) {
            mListener.sendTo(mFrom);
        }
    }

    /**
     * Makes the file to send and leaves a pending SendToclass for it, which sends it once it also
     * has its recipients. From a chat room the editor closes with the file's path, and the camera
     * writes the message for that chat and hands the chat over as the recipient; otherwise the
     * send-to screen picks the recipients while the file is made.
     */
    private void send() {
        // Only a camera opened from a chat room sends the result directly; any other origin opens
        // the send-to screen.
        boolean toChat = mFrom == FROM_CHAT_ROOM;
        String sendPath;
        if (isPicture) {
            String[] paths = AppcationClass.SendtoPhoto(getContext(), appcs.strPicPath + "temp.jpg");
            Bitmap picture = createPicture();
            // The photo case writes the file before anything is handed on; on failure the editor
            // stays open with a toast.
            boolean saved = paths[0] != null && writeJpeg(picture, paths[0]);
            picture.recycle();
            if (!saved) {
                Toast.makeText(getContext(), R.string.s_file_broken, Toast.LENGTH_SHORT).show();
                return;
            }
            SendToclass sendToclass = new SendToclass(getContext());
            Boochat_sendtoClass.getInstance().addSendtoClass(sendToclass);
            sendToclass.setpicedit(paths[0], paths[0], paths[1]);
            sendPath = paths[0];
        } else {
            String[] paths = AppcationClass.SendtoVideo(getContext(), appcs.strVoidePath + "temp.mp4");
            Boochat_EditVideo editVideo = new Boochat_EditVideo(getContext());
            editVideo.createSendClasstemp();
            // As in postToDays, the export runs on while sendPath or the send-to screen is started
            // with the output path.
            editVideo.CreateVideoWaterMark(2, mListener, createOverlay(), paths[0], paths[1], false);
            sendPath = paths[0];
        }
        if (toChat) {
            if (mListener != null) {
                mListener.sendPath(sendPath);
            }
        } else {
            CameraSendToActivity.start(mActivity, isPicture, mFrom);
        }
    }

    private void goBack() {
        // Shared strokes, stickers and animated sticker data are cleared before the host is told
        // to go back, so none carry into the next capture.
        appcs.mScrawDataClass.clear();
        clearStickers();
        AnimatedPlay.getInstance(getContext()).cleardata();
        if (mListener != null) {
            mListener.back();
        }
    }

    /**
     * Whether back may leave the editor now; an open sticker panel or doodle mode is closed
     * instead, and nothing leaves while an export or a caption is in progress.
     */
    public boolean isback() {
        // The panel is visible only after showStickStore(true) has created mStickStore, so it is
        // not null here. The checks run in order: close the panel, then leave doodle mode, and
        // only then allow leaving when not busy.
        if (mStickStoreLay.getVisibility() == VISIBLE) {
            mStickStore.backview();
            showStickStore(false);
            return false;
        }
        if (isDoodle) {
            setDoodle(false);
            return false;
        }
        return !isBusy;
    }

    public void onresume() {
        // Playback follows the host's lifecycle; for a photo both calls do nothing.
        if (mEditVideo != null) {
            mEditVideo.StartPlay();
        }
    }

    public void onpouse() {
        if (mEditVideo != null) {
            mEditVideo.StopPlay();
        }
    }
}
