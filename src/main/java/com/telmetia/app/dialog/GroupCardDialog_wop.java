/*
 * Shows a group's card (name and circular avatar from the local database record keyed by groupid)
 * and, when the share button is pressed, produces an image of that card and sends it to friends as
 * a share. The click handler picks one of three paths: reuse a stored group card path, save a
 * still screenshot of the card on a worker thread (createPic), or build an animated GIF that lays
 * each frame of the local avatar GIF onto a screenshot (createGif). When these paths complete they
 * post message 0, whose handler sends the share with the shared path field, hides the progress bar
 * and dismisses. The isclick flag stops a touch on the card from closing the dialog while a share
 * is being prepared.
 */
package com.telmetia.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.util.EMSendUtil;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.gifencoder.AnimatedGifEncoder;
import com.telmetia.friendssdk.localalgorithm.util.BitmapManagement;
import com.telmetia.friendssdk.localalgorithm.util.ViewUtils;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.norsavik.customfilter.appcs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.other.GifImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mytypeface.BooButton;
import mytypeface.BooTextView;

public class GroupCardDialog_wop extends Dialog{
    private BooButton dialogButtonSetting = null;
    private BooTextView me_headshare_ti = null;
    private ImageView me_myfriends_info_avater;
    private TextView me_myfriends_info_username;
    private RelativeLayout boochat_my_tx = null;
    private ImageView test = null;
    private ProgressBar boochat_my_head_headbackload = null;
    private OnGroupCardBackListener listener;
    private EaseUser mEaseUser = null;
    private RelativeLayout boochat_my_txlayall = null;
    /**
     * Used both as the database key for the card's record and as the share target passed to
     * EMSendUtil.
     */
    private String groupid = "";
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * created the dialog, so the share and dismiss run there even when a worker posts. Message 0
     * is the only case handled; it clears isclick before sending, and path is still null if no
     * image was produced, as when no record exists or the screenshot save failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isclick = false;
                    {
                        EMSendUtil.sendShareToFriends(mActivity,"",path,groupid);
                        boochat_my_head_headbackload.setVisibility(View.INVISIBLE);
                        dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * True from a share-button press until message 0 is handled; while true, touches on the card
     * do not close the dialog.
     */
    private boolean isclick = false;
    /**
     * Written from worker threads and read in the handler; a worker that sets it does so before
     * posting message 0, which orders the write before the read.
     */
    String path = null;
    private Activity mActivity;
    public GroupCardDialog_wop(Activity context, boolean cancelable, String groupid, OnGroupCardBackListener listener){
        super(context, R.style.dialog);
        mActivity = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.w_group_card_dialog, null);
        this.setContentView(view);
        setCancelable(cancelable);
        this.groupid = groupid;
        this.boochat_my_head_headbackload=(ProgressBar)view.findViewById(R.id.boochat_my_head_headbackload);
        me_myfriends_info_avater=(ImageView)view.findViewById(R.id.boochat_may_qrcode_usernameicon);
        me_myfriends_info_username=(TextView)view.findViewById(R.id.boochat_may_qrcode_usernametext);
        dialogButtonSetting = view.findViewById(R.id.dialogButtonSetting);
        boochat_my_tx= view.findViewById(R.id.me_headshare_lay);
        boochat_my_txlayall= view.findViewById(R.id.boochat_my_txlayall);
        // The record is read once at construction; mEaseUser stays null if none exists, which
        // changes both the display and the share path.
        BoomDBManager dbManager = BoomDBManager.getInstance(BooApplication.applicationContext);
        mEaseUser = dbManager.getUserInfo(groupid);

        me_headshare_ti = view.findViewById(R.id.me_headshare_ti);
        me_headshare_ti.setVisibility(View.INVISIBLE);
        test = view.findViewById(R.id.test);
        // Any touch on the card closes the dialog unless a share is under way. The listener's
        // onOk(null) runs here and once more inside dismiss. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isclick){
                    listener.onOk(null);
                    dismiss();
                }
                return false;
            }
        });
        dialogButtonSetting.setText(context.getResources().getString(R.string.group_share_friends));
        // With no record, the name and avatar keep whatever the layout provides.
        if (mEaseUser!=null) {
            me_myfriends_info_username.setText(mEaseUser.getBooname());
            loadHeadIcon(mEaseUser.getAvatar());
        }
        dialogButtonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isclick and disabling the button before any work blocks a second press
                // or a background touch from starting another share or closing the dialog
                // mid-work; the button is never re-enabled because the dialog closes once the
                // share is sent.
                isclick = true;
                dialogButtonSetting.setEnabled(false);
                boochat_my_head_headbackload.setVisibility(View.VISIBLE);
                // With no user record for groupid the share is sent as text only, which looks the
                // group up again, and the dialog closes.
                if (mEaseUser!=null){
                    // A non-empty stored group card path is shared as it is, with no image work.
                    if (mEaseUser.getGroup_card()!=null&&!mEaseUser.getGroup_card().equals("")){
                        path = mEaseUser.getGroup_card();
                        handler.sendEmptyMessage(0);
                    }else{
                        // Without an avatar URL or a local avatar file a still screenshot of the
                        // whole card is saved; otherwise the local avatar file is treated as a GIF
                        // and animated onto the card.
                        if(mEaseUser.getAvatar() == null || mEaseUser.getAvatar().trim().length() == 0 || mEaseUser.getLocalavatar() == null || !new File(mEaseUser.getLocalavatar()).isFile()) {
                            createPic();
                        } else {
                            createGif(mEaseUser.getLocalavatar());
                        }
                    }
                }else{
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }
    public interface OnGroupCardBackListener{
        void onOk(Bitmap bitmap);
    }

    /**
     * Captures the whole card layout off the UI thread, saves it through
     * BitmapManagement.saveToSDCard and stores the returned location in path. A save IOException
     * is only printed and message 0 is still posted, so the share goes out with path left null.
     * Any other exception, for example from the screenshot, is only logged: no message is posted,
     * so the progress bar stays shown and the dialog stays open.
     */
    private void createPic(){
        Thread thread = new Thread(){
            public void run() {
                try{
                    final Bitmap bittmp = ViewUtils.printScreen(boochat_my_txlayall);
                    try {
                        path = BitmapManagement.saveToSDCard(mActivity,bittmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }catch (Exception e) {
                    Log.e("error", "error");
                    e.printStackTrace();
                }
            };
        };
        thread.start();
    }

    /**
     * Builds an animated card. For each frame of the local avatar GIF it copies a screenshot of
     * the inner card area, crops the frame to a circle, centres it with the avatar ring bitmap on
     * the copy, scales the result to 300 px high and adds it to a GIF encoded in memory. The
     * encoder is set to repeat 0 with a 200 ms delay per frame. The finished bytes go to a
     * timestamp-named .gif file whose path is then shared.
     */
    private void createGif(String localAvatar){
        Thread thread = new Thread(){
            public void run() {
                try{
                    final Bitmap bittmp = ViewUtils.printScreen(boochat_my_tx);
                    Bitmap bit = null;
                    Matrix matrix = null;
                    // headwidth is the laid-out width of the avatar view in pixels; the ring mask
                    // and every frame are scaled so that their height equals it.
                    int headwidth =me_myfriends_info_avater.getWidth();
                    Bitmap bitmask = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.boocode_avatar_bg);
                    {
                        // The scale is uniform and based on height: with headwidth 180 and a
                        // 240×240 mask, bl = 0.75 and the mask becomes 180×180.
                        float bl = (float)headwidth / (float)bitmask.getHeight();
                        Matrix matrix1 = new Matrix();
                        matrix1.setScale(bl, bl);
                        bitmask = Bitmap.createBitmap(bitmask, 0, 0, bitmask.getWidth(), bitmask.getHeight(), matrix1, false);
                    }
                    File file = new File(localAvatar);
                    InputStream in = null;
                    try {
                        in = new FileInputStream(file);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    AnimatedGifEncoder localAnimatedGifEncoder = new AnimatedGifEncoder();
                    localAnimatedGifEncoder.start(baos);
                    localAnimatedGifEncoder.setRepeat(0);
                    localAnimatedGifEncoder.setDelay(200);
                    // Frames are requested by index only after read has consumed the avatar file
                    // stream; the frame count bounds the loop.
                    GifImageDecoder gifDecoder = new GifImageDecoder();
                    try {
                        gifDecoder.read(in);
                        int size = gifDecoder.getFrameCount();
                        for (int i=0;i<size;i++ ){
                            // Each frame starts from a fresh mutable copy of the same screenshot,
                            // so avatars from earlier frames never pile up on later ones.
                            Bitmap bittemp = bittmp.copy(bittmp.getConfig(), true);
                            bit = gifDecoder.getFrame(i);
                            {
                                // For example, a 100×100 frame with headwidth 150 gives bl = 1.5
                                // and becomes 150×150.
                                float bl = (float)headwidth / (float)bit.getHeight();
                                matrix = new Matrix();
                                matrix.setScale(bl, bl);
                                bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, false);
                            }
                            // Drawing an opaque disc first and then the frame with SRC_IN keeps
                            // only the frame pixels inside the disc, which leaves the corners
                            // transparent. The centre and radius all use width/2, so the disc
                            // fills a square frame.
                            Bitmap target = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(target);
                            Paint paint = new Paint();
                            canvas.drawCircle(bit.getWidth() / 2, bit.getWidth() / 2, bit.getWidth() / 2, paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(bit, 0, 0, paint);
                            bit.recycle();
                            {
                                Canvas can = new Canvas(bittemp) ;
                                Paint paint1 = new Paint();
                                // left and top centre the ring mask on the screenshot copy; the
                                // avatar is drawn at that point first and the ring over it, both
                                // shifted up by 40/appcs.density. For example, a 600×400 copy and
                                // a 180×180 mask give left 210 and top 110 before the shift.
                                int left = (bittemp.getWidth() - bitmask.getWidth())/2;
                                int top = (bittemp.getHeight() - bitmask.getHeight())/2;
                                can.drawBitmap(target, left, top-40/appcs.density, paint1);
                                can.drawBitmap(bitmask, left, top-40/appcs.density, paint1);
                            }
                            target.recycle();
                            {
                                // Every output frame is fixed at 300 px high; a 600×400 frame
                                // scales by 0.75 to 450×300.
                                float bl = (float)300 / (float)bittemp.getHeight();
                                Matrix matrix2 = new Matrix();
                                matrix2.setScale(bl, bl);
                                bittemp = Bitmap.createBitmap(bittemp, 0, 0, bittemp.getWidth(), bittemp.getHeight(), matrix2, false);
                            }
                            localAnimatedGifEncoder.addFrame(bittemp);
                        }
                        // The shared screenshot and mask are recycled only after every frame has
                        // been built from them.
                        bittmp.recycle();
                        bitmask.recycle();
                        // finish completes the GIF inside baos; nothing is written to disk before
                        // this point.
                        localAnimatedGifEncoder.finish();
                        Date date = new Date();
                        // Names have one-second resolution, so two GIFs made within the same
                        // second get the same file name.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        String filename = format.format(date) + ".gif";
                        // Files go to a photo folder under the app-specific external files
                        // directory, created with mkdir when it is absent.
                        String str = mActivity.getExternalFilesDir(null).getPath() + "/photo";
                        File file1 = new File(str);
                        if(!file1.exists()) {
                            file1.mkdir();
                        }
                        // path is set before the write, so if writing fails the IOException is
                        // only printed and the share still uses this path.
                        path = str + "/" + filename;
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(path);
                            baos.writeTo(fos);
                            baos.flush();
                            fos.flush();
                            baos.close();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(0);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // The share still goes out, without the card, so the dialog closes.
                        handler.sendEmptyMessage(0);
                    }
                }catch (Exception e) {
                    Log.e("error", "error");
                    e.printStackTrace();
                }
            };
        };
        thread.start();
    }
    /**
     * A non-empty value is loaded through Glide and cropped to a circle, with the group default
     * image shown as placeholder and on error; a null or empty value shows the default image
     * without the circle crop.
     */
    private void loadHeadIcon(String localAvatar) {
        if(localAvatar != null && !localAvatar.equals("")) {
            Glide.with(mActivity).load(localAvatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.drawable.group_user_defy).placeholder(R.drawable.group_user_defy)).into(me_myfriends_info_avater);
        } else {
            Glide.with(mActivity).load(R.drawable.group_user_defy).into(me_myfriends_info_avater);
        }
    }
    @Override
    public void show() {
        super.show();
    }
    /**
     * Every dismissal, including the one after sending, reports to the listener with a null
     * bitmap, so callers never receive an image through onOk.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            listener.onOk(null);
        }
    }
}
