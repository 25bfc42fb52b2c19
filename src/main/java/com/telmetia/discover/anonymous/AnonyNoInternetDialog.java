/*
 * Shows a non-cancelable, untitled dialog with a transparent window background that tells the user
 * there is no connection. It offers a try-again action and a close button. Views are bound with
 * ButterKnife in onCreateView. The try-again text gets a click listener set by hand, while the
 * close button is wired through the @OnClick binding. A try-again tap is forwarded only when a
 * listener is available.
 */
package com.telmetia.discover.anonymous;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;

/**
 * The listener is taken through the constructor rather than arguments, so a fragment recreated by
 * the system falls back to its activity as listener, if that activity implements the interface.
 */
@SuppressLint("ValidFragment")
public class AnonyNoInternetDialog extends DialogFragment {
    public static final String TWOANONYMOUS = "com.telmetia.discover.anonymous.friends.AnonyBInputDialog";

    @BindView(R.id.dialog_close)
    Button mDialogClose;

    @BindView(R.id.tv_anony_wait)
    TextView EmojiTextView;

    @BindView(R.id.txt_dialog_ok)
    TextView mDialogTryAgain;

    /**
     * Stays null after the no-argument constructor until a try-again tap finds a listener on the
     * activity.
     */
    private OnNoInternetDialogListener noInternetDialogListener;

    public interface OnNoInternetDialogListener{
        void tryAgain();
    }

    public AnonyNoInternetDialog() {
    }

    public AnonyNoInternetDialog(OnNoInternetDialogListener customDialogListener) {
        noInternetDialogListener = customDialogListener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_anonymous_nointernet, container, false);
        ButterKnife.bind(this, view);

        // requestWindowFeature has to run before the dialog window's content is set, so it is done
        // here while the view is still being created.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decor = getDialog().getWindow().getDecorView();
        // A fully transparent decor background replaces the default dialog frame, so only the
        // inflated layout is visible.
        decor.setBackground(new ColorDrawable(0x00000000));
        // Back presses and outside taps cannot dismiss the dialog, so the close button is the way
        // it removes itself.
        this.setCancelable(false);

        EmojiTextView.setText("Uh-oh! " + Constants.AVATER_EMOJI_LIST[57]);

        mDialogTryAgain.setOnClickListener(clickListener);

        return view;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This check runs on every tap while the field is null, so a listener missing when the
            // dialog was created can still be picked up later.
            if (noInternetDialogListener == null && getActivity() instanceof OnNoInternetDialogListener) {
                noInternetDialogListener = (OnNoInternetDialogListener) getActivity();
            }
            if (noInternetDialogListener != null) {
                noInternetDialogListener.tryAgain();
            }
        }
    };

    @OnClick(R.id.dialog_close)
    public void onClose(View v) {
        AnonyNoInternetDialog.this.dismiss();
    }
}
