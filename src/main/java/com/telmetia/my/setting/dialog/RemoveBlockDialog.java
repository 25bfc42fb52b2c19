/*
 * Shows a two-button sheet pinned full-width to the bottom of the screen. Remove always dismisses
 * first, then either calls the listener's onDelete or unblocks the user from the arguments through
 * BlockUtil.setBlockService with false. Cancel only dismisses. The booid travels in the fragment
 * arguments, so it survives recreation; the listener is a plain field and does not.
 */
package com.telmetia.my.setting.dialog;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmetia.app.util.BlockUtil;
import com.telmetia.chat.R;

/**
 * Bottom sheet that offers to take one user ("booid" argument) off the block list. With a
 * listener added, "remove" is handed to it; without one the sheet unblocks the user itself through
 * BlockUtil, which reports the outcome with a BlockEvent.
 */
public class RemoveBlockDialog extends DialogFragment {

    private static final String ARG_BOOID = "booid";

    private OnDialogListener listener;

    /**
     * Use this instead of the constructor, so the booid lands in the arguments that the remove
     * button reads.
     */
    public static RemoveBlockDialog newInstance(String booid) {
        Bundle args = new Bundle();
        args.putString(ARG_BOOID, booid);
        RemoveBlockDialog fragment = new RemoveBlockDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null brings back the
     * BlockUtil path.
     */
    public void addListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_block_dialog, container, false);
        Window window = getDialog().getWindow();
        // Window setup runs here, while the dialog has no content yet, because requestFeature must
        // come before content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = window.getDecorView();
        // A transparent background and zero padding let the layout reach the screen edges; gravity
        // BOTTOM with MATCH_PARENT width pins it along the bottom.
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ActionBar.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        TextView remove = view.findViewById(R.id.remove_block);
        TextView cancel = view.findViewById(R.id.cancel);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before dismiss, which detaches the sheet from its activity.
                android.content.Context context = getActivity();
                String booid = getArguments().getString(ARG_BOOID);
                dismiss();
                // With a listener, the caller does the removal itself and BlockUtil is not called.
                if (listener != null) {
                    listener.onDelete();
                } else if (context != null) {
                    BlockUtil.setBlockService(context, false, booid);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnDialogListener {

        void onDelete();
    }
}
