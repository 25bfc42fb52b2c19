/*
 * A dialog fragment that shows photo options as a sheet fixed to the bottom of the screen.
 * onCreateView inflates the layout, then sets up the dialog window: no title, a transparent
 * background, zero padding, bottom gravity, full width and a slide animation. After that it binds
 * the views. Button clicks go to the hosting UserProfileSettingActivity, and the sheet dismisses
 * itself after acting.
 */
package com.telmetia.my.dialog;

import android.app.DialogFragment;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.chat.R;
import com.telmetia.my.profile.UserProfileSettingActivity;

public class PhotoBottomDialog extends DialogFragment {


    @BindView(R.id.text_choose_boomoji)
    TextView textChooseBoomoji;

    @BindView(R.id.text_take_photo)
    TextView textTakePhoto;
    @BindView(R.id.text_choose_photo)
    TextView textChoosePhoto;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public static PhotoBottomDialog newInstance() {

        // The arguments Bundle stays empty; nothing is passed in.
        Bundle args = new Bundle();

        PhotoBottomDialog fragment = new PhotoBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        Window window = getDialog().getWindow();
        // A window feature must be requested before the dialog's content is set, and the fragment
        // sets that content only after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;        //设置动画
        // 修改 padding 使内容横向填充屏幕
        decorView.setPadding(0, 0, 0, 0);
        // Bottom gravity and a full width, together with the zero decor padding, make the sheet
        // run from edge to edge along the bottom.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Binding after inflation attaches the fields and the @OnClick handler to this view. It
        // must happen before the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.text_take_photo, R.id.text_choose_photo, R.id.text_choose_boomoji, R.id.tv_cancel})
    public void onClick(View view) {
        // The cast needs the host activity to be a UserProfileSettingActivity; any other host
        // throws ClassCastException on the first click.
        UserProfileSettingActivity mUserActivity = (UserProfileSettingActivity) getActivity();
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.text_choose_boomoji:
                // The activity handles the choice first, and then the sheet closes.
                mUserActivity.chooseBoomoji();
                dismiss();
                break;
        }
    }

}
