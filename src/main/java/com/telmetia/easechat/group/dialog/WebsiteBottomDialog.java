/*
 * Bottom action sheet that offers actions on a webpage. Each action tap dismisses the sheet and
 * calls the matching method on the hosting WebsiteBaseActivity, and cancel only dismisses. Whether
 * the forward row is shown depends on the flag passed to newInstance. That flag is stored in a
 * static field rather than in the arguments bundle, so every instance reads the value from the
 * most recent newInstance call when its view is created.
 */
package com.telmetia.easechat.group.dialog;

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
import com.telmetia.easechat.websites.WebsiteBaseActivity;

public class WebsiteBottomDialog extends DialogFragment {
    @BindView(R.id.text_forward)
    TextView textForward;

    /**
     * Static and shared by all instances, so onCreateView sees whichever value the latest
     * newInstance call wrote.
     */
    private static boolean isForward;

    public static WebsiteBottomDialog newInstance(boolean is) {
        Bundle args = new Bundle();
        WebsiteBottomDialog fragment = new WebsiteBottomDialog();
        fragment.setArguments(args);
        isForward = is;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_dialog, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);

        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        ButterKnife.bind(this, view);
        // GONE removes the forward row from the layout, so it takes no space and cannot be tapped.
        if (isForward) {
            textForward.setVisibility(View.VISIBLE);
        } else {
            textForward.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick({R.id.text_refresh, R.id.tv_cancel, R.id.text_forward, R.id.text_copy, R.id.text_open_browser, R.id.text_repo})
    public void onClick(View view) {
        // The host activity must be a WebsiteBaseActivity, or the cast throws ClassCastException
        // on any tap, including cancel.
        WebsiteBaseActivity activity = (WebsiteBaseActivity) getActivity();
        switch (view.getId()) {
            // Each action dismisses the sheet first and then calls into the activity, so the sheet
            // is already closing while the activity handles the request.
            case R.id.text_refresh:
                dismiss();
                activity.onRefresh();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.text_forward:
                dismiss();
                activity.onForward();
                break;
            case R.id.text_copy:
                dismiss();
                activity.onCopy();
                break;
            // The open-in-browser row maps to the activity's onOpenLLq.
            case R.id.text_open_browser:
                dismiss();
                activity.onOpenLLq();
                break;
            case R.id.text_repo:
                dismiss();
                activity.onRepo();
                break;
        }
    }
}
