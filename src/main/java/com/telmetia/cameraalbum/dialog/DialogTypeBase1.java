/*
 * Subclass that forwards every constructor argument unchanged to the app dialog's constructor and
 * adds no behaviour, so code in the album package can build that dialog under its own package
 * name.
 */
package com.telmetia.cameraalbum.dialog;

import android.content.Context;
import android.view.View;

/**
 * The album screens' name for the app's one-message dialog: the same dialog, with the same
 * DialogType colours and OnDialogBackListener, reached from the album package.
 */
public class DialogTypeBase1 extends com.telmetia.app.dialog.DialogTypeBase1 {

    public DialogTypeBase1(Context context, boolean cancelable, int resid,
                           String title, String content, View v,
                           String button1, final DialogType buttonType1,
                           String button2, final DialogType buttonType2,
                           boolean close, OnDialogBackListener listener) {
        super(context, cancelable, resid, title, content, v, button1, buttonType1, button2, buttonType2, close, listener);
    }
}
