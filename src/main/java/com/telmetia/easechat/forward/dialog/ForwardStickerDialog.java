/*
 * Shows a modal dialog that confirms forwarding a sticker to one recipient, with a Fresco preview
 * of the sticker, a message field and Send/Cancel buttons. show() builds a fresh dialog each time
 * and keeps it and the preview view in static fields; dismiss() closes the latest one. Send passes
 * back the typed text with the booid, stickerId and stickerUrl it was given, without loading or
 * copying any file itself.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ForwardStickerDialog {

    /**
     * Latest dialog only; each dialog's buttons dismiss their own instance through the local
     * current.
     */
    private static Dialog dialog = null;
    private static SimpleDraweeView content_sticker = null;
    public static void show(Context context,final String msgid, boolean isHttp, final String booid, final @NonNull String title,
                            final @NonNull String stickerId, final @NonNull String stickerUrl, Uri uri,final ForwardStickerDialog.DialogInterface dialogInterface) {
        // Listeners use this local, so they close this dialog even after a later show() has
        // replaced the static field.
        final Dialog current = new Dialog(context, R.style.permission_dialog_style);
        dialog = current;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_sticker, null);
        dialog.setContentView(view);

        TextView title_tv = (TextView) view.findViewById(im.ene.toro.R.id.title);
        content_sticker = (SimpleDraweeView) view.findViewById(R.id.sticker);
        final EditText sendet_et = (EditText) view.findViewById(R.id.sendet);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_send = (Button) view.findViewById(R.id.btn_send);


        String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
        title_tv.setText(titleString);

        // Being offline only shows a toast; the dialog still opens.
        InterfaceManagement interfaceManagement = new InterfaceManagement();
        if (!interfaceManagement.isNetworkConnected(context)) {
            ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
        }

        // Transparent by default, but both branches then set the dialog_bg placeholder, which is
        // cleared only when Fresco delivers the final image.
        content_sticker.setBackgroundResource(R.color.transparent);
        if (uri != null) {
            content_sticker.setBackgroundResource(R.drawable.dialog_bg);

                try {
                    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            // Clears the placeholder once the image is set, then starts an
                            // animated sticker that is not already playing.
                            content_sticker.setBackgroundResource(R.color.transparent);

                            if (anim != null && !anim.isRunning()) {
                                anim.start();
                            }
                        }
                    };

                    // setOldController hands the view's previous controller to the builder for
                    // reuse. Any exception here is printed and leaves the placeholder showing.
                    DraweeController controller = Fresco.newDraweeControllerBuilder().
                            setUri(uri).setOldController(content_sticker.getController()).
                            setControllerListener(controllerListener).build();

                    content_sticker.setController(controller);

                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else {
            content_sticker.setBackgroundResource(R.drawable.dialog_bg);
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(context, sendet_et);
                String send = sendet_et.getText().toString();
                // Whitespace-only text becomes an empty string.
                if (send.trim().equals("")) {
                    send = "";
                }

                InterfaceManagement interfaceManagement = new InterfaceManagement();
                if (!interfaceManagement.isNetworkConnected(context)) {
                    // Being offline only warns; clickSend still runs.
                    ToastUtil.showNoNetworkToast(context, context.getResources().getString(R.string.s_common_network_disconnected));
                }
                current.dismiss();
                // stickerId and stickerUrl are passed on exactly as show() received them.
                dialogInterface.clickSend(send, booid,stickerId,stickerUrl);
            }
        });

        sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only a key event for Enter is consumed; editor actions with a null event keep
                // default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardManagement.closeKeyboard(context, sendet_et);
                    handled = true;
                }
                return handled;
            }
        });

        sendet_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Only Send, Cancel or dismiss() close it; back presses and outside taps do not.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Acts on the latest dialog only.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface DialogInterface {
        void clickSend(String message, String booid,String stickerId,String stickerUrl);

        void clickCancel();
    }


}
