/*
 * Lets the user frame a picture or a video inside a square as wide as the screen, stamps a
 * watermark on it, saves it and passes it to an external share activity. onCreate reads the
 * "ispic" and "path" extras, builds a square container holding a 9:16 view (a TextureView playing
 * the video, or an ImageView) and reserves a timestamped output file. Touch listeners pan that
 * view inside the square and store the offset in movey, and the square and full buttons switch
 * isfull between a cropped, pannable fill and a whole-frame fit. On share, a picture goes to
 * getbit, which draws and saves a PNG on a background thread, and a video goes to createVieoWater,
 * which configures the shared MediaTranscoder and starts transcoding. Both paths end by posting
 * message 0 to loveMessageHandler on the main thread, which starts the share and closes the
 * screen.
 */
package com.telmetia.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telmetia.common.WopConstant;
import com.norsavik.customfilter.appcs;
import com.other.AppcationClass;
import com.other.ImageButtonDefind;

import createvideo1.com.boo.engine.Edit_CropVideo;
import createvideo1.com.boo.format.MediaFormatStrategyPresets;
import createvideo1.com.boo.videoedit.MediaTranscoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

/**
 * 功能 图像处理
 */
public class BooChatEditCrop extends Activity implements
        TextureView.SurfaceTextureListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Video preview; in square mode it is mSceenWidth wide and mSceenHeight tall inside the square
     * container, and its layout margins hold the user's pan offset.
     */
    private TextureView boochateditcrop_textureview = null;
    private ImageButtonDefind boochateditcrop_back = null;
    private ImageButtonDefind boochateditcrop_rotate = null;
    private Button boochateditcrop_square = null;
    private Button boochateditcrop_full = null;
    private Button boochateditcrop_contiueshare = null;
    /**
     * Square container, mSceenWidth on each side; its height appears in every centring and
     * pan-limit formula below.
     */
    private LinearLayout boochateditcrop_textureviewlay = null;
    /**
     * Non-null only while a preview is playing: startpaly creates it only when it is null, and
     * stopplay releases it and sets it back to null.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Output file path reserved in onCreate; it is null when the storage folder could not be
     * created, and then the share button does nothing.
     */
    private String strLocalPath = "";
    /**
     * Source path from the "path" extra: decoded as a bitmap for pictures, or used as the player
     * data source and transcoder input for videos.
     */
    private String playpath = "";
    /**
     * Loading overlay shown during export; OnTouch_lay consumes every touch on it, so the controls
     * beneath can't be used while it is visible.
     */
    public RelativeLayout boochat_edittsloadlay = null;//蒙版

    private ImageView boochateditcrop_imageview = null;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private Future<Void> mFuture;
    /**
     * Display width in pixels; mSceenHeight is not the display height but width * 16 / 9, the
     * height of a 9:16 frame that is as wide as the screen (1080 gives 1920).
     */
    private int mSceenWidth = 0;
    private float mSceenHeight = 0;//屏幕宽高

    /**
     * Message 0 hides the overlay, sends the saved file to a fixed external app's share activity
     * and closes this screen. Any exception is logged and the screen stays open. Message 1 says the
     * picture could not be saved: as when a video export fails, the overlay is hidden, "error" is
     * shown and the screen stays.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        boochat_edittsloadlay.setVisibility(View.GONE);
                        // Asks the media scanner to index the saved file before it is shared.
                        scanFileAsync(strLocalPath);
                        overridePendingTransition(R.anim.myscaleinactivity,
                                R.anim.myscaleinactivity);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setClassName("com.instagram.android", "com.instagram.share.common.ShareHandlerActivity");
                        // The MIME type follows ispic, so the receiving activity is told whether
                        // an image or a video is attached.
                        if (ispic)
                            share.setType("image/*");
                        else
                            share.setType("video/*");
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            fileUri = FileProvider.getUriForFile(BooChatEditCrop.this, "com.telmetia.chat.fileprovider", new File(strLocalPath));
                        else
                            fileUri = Uri.parse("file://" + strLocalPath);
                        share.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(share);
                        // Finishing right after starting the share means that returning from the
                        // share does not land back on this editor.
                        finish();
                    } catch (Exception e) {
                        Log.e("Exception", "Exception:");

                    }
                    break;
                case 1:
                    boochat_edittsloadlay.setVisibility(View.INVISIBLE);
                    Toast.makeText(BooChatEditCrop.this, "error", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * Set from the "ispic" extra in onCreate and never changed, so it fixes the picture or video
     * path for the activity's whole life.
     */
    public boolean ispic = false;

    /**
     * Full-size decoded source picture; getbit scales it into the output square. Only set on the
     * picture path.
     */
    Bitmap bitsrc = null;
    /**
     * True when the square button is selected: the 9:16 view fills the width, is cropped by the
     * square and can be dragged. False when the full button shrinks the whole 9:16 frame to fit
     * the square's height, which disables dragging.
     */
    private Boolean isfull = true;//正方形全屏
    /**
     * Rotation in degrees; it is only ever set to 0 or to (jd + 270) % 360, so it is always 0, 90,
     * 180 or 270, and each rotate press steps 0 → 270 → 180 → 90 → 0.
     */
    private int jd = 0;
    /**
     * Decoded again on each share press and drawn into the exported picture or the transcoder's
     * watermark layer.
     */
    Bitmap watermark = null;
    /**
     * Pan offset handed to export. On the picture path it is a pixel offset of the image view (its
     * top, or ± its left when sideways); on the video path it is a fraction of mSceenHeight worked
     * out in OnTouch_MoveVideo.
     */
    float movey = 0;

    /**
     * Button点击响应
     */
    private View.OnClickListener ButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.boochateditcrop_square) {
                // Switching to square restores the tall 9:16 view centred in the container and
                // resets the rotation to 0; for a picture movey gets that centring offset back, so
                // the saved square is the one shown. Pressing it while already square does nothing.
                if (!isfull) {
                    //正方形
                    isfull = true;
                    if (!ispic) {
                        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(
                                mSceenWidth, (int) (mSceenHeight));
                        // Centring margin: with width 1080, mSceenHeight is 1920 and the container
                        // is 1080, so topMargin = -(960 - 540) = -420, which centres the tall view
                        // vertically in the square.
                        Llaypar.topMargin = (int) -((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                .getHeight() / 2.0f);
                        boochateditcrop_textureview.setLayoutParams(Llaypar);
                        boochateditcrop_full.setTextColor(Color.rgb(27, 27, 27));
                        boochateditcrop_square.setTextColor(Color.rgb(246, 57, 61));
                        boochateditcrop_textureview.setRotation(0);
                        jd = 0;
                    } else {
                        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(
                                mSceenWidth, (int) (mSceenHeight));
                        Llaypar.topMargin = (int) -((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                .getHeight() / 2.0f);
                        boochateditcrop_imageview.setLayoutParams(Llaypar);
                        boochateditcrop_full.setTextColor(Color.rgb(27, 27, 27));
                        boochateditcrop_square.setTextColor(Color.rgb(246, 57, 61));
                        boochateditcrop_imageview.setRotation(0);
                        jd = 0;
                        movey = Llaypar.topMargin;
                    }

                }
            } else if (v.getId() == R.id.boochateditcrop_back) {
                Intent resultIntent = new Intent();
                setResult(10010, resultIntent);
                finish();
                overridePendingTransition(R.anim.myscaleinactivity,
                        R.anim.myscaleinactivity);
            } else if (v.getId() == R.id.boochateditcrop_rotate) {
                // Rotation is only possible in square mode; in fit mode a press is ignored.
                if (isfull) {
                    jd = jd + 270;
                    jd = jd % 360;
                    if (!ispic) {
                        LinearLayout.LayoutParams Rlaypar = (LinearLayout.LayoutParams) boochateditcrop_textureview
                                .getLayoutParams();
                        if (isfull) {
                            // Recentres the view vertically using its current height and clears
                            // any horizontal pan, so each rotation starts from the centred crop.
                            Rlaypar.topMargin = -(boochateditcrop_textureview
                                    .getHeight() / 2 - boochateditcrop_textureviewlay
                                    .getHeight() / 2);
                            Rlaypar.leftMargin = 0;
                        }
                        boochateditcrop_textureview.setLayoutParams(Rlaypar);
                        boochateditcrop_textureview.setRotation(jd);
                    } else {
                        LinearLayout.LayoutParams Rlaypar = (LinearLayout.LayoutParams) boochateditcrop_imageview
                                .getLayoutParams();
                        Rlaypar.topMargin = -(boochateditcrop_imageview
                                .getHeight() / 2 - boochateditcrop_textureviewlay
                                .getHeight() / 2);
                        Rlaypar.leftMargin = 0;
                        boochateditcrop_imageview.setLayoutParams(Rlaypar);
                        boochateditcrop_imageview.setRotation(jd);
                        // For a picture turned sideways the vertical offset no longer applies and
                        // movey becomes 0; upright or upside down, it takes the view's current top
                        // so the export matches the screen.
                        if (isfull) {
                            if (jd == 90 || jd == 270) {
                                movey = 0;
                            } else {
                                movey = boochateditcrop_imageview.getTop();
                            }
                        }
                    }
                }
            } else if (v.getId() == R.id.boochateditcrop_full) {
                // Fit mode: the inner view becomes 0.5625 × width wide and width tall, a 9:16
                // frame whose height equals the square's side (1080 gives 607 × 1080).
                if (isfull) {
                    isfull = false;
                    if (!ispic) {
                        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(
                                (int) (mSceenWidth * 0.5625f), mSceenWidth);
                        // Worked out from the view's width before the new params apply, in integer
                        // steps: 1080 / 2 = 540, 540 / 16 = 33, 33 × 9 = 297, so leftMargin = 540
                        // - 297 = 243.
                        Llaypar.leftMargin = boochateditcrop_textureview
                                .getWidth() / 2 - (boochateditcrop_textureview
                                .getWidth()) / 2 / 16 * 9;//控制内容
                        boochateditcrop_textureview.setLayoutParams(Llaypar);
                        boochateditcrop_square.setTextColor(Color.rgb(27, 27, 27));
                        boochateditcrop_full.setTextColor(Color.rgb(246, 57, 61));
                        boochateditcrop_textureview.setRotation(0);
                    } else {
                        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(
                                (int) (mSceenWidth * 0.5625f), mSceenWidth);
                        // Centres the 607-wide picture frame in a 1080 square: (1080 - 607) / 2 =
                        // 236.
                        Llaypar.leftMargin = (mSceenWidth - (int) (mSceenWidth * 0.5625f)) / 2;
                        boochateditcrop_imageview.setLayoutParams(Llaypar);
                        boochateditcrop_square.setTextColor(Color.rgb(27, 27, 27));
                        boochateditcrop_full.setTextColor(Color.rgb(246, 57, 61));
                        boochateditcrop_imageview.setRotation(0);
                    }
                    // Fit mode has no rotation and no pan (both touch listeners return false when
                    // isfull is false), so both are reset here.
                    jd = 0;
                    movey = 0;
                }
            } else if (v.getId() == R.id.boochateditcrop_contiueshare) {
                // With no output path there is nowhere to save, so the press is ignored.
                if (strLocalPath == null) {
                    return;
                }
                Resources res = getResources();
                watermark = BitmapFactory.decodeResource(res, R.drawable.watermark);
                if (!ispic) {
                    createVieoWater();
                } else {
                    // The picture path is drawn and saved by getbit; the video path goes through
                    // the transcoder in createVieoWater.
                    getbit(jd, movey);
                }
            }
        }
    };
    /**
     * Raw touch position at the last accepted move. A move that would leave the allowed range does
     * not update it, so the next delta is still measured from the last applied position.
     */
    private float downx = 0;
    private float downy = 0;
    /**
     * 移动窗口
     */
    private View.OnTouchListener OnTouch_MoveVideo = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean rebool = true;
            // In fit mode the event is not consumed and the view stays put.
            if (!isfull)
                return false;
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downx = event.getRawX();
                    downy = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // When sideways the view's long side lies horizontally, so dragging shifts
                    // leftMargin. The limit is |leftMargin + dx| ≤ view height − container height,
                    // for example 1920 − 1080 = 840 pixels either way.
                    if (jd == 90) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_textureview
                                .getLayoutParams();
//核心计算公式
                        if (Math.abs(Llaypar.leftMargin
                                + (event.getRawX() - downx)) <= boochateditcrop_textureview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.leftMargin += (event.getRawX() - downx);
                            boochateditcrop_textureview.setLayoutParams(Llaypar);
                            // The offset is stored as twice the view's left as a fraction of
                            // mSceenHeight; the 270° branch negates it so that both sideways
                            // angles share one sign convention for the transcoder.
                            movey = (float) boochateditcrop_textureview.getLeft() / mSceenHeight;
                            movey = movey * 2;
                            Log.e("leftMargin", "leftMargin:" + movey + ":" + boochateditcrop_textureview.getLeft());
                            downx = event.getRawX();
                        }
                    } else if (jd == 270) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_textureview
                                .getLayoutParams();
                        if (Math.abs(Llaypar.leftMargin
                                + (event.getRawX() - downx)) <= boochateditcrop_textureview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.leftMargin += (event.getRawX() - downx);
                            boochateditcrop_textureview.setLayoutParams(Llaypar);
                            movey = (float) boochateditcrop_textureview.getLeft() / mSceenHeight;
                            movey = movey * -2;
                            Log.e("leftMargin", "leftMargin:" + movey + ":" + boochateditcrop_textureview.getLeft());
                            downx = event.getRawX();
                        }
                    } else if (jd == 0) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_textureview
                                .getLayoutParams();
                        // Upright, the drag moves topMargin, which must stay ≤ 0 and no more than
                        // view height − container height above it, so the frame always covers the
                        // square (for 1080 wide: between 0 and -840).
                        if (Llaypar.topMargin
                                + (event.getRawY() - downy) <= 0
                                && Math.abs(Llaypar.topMargin
                                + (event.getRawY() - downy)) <= boochateditcrop_textureview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.topMargin += (event.getRawY() - downy);
                            boochateditcrop_textureview.setLayoutParams(Llaypar);
                            // Top as a fraction of mSceenHeight, shifted by the centring fraction
                            // and then negated and doubled. For width 1080: centred top -420 gives
                            // -0.21875 + 0.21875 = 0; top 0 gives -0.4375; top -840 gives 0.4375.
                            // Both branches below use this formula.
                            movey = (float) boochateditcrop_textureview.getTop() / mSceenHeight;
                            Log.e("leftMargin", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop());
                            if (movey > -((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                    .getHeight() / 2.0f) / mSceenHeight) {//9:16更新
                                movey = movey + ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                        .getHeight() / 2.0f) / mSceenHeight;
                                movey = -movey * 2;
                                Log.e("leftMargin1", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop() + "movielen:" + (movey * mSceenHeight));
                            } else {//1:1更新
                                movey = movey + ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                        .getHeight() / 2.0f) / mSceenHeight;
                                movey = -movey * 2;
                                Log.e("leftMargin2", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop() + "movielen:" + (movey * mSceenHeight));
                            }
                            downy = event.getRawY();
                        }
                    } else if (jd == 180) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_textureview
                                .getLayoutParams();
                        // Same vertical limits as the upright case.
                        if (Llaypar.topMargin
                                + (event.getRawY() - downy) <= 0
                                && Math.abs(Llaypar.topMargin
                                + (event.getRawY() - downy)) <= boochateditcrop_textureview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.topMargin += (event.getRawY() - downy);
                            boochateditcrop_textureview.setLayoutParams(Llaypar);
                            // Same centring shift as the upright case, but not negated, because
                            // the picture is upside down: top -840 gives +(-0.4375 + 0.21875) × 2
                            // = -0.4375.
                            movey = (float) boochateditcrop_textureview.getTop() / mSceenHeight;
                            Log.e("leftMargin", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop());
                            if (movey > -((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                    .getHeight() / 2.0f) / mSceenHeight) {//9:16更新
                                movey = movey + ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                        .getHeight() / 2.0f) / mSceenHeight;
                                movey = movey * 2;
                                Log.e("leftMargin1", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop() + "movielen:" + (movey * mSceenHeight));
                            } else {//1:1更新
                                movey = movey + ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                                        .getHeight() / 2.0f) / mSceenHeight;
                                movey = movey * 2;
                                Log.e("leftMargin2", "leftMargin:0" + movey + ":" + boochateditcrop_textureview.getTop() + "movielen:" + (movey * mSceenHeight));
                            }
                            downy = event.getRawY();
                        }
                    }

                }
            } catch (Exception e) {
            }
            return rebool;
        }

    };
    /**
     * 移动窗口
     */
    private View.OnTouchListener OnTouch_MovePic = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean rebool = true;
            if (!isfull)
                return false;
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downx = event.getRawX();
                    downy = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The picture listener uses the same drag limits as the video one, but stores
                    // movey in pixels: -left at 90°, left at 270°, top at 0° and 180°.
                    if (jd == 90) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_imageview
                                .getLayoutParams();
                        if (Math.abs(Llaypar.leftMargin
                                + (event.getRawX() - downx)) <= boochateditcrop_imageview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.leftMargin += (event.getRawX() - downx);
                            boochateditcrop_imageview.setLayoutParams(Llaypar);
                            movey = -boochateditcrop_imageview.getLeft();
                            Log.e("leftMargin", "leftMargin:" + movey + ":" + boochateditcrop_imageview.getLeft());
                            downx = event.getRawX();
                        }
                    } else if (jd == 270) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_imageview
                                .getLayoutParams();
                        if (Math.abs(Llaypar.leftMargin
                                + (event.getRawX() - downx)) <= boochateditcrop_imageview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.leftMargin += (event.getRawX() - downx);
                            boochateditcrop_imageview.setLayoutParams(Llaypar);
                            movey = boochateditcrop_imageview.getLeft();
                            downx = event.getRawX();
                        }
                    } else if (jd == 0) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_imageview
                                .getLayoutParams();
                        if (Llaypar.topMargin
                                + (event.getRawY() - downy) <= 0
                                && Math.abs(Llaypar.topMargin
                                + (event.getRawY() - downy)) <= boochateditcrop_imageview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.topMargin += (event.getRawY() - downy);
                            boochateditcrop_imageview.setLayoutParams(Llaypar);
                            // getbit uses this top directly as the vertical translation of the
                            // scaled bitmap, so the saved square matches the visible crop.
                            movey = boochateditcrop_imageview.getTop();
                            downy = event.getRawY();
                        }
                    } else if (jd == 180) {
                        LinearLayout.LayoutParams Llaypar = (LinearLayout.LayoutParams) boochateditcrop_imageview
                                .getLayoutParams();
                        if (Llaypar.topMargin
                                + (event.getRawY() - downy) <= 0
                                && Math.abs(Llaypar.topMargin
                                + (event.getRawY() - downy)) <= boochateditcrop_imageview
                                .getHeight() - boochateditcrop_textureviewlay.getHeight()) {
                            Llaypar.topMargin += (event.getRawY() - downy);
                            boochateditcrop_imageview.setLayoutParams(Llaypar);
                            movey = boochateditcrop_imageview.getTop();
                            downy = event.getRawY();
                        }
                    }

                }
            } catch (Exception e) {
            }
            return rebool;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boochateditcrop);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mSceenWidth = metric.widthPixels;
        // Height of a width-wide 9:16 frame, not the screen height; all layout and export maths
        // rely on this ratio.
        mSceenHeight = mSceenWidth * 16.0f / 9.0f;//屏幕宽高
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, ispic stays false and playpath stays empty, so the video path is
            // taken.
            ispic = bundle.getBoolean("ispic");
            playpath = bundle.getString("path");
        }
        boochateditcrop_imageview = (ImageView) findViewById(R.id.boochateditcrop_imageview);
        boochateditcrop_textureview = (TextureView) findViewById(R.id.boochateditcrop_textureview);
        boochateditcrop_back = (ImageButtonDefind) findViewById(R.id.boochateditcrop_back);
        boochateditcrop_rotate = (ImageButtonDefind) findViewById(R.id.boochateditcrop_rotate);
        boochateditcrop_square = (Button) findViewById(R.id.boochateditcrop_square);
        boochateditcrop_full = (Button) findViewById(R.id.boochateditcrop_full);
        boochateditcrop_contiueshare = (Button) findViewById(R.id.boochateditcrop_contiueshare);
        boochateditcrop_textureviewlay = (LinearLayout) findViewById(R.id.boochateditcrop_textureviewlay);
        boochat_edittsloadlay = (RelativeLayout) findViewById(R.id.boochat_edittsloadlay);
        // The overlay swallows touches while the export runs.
        boochat_edittsloadlay.setOnTouchListener(OnTouch_lay);
        if (!ispic) {
            boochateditcrop_textureview.setVisibility(View.VISIBLE);
            initTextureView();
            boochateditcrop_textureview.setOnTouchListener(OnTouch_MoveVideo);
            // The output file name is reserved now; a video is written as .mp4 and a picture gets
            // a .jpg name.
            File mediaFile = getOutputMediaFile(MEDIA_TYPE_VIDEO);
            strLocalPath = mediaFile == null ? null : mediaFile.getPath();
        } else {
            boochateditcrop_imageview.setVisibility(View.VISIBLE);
            initTextureImageView();
            boochateditcrop_imageview.setOnTouchListener(OnTouch_MovePic);
            File mediaFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            strLocalPath = mediaFile == null ? null : mediaFile.getPath();
        }
        boochateditcrop_rotate.setOnClickListener(ButtonOnClick);
        boochateditcrop_square.setOnClickListener(ButtonOnClick);
        boochateditcrop_full.setOnClickListener(ButtonOnClick);
        boochateditcrop_back.setOnClickListener(ButtonOnClick);
        boochateditcrop_contiueshare.setOnClickListener(ButtonOnClick);

        // The rotate button is hidden, so jd stays 0 on every path that can be reached from the
        // screen.
        boochateditcrop_rotate.setVisibility(View.GONE);//隐藏旋转按钮
        Intent i = getIntent();
        i.getStringExtra("uName");
        i.getShortExtra("uAge", (short) 0);

    }

    /**
     * 初始化视频窗口
     */
    private void initTextureView() {
        // Makes the container a width × width square with a white background, so the area around a
        // fitted frame comes out white.
        RelativeLayout.LayoutParams Rlaypar = new RelativeLayout.LayoutParams(
                mSceenWidth, mSceenWidth);
        boochateditcrop_textureviewlay.setLayoutParams(Rlaypar);
        boochateditcrop_textureviewlay.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(mSceenWidth, (int) (mSceenHeight));
        // Puts the 1920-tall view (for width 1080) at -420 so the square shows its middle section.
        Llaypar.topMargin = (int) -((mSceenHeight) / 2 - mSceenWidth / 2.0f);
        boochateditcrop_textureview.setLayoutParams(Llaypar);
        boochateditcrop_full.setTextColor(Color.rgb(27, 27, 27));
        boochateditcrop_square.setTextColor(Color.rgb(246, 57, 61));
        // Playback starts only once onSurfaceTextureAvailable supplies a surface.
        boochateditcrop_textureview.setSurfaceTextureListener(BooChatEditCrop.this);
    }

    /**
     * 初始化图片窗口
     */
    private void initTextureImageView() {
        RelativeLayout.LayoutParams Rlaypar = new RelativeLayout.LayoutParams(
                mSceenWidth, mSceenWidth);
        boochateditcrop_textureviewlay.setLayoutParams(Rlaypar);
        boochateditcrop_textureviewlay.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams Llaypar = new LinearLayout.LayoutParams(mSceenWidth, (int) (mSceenHeight));
        Llaypar.topMargin = (int) -((mSceenHeight) / 2 - mSceenWidth / 2.0f);
        boochateditcrop_imageview.setLayoutParams(Llaypar);
        boochateditcrop_full.setTextColor(Color.rgb(27, 27, 27));
        boochateditcrop_square.setTextColor(Color.rgb(246, 57, 61));
        // The picture is decoded at full size; nothing is shown if decoding fails.
        bitsrc = BitmapFactory.decodeFile(playpath);
        boochateditcrop_imageview.setImageBitmap(bitsrc);
        // Starts movey at the centring offset (-420 for width 1080), so saving without dragging
        // exports the centred crop.
        movey = (int) -((mSceenHeight) / 2 - mSceenWidth / 2.0f);
    }

    /**
     * 处理数据
     */
    private void createVieoWater() {
        // Clears state left on the shared transcoder instances before this export sets its own
        // values.
        initMediaTranscoder();
        // The preview player is stopped and released before transcoding begins.
        stopplay();
        boochat_edittsloadlay.setVisibility(View.VISIBLE);
        // Blank canvas sized from appcs screen values; the watermark is drawn into it at a
        // position matching the crop and handed to the transcoder as one overlay.
        appcs.waterBit = Bitmap.createBitmap((int) appcs.screenWdith, (int) appcs.screenHeight,
                Bitmap.Config.ARGB_8888);
        MediaTranscoder.getInstance().setCloseAudio(appcs.iscloseAudio);
        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double progress) {

            }

            @Override
            public void onTranscodeCompleted() {
                scanFileAsync(strLocalPath);
                // Waits 1000 ms before message 0 starts the share.
                loveMessageHandler.sendEmptyMessageDelayed(0, 1000);

            }

            @Override
            public void onTranscodeCanceled() {
                boochat_edittsloadlay.setVisibility(View.INVISIBLE);
                Toast.makeText(BooChatEditCrop.this, "cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTranscodeFailed(Exception exception) {
                boochat_edittsloadlay.setVisibility(View.INVISIBLE);
                Toast.makeText(BooChatEditCrop.this, "error", Toast.LENGTH_LONG).show();
            }
        };
        MediaTranscoder.getInstance().setfullstate(isfull);
        float gress = 0;
        // Sideways angles are swapped for the transcoder: (90 + 180) % 360 = 270 and (270 + 180) %
        // 360 = 90; 0 and 180 pass through unchanged.
        if (jd == 90 || jd == 270) {
            gress = (jd + 180) % 360;
        } else
            gress = jd;
        //处理移动问题
        if (isfull) {
            // The sign of the pan offset passed to the transcoder flips when
            // AppcationClass.isdefultCamera is set.
            if (AppcationClass.isdefultCamera)
                MediaTranscoder.getInstance().setMove(-movey);
            else
                MediaTranscoder.getInstance().setMove(movey);
        }
        // 0 is sent to the transcoder as 360, so from here gress is 90, 180, 270 or 360.
        if (gress == 0) gress = 360;
        MediaTranscoder.getInstance().setrotate(gress);
        Paint paint = new Paint();
        Canvas can = new Canvas(appcs.waterBit);
        //4种角度
        if (gress == 180) {
            Matrix matrix = new Matrix();
            matrix.preRotate(180f, watermark.getWidth() / 2, watermark.getHeight() / 2);
            if (!isfull)
                matrix.postTranslate(0, mSceenHeight - watermark.getHeight());
            else {
                movey = (float) boochateditcrop_textureview.getTop() / mSceenHeight;
                // For width 1080 and top -420: movey = -0.21875, and y = 0.78125 × 1920 −
                // watermark height = 1500 − watermark height.
                matrix.postTranslate(0, Math.abs((1 - Math.abs(movey)) * mSceenHeight) - watermark.getHeight());
            }
            can.drawBitmap(watermark, matrix, paint);
        } else if (gress == 360 || gress == 0) {
            Matrix matrix = new Matrix();
            if (!isfull)
                matrix.preTranslate(appcs.waterBit.getWidth() - watermark.getWidth(), Math.abs(movey * mSceenHeight));
            else {
                movey = (float) boochateditcrop_textureview.getTop() / mSceenHeight;
                // A near-zero offset is raised to 0.01, so with the view at the top the watermark
                // sits 0.01 × 1920 = 19.2 pixels down rather than at 0.
                if (Math.abs(movey) < 0.01f)
                    movey = 0.01f;
                matrix.postTranslate(appcs.waterBit.getWidth() - watermark.getWidth(), Math.abs(Math.abs(movey) * mSceenHeight));
            }
            can.drawBitmap(watermark, matrix, paint);
        } else if (gress == 90) {
            Matrix matrix = new Matrix();
            // Rotating a non-square watermark about its centre shifts its bounds by half the
            // width−height difference, which the translations below add back.
            matrix.postRotate(90f, watermark.getWidth() / 2, watermark.getHeight() / 2);
            if (!isfull)
                matrix.postTranslate(mSceenWidth - watermark.getWidth(), mSceenHeight - watermark.getHeight() - 15 * appcs.density);
            else {
                // Left as a fraction of mSceenHeight, plus (H − c) / H and minus the centring
                // fraction (H/2 − c/2) / H. For H 1920, c 1080 and left 0: 0 + 0.4375 − 0.21875 =
                // 0.21875.
                movey = (float) boochateditcrop_textureview.getLeft() / mSceenHeight;
                movey += (mSceenHeight - boochateditcrop_textureviewlay.getHeight()) / mSceenHeight - ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                        .getHeight() / 2.0f) / mSceenHeight;
                matrix.postTranslate(mSceenWidth - watermark.getWidth() + (watermark.getWidth() - watermark.getHeight()) / 2, Math.abs((1 - Math.abs(movey)) * mSceenHeight - watermark.getHeight()) - (watermark.getWidth() - watermark.getHeight()) / 2);
            }
            can.drawBitmap(watermark, matrix, paint);
        } else if (gress == 270) {
            Matrix matrix = new Matrix();
            matrix.postRotate(270f, watermark.getWidth() / 2, watermark.getHeight() / 2);
            // At 270° in fit mode the watermark sits at the top left, moved down by 15
            // density-scaled pixels.
            if (!isfull)
                matrix.postTranslate(0, 0 + 15 * appcs.density);
            else {
                movey = (float) boochateditcrop_textureview.getLeft() / mSceenHeight;
                movey += (mSceenHeight - boochateditcrop_textureviewlay.getHeight()) / mSceenHeight - ((mSceenHeight) / 2 - boochateditcrop_textureviewlay
                        .getHeight() / 2.0f) / mSceenHeight;
                matrix.postTranslate(-(watermark.getWidth() - watermark.getHeight()) / 2, Math.abs(Math.abs(movey) * mSceenHeight + (watermark.getWidth() - watermark.getHeight()) / 2));
            }
            can.drawBitmap(watermark, matrix, paint);
        }

        // Under this flag the whole overlay is turned 90° one way or the other, depending on
        // appcs.flipHorizontal; createBitmap returns a new bitmap with width and height swapped.
        if (AppcationClass.isdefultCamera) {
            Matrix matrix = new Matrix();
            if (!appcs.flipHorizontal)
                matrix.postRotate(-90);
            else
                matrix.postRotate(90);
            appcs.waterBit = Bitmap.createBitmap(appcs.waterBit, 0, 0, appcs.waterBit.getWidth(), appcs.waterBit.getHeight(), matrix, true);
        }
        MediaTranscoder.getInstance().setWaterMark(appcs.waterBit);
        // Turns on cropping and passes both ratios, mSceenHeight / mSceenWidth = 16/9 and its
        // inverse 9/16, for the transcoder's scaling.
        MediaTranscoder.getInstance().setcrop(true);
        MediaTranscoder.getInstance().setsceenscale1(mSceenHeight / mSceenWidth);//提供处理系数
        MediaTranscoder.getInstance().setsceenscale2(mSceenWidth / mSceenHeight);
        MediaTranscoder.getInstance().setdefaultcamera(WopConstant.isdefultCamera);
        try {

            // Transcodes playpath into strLocalPath with a width × width output strategy; listener
            // callbacks drive the overlay and the share message.
            mFuture = MediaTranscoder.getInstance().transcodeVideo(playpath, strLocalPath,
                    MediaFormatStrategyPresets.createAndroid720pStrategy(mSceenWidth, mSceenWidth), listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化编辑环境
     */
    private void initMediaTranscoder() {
        // Resets the watermark, the stick state and the crop engine's flip flag on these shared
        // instances before each export.
        MediaTranscoder.getInstance().setWaterMark(null);
        MediaTranscoder.getInstance().setStickState(false);
        Edit_CropVideo.getInstance().setfilp(false);
    }

    /**
     * 处理数据
     */
    private void getbit(final float rotate, final float move) {
        // The overlay is shown on the calling thread before the drawing work moves to a background
        // thread.
        boochat_edittsloadlay.setVisibility(View.VISIBLE);
        Thread th = new Thread() {
            public void run() {
                // The output is a white square mSceenWidth on each side, so any area the picture
                // does not cover stays white.
                Bitmap bitmapsave = Bitmap.createBitmap(mSceenWidth, mSceenWidth, Bitmap.Config.ARGB_8888);
                Canvas can = new Canvas(bitmapsave);
                Paint paint = new Paint();
                Matrix matrix = new Matrix();
                can.drawColor(Color.WHITE);
                // Square mode: the scale makes the bitmap width equal the screen width (a
                // 3000-wide picture scales by 0.36 at width 1080), then move shifts it up by the
                // pixel offset taken from the view. The watermark goes at the top right.
                if (isfull) {
                    float width = bitsrc.getWidth();
                    matrix.setScale(mSceenWidth / width, mSceenWidth
                            / width);
                    matrix.postTranslate(0, move);
                    can.drawBitmap(bitsrc, matrix, paint);
                    can.drawBitmap(watermark, mSceenWidth - watermark.getWidth(), 0, paint);
                } else {
                    // Fit mode: the scale makes the bitmap height equal the square side, and the
                    // horizontal shift centres a 9:16 frame, (1080 − 607.5) / 2 = 236.25, with the
                    // watermark at that frame's right edge.
                    float top = 0;
                    float src=mSceenWidth;
                    float dest=mSceenWidth * (mSceenWidth / mSceenHeight);
                    float bitwidth=bitsrc.getHeight();

                    matrix.postScale( mSceenWidth / bitwidth, mSceenWidth / bitwidth);
                    matrix.postTranslate((mSceenWidth - mSceenWidth
                            * (mSceenWidth / mSceenHeight))
                            / 2, top);
                    can.drawBitmap(bitsrc, matrix, paint);
                    can.drawBitmap(watermark, mSceenWidth-watermark.getWidth()-((mSceenWidth - mSceenWidth
                            * (mSceenWidth / mSceenHeight))
                            / 2), top, paint);
                }
                File saveFile = new File(strLocalPath);
                try {
                    // Any failure here is ignored; FileOutputStream below creates the file if it
                    // is missing.
                    saveFile.createNewFile();
                } catch (IOException e1) {
                }
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(saveFile);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    // Message 1 hides the overlay and reports the error on the main thread.
                    loveMessageHandler.sendEmptyMessage(1);
                    return;
                }
                // Written as PNG, where the quality value of 100 has no effect because PNG is
                // lossless.
                bitmapsave.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                try {
                    fOut.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    fOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // The temporary bitmap is recycled once written; bitsrc is kept for further
                // exports.
                bitmapsave.recycle();
                scanFileAsync(strLocalPath);
                // Message 0 is handled on the main looper, so the overlay and the share start run
                // on the UI thread.
                loveMessageHandler.sendEmptyMessageDelayed(0, 0);
            }

            ;
        };
        th.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // startpaly needs a non-null previewSurface, so playback can start only after this point.
        previewSurface = new Surface(surface);
        try {
            startpaly();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 拼接出存储路径
     */
    private File getOutputMediaFile(int type) {
        // Returns null when the folder neither exists nor can be created, and also for any type
        // other than the two constants.
        File file = null;
        String strpath = Environment.getExternalStorageDirectory()
                + getResources().getString(R.string.BooChat);
        File mediaStorageDir = new File(strpath);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        } else {
            // Names have one-second resolution, so two calls in the same second produce the same
            // name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            if (type == MEDIA_TYPE_IMAGE)
                file = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            else if (type == MEDIA_TYPE_VIDEO)
                file = new File(mediaStorageDir.getPath() + File.separator
                        + "VID_" + timeStamp + ".mp4");
        }
        return file;
    }

    public void scanFileAsync(String filePath) {
        // Asks the media scanner to index one file so galleries and other apps can see it.
        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopplay checks for null, so calling it again after onPause is harmless.
        stopplay();
        boochateditcrop_textureview.destroyDrawingCache();
    }

    /**
     * Stops only a playing player but always releases it, and then clears the field so startpaly
     * can build a new one.
     */
    private void stopplay() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Set when the surface becomes available and kept across pauses, so onResume can restart
     * playback on it.
     */
    Surface previewSurface = null;


    private void startpaly() throws IOException {
        // Does nothing until the surface exists or while a player is already active; on the
        // picture path previewSurface stays null, so this never plays.
        if (mMediaPlayer == null && previewSurface != null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(playpath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaPlayer.setSurface(previewSurface);
            // prepare is synchronous, so the player can start straight after it.
            mMediaPlayer.prepare();
            // Looping keeps the preview running until the screen is paused or the export begins.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.start();
        }
    }

    /**
     * Consumes every touch on the overlay so the views beneath can't receive it.
     */
    private View.OnTouchListener OnTouch_lay = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility") @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player whenever the screen leaves the foreground.
        stopplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rebuilds the player when the screen comes back; on first launch the surface usually
            // isn't ready yet and this does nothing.
            startpaly();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
