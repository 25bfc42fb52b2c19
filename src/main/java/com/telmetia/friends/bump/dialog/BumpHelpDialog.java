/*
 * Dialog fragment that shows a guide message with no title, a transparent window background and no
 * way to cancel it, then hands control back to BoomojiBumpActivity. newInstance builds it with an
 * empty arguments bundle. onCreateView inflates the layout and binds the views, onStart sizes the
 * window, and onClick calls the host's getBluttooth before dismissing. The host activity must be a
 * BoomojiBumpActivity, since onClick casts to it.
 */
package com.telmetia.friends.bump.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.friends.bump.BoomojiBumpActivity;

public class BumpHelpDialog extends DialogFragment {

    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;

    public static BumpHelpDialog newInstance() {
        Bundle args = new Bundle();
        BumpHelpDialog fragment = new BumpHelpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public BumpHelpDialog() {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width less 200 pixels, so 1080 becomes 880; the height already
        // set on the window is kept.
        int width = dm.widthPixels - 200;
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_dialog, container, false);
        // The title feature is requested here, before the dialog content is shown, so no title bar
        // takes space.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // Back presses and outside touches can't close the dialog, so its buttons are the only way
        // out.
        setCancelable(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.text_ok, R.id.text_cancel})
    public void onClick(View view) {
        BoomojiBumpActivity mBumpActivity = (BoomojiBumpActivity) getActivity();
        // OK and cancel both take the same path: getBluttooth on the host, then dismiss.
        switch (view.getId()) {
            case R.id.text_ok:
                mBumpActivity.getBluttooth();
                dismiss();
                break;
            case R.id.text_cancel:
                mBumpActivity.getBluttooth();
                dismiss();
                break;
        }
    }
}
