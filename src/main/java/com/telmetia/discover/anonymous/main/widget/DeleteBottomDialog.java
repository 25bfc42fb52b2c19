/*
 * Confirmation dialog for removing a chat user. It inflates its layout, styles the dialog window
 * as a borderless full-width sheet, and binds two click handlers. Close only dismisses. Delete
 * posts a ChatDeleteUserEvent on the default EventBus and then dismisses, leaving the removal to
 * whichever subscriber handles that event.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.chat.entity.ChatDeleteUserEvent;

import org.greenrobot.eventbus.EventBus;

public class DeleteBottomDialog extends DialogFragment {

    private Context mContext;

    public DeleteBottomDialog() {
    }

    /**
     * Attaches an empty argument Bundle; nothing in this dialog reads arguments.
     */
    public static DeleteBottomDialog newInstance() {
        Bundle args = new Bundle();
        DeleteBottomDialog fragment = new DeleteBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anonymous_delete_bottom_dialog, container, false);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // When the fragment is shown as a dialog, its Dialog already exists by onCreateView, so
        // its window can be adjusted here.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // A transparent background and zero padding let the inflated layout reach the window
        // edges, with the full width and centred gravity set below.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.dialog_close)
    public void onCancel(View view){
        this.dismiss();
    }

    @OnClick(R.id.txt_dialog_delete)
    public void onDelete(View view) {
        // Posts before dismissing; EventBus delivers the event to its subscribers, not to this
        // dialog.
        EventBus.getDefault().post(new ChatDeleteUserEvent());
        this.dismiss();
    }
}
