/*
 * Edits caption text over an animated sticker and writes the frames, with or without the caption,
 * as PNG files. loadView sizes the layout from the sticker's metrics, and the first layout pass
 * starts decoding the sticker's webp through AnimatedPlay. The decode callback shows a frame,
 * opens the keyboard and reveals the done button after a second. Pressing done snapshots the text
 * layout and scales it by 0.7. It then draws that text onto the frames inside the sticker's loop
 * range and saves every frame on its own thread. loadindex counts finished saves. Once all are
 * done, handler message 0 dismisses the loading dialog and notifies the listener, and initData
 * resets the view for another sticker.
 */
package com.telmetia.chat.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.app.dialog.LoadingDialog;
import com.telmetia.chat.R;
import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;
import com.norsavik.customfilter.appcs;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.other.AndroidBug5497Workaround;
import com.other.InputMethodHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BOOStick_TextEdit extends FrameLayout {
    private Context mContext = null;
    private BooChat_Stick_Detailed mBooChat_Stick_Detailed = null;
    private RelativeLayout boochat_anim_text_lay = null;
    private RelativeLayout boochat_edit_text_lay = null;
    private ImageView mImageView = null;
    private ImageButton boochat_edit_text_done = null;
    private InputMethodHelper mInputMethodHelper = null;
    private int viewindex = 0;
    private boolean isback = false;

    /**
     * Runs on the main looper, so the save threads can post here to touch views and the dialog.
     */
    private Handler loveMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 ends a save batch and message 1 shows the sticker's last decoded
                    // frame.
                    mLoadingDialog.dismiss();
                    if (mIBOOStick_TextEditListener != null)
                        mIBOOStick_TextEditListener.sucess(mBooChat_Stick_Detailed, viewindex);
                    AndroidBug5497Workaround.close();
                    break;
                case 1:
                    loadimage();
                    break;
            }
        }
    };
    private View mViewMain = null;
    private SimpleDraweeView mSimpleDraweeView = null;
    private EditText boochat_edit_text = null;
    private int loadviewindex = 0;
    private LoadingDialog mLoadingDialog = null;
    private String strPath = null;
    private Bitmap TextBitmap = null;
    private Bitmap bitmap = null;
    private int Childsize = 0;
    private View.OnClickListener ViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isback) {
            }
            // The keyboard and cursor are hidden before the snapshot so neither appears in the
            // captured text image.
            mInputMethodHelper.hideInputMethod(boochat_edit_text);
            // Disabling the button stops repeated taps from starting a second batch; initData
            // enables it again.
            v.setEnabled(false);
            // Resets the completion counter that saveMyBitmap's threads increment for this batch.
            loadindex = 0;
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
            boochat_edit_text.setCursorVisible(false);
            boochat_edit_text_lay.setDrawingCacheEnabled(true);
            Bitmap bit1 = boochat_edit_text_lay.getDrawingCache();
            // The drawing cache is only turned on long enough to read it, and a mutable copy is
            // kept because the cache belongs to the view.
            TextBitmap = bit1.copy(bit1.getConfig(), true);
            boochat_edit_text_lay.setDrawingCacheEnabled(false);
            Paint paint = new Paint();
            // The count is read from the list at viewindex, while the loop below reads entries
            // from the last list, at index size - 1.
            Childsize = StickDetailedClass.getInstance().ArrayStickDetiled.get(viewindex).size();
            int size = StickDetailedClass.getInstance().ArrayStickDetiled.size();
            // With no frames, no save thread runs to send the completion message, so it is sent
            // here directly.
            if (Childsize == 0)
                loveMessageHandler.sendEmptyMessageDelayed(0, 200);
            Matrix mMatrix = new Matrix();
            // Text and frames are scaled by the same 0.7 matrix so they line up at the origin; for
            // example, a 400x300 text layer becomes 280x210.
            mMatrix.setScale(0.7f, 0.7f);
            TextBitmap = Bitmap.createBitmap(TextBitmap, 0, 0, TextBitmap.getWidth(), TextBitmap.getHeight(), mMatrix,
                    true);
            for (int i = 0; i < Childsize; i++) {
                // Only frames whose Dyindex lies in the half-open range (i_loop_from, i_loop_end]
                // get the caption; with from 2 and end 5, that means frames 3, 4 and 5.
                if ((StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getDyindex() > mBooChat_Stick_Detailed.mStick_DetailedClass.i_loop_from) &&
                        (StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getDyindex() <= mBooChat_Stick_Detailed.mStick_DetailedClass.i_loop_end)) {
                    File file = new File(StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getPath());
                    int childindex = StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getDyindex();
                    int groupindex = StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getGroupindex();
                    bitmap = AnimatedPlay.getInstance(mContext).getbit(groupindex, childindex);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
                    // The composite is drawn with the frame first and the text layer on top, so
                    // the text covers the frame.
                    Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                    if (bitmap != null) {
                        Canvas canvas = new Canvas(bit);
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        canvas.drawBitmap(TextBitmap, 0, 0, paint);
                        if (bit1 != null && !bit1.isRecycled()) {
                            bit1.recycle();
                        }
                        // The entry's path is used as a directory, and the file name joins i and
                        // viewindex; for example, i 3 and viewindex 1 give "31.png".
                        saveMyBitmap(file.getPath() + "/" + String.valueOf(i) + viewindex + ".png", bit, i, true);
                    }

                } else {
                    File file = new File(StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getPath());
                    int childindex = StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getDyindex();
                    int groupindex = StickDetailedClass.getInstance().ArrayStickDetiled.get(size - 1).get(i).getGroupindex();
                    Bitmap bit = AnimatedPlay.getInstance(mContext).getbit(groupindex, childindex);
                    // Frames outside the range are saved as "i.png" without text, and passing true
                    // makes the decoded frame get recycled after it is written.
                    saveMyBitmap(file.getPath() + "/" + String.valueOf(i) + ".png", bit, i, true);
                }
            }
        }
    };
    private int loadindex = 0;
    private IBOOStick_TextEditListener mIBOOStick_TextEditListener = null;
    private View.OnTouchListener OnTouch_lay = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes every touch on the main view so that touches do not reach the views behind
            // this overlay.
            return true;
        }
    };

    /**
     * The sticker and index are stored before loadView, because loadView reads the sticker's size
     * and text-frame metrics.
     */
    public BOOStick_TextEdit(Context context, BooChat_Stick_Detailed booChat_Stick_Detailed, int view) {
        super(context);
        this.mContext = context;
        mBooChat_Stick_Detailed = booChat_Stick_Detailed;
        viewindex = view;
        loadView();
    }

    /**
     * Prepares a reused view for another sticker: it clears the previous image and text and starts
     * decoding the new webp. The done button stays hidden until the AnimatedPlay callback reveals
     * it.
     */
    public void initData(BooChat_Stick_Detailed booChat_Stick_Detailed, int view) {
        isback = false;
        mBooChat_Stick_Detailed = booChat_Stick_Detailed;
        mSimpleDraweeView.setVisibility(VISIBLE);
        boochat_edit_text_done.setVisibility(INVISIBLE);
        mImageView.setImageBitmap(null);
        boochat_edit_text = (EditText) mViewMain.findViewById(R.id.boochat_edit_text);
        boochat_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        boochat_edit_text.setCursorVisible(true);
        boochat_edit_text.setText("");
        viewindex = view;
        strPath = getDataFolderPath() + mBooChat_Stick_Detailed.name + "/" + mBooChat_Stick_Detailed.name + ".webp";
        AnimatedPlay.getInstance(mContext).PlayDecode1(mSimpleDraweeView, strPath);
        boochat_edit_text_done.setEnabled(true);
        boochat_edit_text_done.setVisibility(GONE);
    }

    private void loadView() {
        isback = false;
        mInputMethodHelper = new InputMethodHelper(mContext);
        mViewMain = View.inflate(mContext, R.layout.boochat_edit_text, null);
        addView(mViewMain);
        mViewMain.setOnTouchListener(OnTouch_lay);
        boochat_anim_text_lay = (RelativeLayout) mViewMain.findViewById(R.id.boochat_anim_text_lay);
        mImageView = (ImageView) mViewMain.findViewById(R.id.boochast_anim_image);
        boochat_edit_text_lay = (RelativeLayout) mViewMain.findViewById(R.id.boochat_edit_text_lay);
        boochat_edit_text = (EditText) mViewMain.findViewById(R.id.boochat_edit_text);
        boochat_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        boochat_edit_text_done = (ImageButton) mViewMain.findViewById(R.id.boochat_edit_text_done);
        boochat_edit_text_done.setOnClickListener(ViewOnClick);
        boochat_edit_text.setLongClickable(false);
        boochat_edit_text.setTextIsSelectable(false);

        RelativeLayout.LayoutParams laypams = new RelativeLayout.LayoutParams(mBooChat_Stick_Detailed.mStick_DetailedClass.f_image_width, mBooChat_Stick_Detailed.mStick_DetailedClass.f_image_height);
        // The top margin is 100 density-independent units, converted to pixels with appcs.density.
        laypams.topMargin = (int) (100 * appcs.density);
        laypams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        boochat_anim_text_lay.setLayoutParams(laypams);
        // Both layouts share one params object, so the animation area and the captured text area
        // have the same size and position.
        boochat_edit_text_lay.setLayoutParams(laypams);
        mSimpleDraweeView = new SimpleDraweeView(mContext);
        // The decode target is kept at 1x1 pixel, and frames are displayed through mImageView
        // instead.
        RelativeLayout.LayoutParams laypams1 = new RelativeLayout.LayoutParams(1, 1);
        mSimpleDraweeView.setLayoutParams(laypams1);
        boochat_anim_text_lay.addView(mSimpleDraweeView);
        strPath = getDataFolderPath() + mBooChat_Stick_Detailed.name + "/" + mBooChat_Stick_Detailed.name + ".webp";
        boochat_edit_text_done.setVisibility(GONE);
        // When a bitmap arrives, the listener shows it, clears the text and opens the keyboard.
        // The done button appears one second later even when the bitmap is null.
        AnimatedPlay.getInstance(mContext).addChangeListener1(new AnimatedPlay.IAnimatedPlayListener1() {
            @Override
            public void getBitmap(Bitmap bit) {
                Log.e("bitwidth", "bitwidth:" + (bit != null ? bit.getWidth() : 0));
                if (bit != null) {
                    mImageView.setImageBitmap(bit);
                    boochat_edit_text.setText("");
                    boochat_edit_text.setSelection(0);
                    boochat_edit_text.requestFocus();
                    mInputMethodHelper.showInputMethod(boochat_edit_text);
                }
                // new Handler() binds to the looper of the thread that delivers this callback, so
                // that thread must have one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isback = true;
                        boochat_edit_text_done.setVisibility(VISIBLE);
                    }
                }, 1000);

            }
        });

        // The EditText is placed inside the text layout at the sticker's text-frame offset and
        // size.
        RelativeLayout.LayoutParams laypams2 = new RelativeLayout.LayoutParams(mBooChat_Stick_Detailed.mStick_DetailedClass.f_txt_frame_width, mBooChat_Stick_Detailed.mStick_DetailedClass.f_txt_frame_heith);
        laypams2.topMargin = mBooChat_Stick_Detailed.mStick_DetailedClass.f_txt_frame_y;
        laypams2.leftMargin = mBooChat_Stick_Detailed.mStick_DetailedClass.f_txt_frame_x;
        boochat_edit_text.setLayoutParams(laypams2);
        boochat_edit_text.setText("");
        boochat_edit_text.setHint(mBooChat_Stick_Detailed.mStick_DetailedClass.str_text);

        boochat_edit_text.addTextChangedListener(new TextWatcher() {
            // Holds the last text that fit within the maximum line count.
            String currentText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lines = boochat_edit_text.getLineCount();
                // Text that wraps past getMaxLines is rolled back to currentText with the cursor
                // at its end. That setText call runs this watcher again, and the restored text
                // then fits.
                if (lines > boochat_edit_text.getMaxLines()) {
                    boochat_edit_text.setText(currentText);
                    boochat_edit_text.setSelection(currentText.length());
                } else if (lines <= boochat_edit_text.getMaxLines()) {
                    currentText = s != null ? s.toString() : "";
                }
            }
        });
        boochat_edit_text.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // onGlobalLayout fires on every layout pass, so the counter makes sure
                        // decoding starts only once, after the first layout.
                        loadviewindex++;
                        if (loadviewindex == 1)
                            AnimatedPlay.getInstance(mContext).PlayDecode1(mSimpleDraweeView, strPath);
                    }
                });

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // isback becomes true one second after the view is built.
                isback = true;
            }
        }, 1000);
    }

    private void loadimage() {
        int size = AnimatedPlay.getInstance(mContext).array.size();
        // Uses the most recent entry in AnimatedPlay's list and, when it has a result, shows its
        // final frame at index frameCount - 1 in place of the drawee.
        CloseableReference<CloseableImage> imageReference = AnimatedPlay.getInstance(mContext).array.get(size - 1).getResult();
        if (imageReference != null) {
            final CloseableImage image = imageReference.get();
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) image;
            int frameCount = animatedImage.getImage().getFrameCount();
            CloseableReference<Bitmap> lastFrameRef = animatedImage.getImageResult().getDecodedFrame(frameCount - 1);
            mImageView.setImageBitmap(lastFrameRef.get());
            mSimpleDraweeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The returned path is the app's external files directory plus "/stick/" and ends with a
     * slash. Callers append names directly, so a sticker named "cat" resolves to
     * ".../stick/cat/cat.webp". mkdir creates only this one level.
     */
    public String getDataFolderPath() {
        File f = mContext.getExternalFilesDir(null);
        String folderPath = f.getPath() + "/stick/";
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return folderPath;
    }

    /**
     * Writes the bitmap on a new thread and then records the file in the entry at viewindex and
     * index. A failure in any step is printed, and the counter still advances in finally.
     */
    public void saveMyBitmap(final String strpath, final Bitmap mBitmap, final int index, final boolean itext) {
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(strpath);
                    try {
                        f.createNewFile();
                    } catch (IOException e1) {
                    }
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(f);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The PNG format is lossless, so it ignores the quality value of 75.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 75, fOut);
                    try {
                        fOut.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The bitmap is recycled only after compress has read it, and only when itext
                    // is true.
                    if (mBitmap != null && !mBitmap.isRecycled()) {
                        if (itext) mBitmap.recycle();
                    }
                    // The entry's path now points at the saved PNG file instead of the directory
                    // it was built from.
                    StickDetailedClass.getInstance().ArrayStickDetiled.get(viewindex).get(index).setPath(strpath);
                    StickDetailedClass.getInstance().ArrayStickDetiled.get(viewindex).get(index).setIstext(itext);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counts finished saves from every thread, successful or not; completion is
                    // posted once the count reaches Childsize.
                    synchronized (BOOStick_TextEdit.this) {
                        loadindex = loadindex + 1;
                        if (loadindex == Childsize) {
                            loveMessageHandler.sendEmptyMessageDelayed(0, 200);
                        }
                    }
                }
            }
        };
        th.start();
    }

    /**
     * Holds a single listener, replacing any earlier one; it is called on the main thread once a
     * save batch finishes.
     */
    public void addChangeListener(IBOOStick_TextEditListener listener) {
        mIBOOStick_TextEditListener = listener;
    }

    /**
     * sucess receives the sticker and its view index after every frame of the batch has been
     * handled.
     */
    public interface IBOOStick_TextEditListener {
        void sucess(BooChat_Stick_Detailed mBooChat_Stick_Detailed, int viewindex);
    }

}
