/*
 * Shows a centered dialog to confirm forwarding a GIF. Glide loads the image at url into the
 * preview with rounded corners, and an EditText takes an optional message. While the dialog is
 * open, an RxJava task on the io scheduler gets a local file for the GIF and decodes its first
 * frame with getbitmap. It then stores a size, scaled so the longer side is 180, in the static
 * width and height fields. Send dismisses the dialog and passes the message and booid to
 * DialogInterface.clickSend; Cancel dismisses it and calls clickCancel.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.app.util.WindowUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.forward.ForwardUtil;
import com.telmetia.friendssdk.localalgorithm.util.GifImageDecoder;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ForwardGifDialog {
    /**
     * Holds the dialog from the latest show() call; dismiss() acts on it, while the buttons close
     * their own captured current.
     */
    private static Dialog dialog = null;

    public static void show(final Context context,String magid, boolean isHttp, final String  booid, @NonNull String title, @NonNull final String url, final DialogInterface dialogInterface) {

        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_gif, null);
        dialog.setContentView(view);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        ImageView content_gif = (ImageView) view.findViewById(R.id.gif);
        EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);
        // Resets the shared size before the background task recomputes it, so these fields read 0
        // until that task finishes.
        width = 0;
        height = 0;
        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);

        InterfaceManagement interfaceManagement = new InterfaceManagement();
        // Shown once when the dialog opens; the image load and the size task still proceed without
        // a connection.
        if (!interfaceManagement.isNetworkConnected(context)) {
            ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
        }
        // The corner radius is 3 multiplied by WindowUtil.getDPScale, cast to int; dialog_bg is
        // shown until the image arrives.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (3* WindowUtil.getDPScale(context))))
                        .placeholder(R.drawable.dialog_bg))
                .into(content_gif);

        // Runs on Schedulers.io() because the remote branch blocks on Glide's get(). The results
        // land in width and height, not in the emitted item, which is an empty string.
        Observable.create((ObservableOnSubscribe<Object>) observableEmitter -> {
            //网络图片
            if(ForwardUtil.queryUrl(url)){
                File mFile = null;
                try {
                    mFile = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                if(mFile != null){
                    String path = mFile.getAbsolutePath();
                    Bitmap mBitmap = getbitmap(path);
                    width = mBitmap.getWidth();
                    height = mBitmap.getHeight();
                    LOGUtils.LOGE("IM_ gif w = "+width + "  /  h = "+height);
                    // Example: a 360×240 frame gives multiple 2.0, so width 180 and height 120; a
                    // square frame also takes this branch and becomes 180×180.
                    if(width >= height){//若m_w>m_h 则图片按m_w展示  m_w最大为180
                        double multiple = width/(double)180;
                        width = 180;
                        height = (int)(height/multiple);
                    }else{//若m_w<m_h 则图片按m_h展示
                        double multiple = height/(double)180;
                        height = 180;
                        width = (int)(width/multiple);
                    }
                    LOGUtils.LOGE("IM_ gif http hou  w = "+width + "  /  h = "+height);


                }


            }else{
                // Local branch: the path comes from ForwardUtil.getUrlString and is decoded and
                // scaled by the same rules as the remote file.
                String path = ForwardUtil.getUrlString(context, url);
                Bitmap mBitmap = getbitmap(path);
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
                LOGUtils.LOGE("IM_ gif w = "+width + "  /  h = "+height);
                //图片
                if(width >= height){//若m_w>m_h 则图片按m_w展示  m_w最大为180
                    double multiple = width/(double)180;
                    width = 180;
                    height = (int)(height/multiple);
                }else{//若m_w<m_h 则图片按m_h展示
                    double multiple = height/(double)180;
                    height = 180;
                    width = (int)(width/multiple);
                }
                LOGUtils.LOGE("IM_ gif hou locaL w = "+width + "  /  h = "+height);

            }

            // Signals the main-thread observer; the emitted empty string carries no data.
            observableEmitter.onNext("");
            observableEmitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only input becomes ""; other text is passed untrimmed.
                if (send.trim().equals("")){
                    send = "";
                }

                InterfaceManagement interfaceManagement = new InterfaceManagement();
                // The toast does not stop the send: dismissal and clickSend still follow.
                if (!interfaceManagement.isNetworkConnected(context)) {
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();

                // Runs after dismiss(), so the dialog is already closed when the caller handles
                // the send.
                dialogInterface.clickSend(send,booid);
            }
        });
        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean status = false;
                // A null event is not consumed; when the key is Enter it is consumed and the
                // keyboard closes.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    status = true;
                }
                return status;
            }
        });
        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the cursor visible once the field is tapped.
                sendet_et.setCursorVisible(true);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                current.dismiss();

                dialogInterface.clickCancel();
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // With back and outside touches disabled, only Send, Cancel or dismiss() close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Written by the background task in show() and zeroed at the start of each show(). They are
     * shared by every dialog of this class, so a later show() overwrites an earlier one's values.
     */
    private static int width = 0;
    private static int height = 0;

    /**
     * Returns the first frame (index 0) that GifImageDecoder reads from the file at path. It
     * returns null when the file does not exist or reading throws an IOException.
     */
    private static Bitmap getbitmap(String path) {

        GifImageDecoder gifDecoder = new GifImageDecoder();
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(path);
                gifDecoder.read(fin);
                bitmap = gifDecoder.getFrame(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Closes only the dialog from the most recent show().
     */
    public static void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
    /**
     * Callbacks supplied by the caller; exactly one runs per button press, after dismissal.
     */
    public interface DialogInterface {
        void clickSend(String messageS, String booidS);

        void clickCancel();
    }
}
