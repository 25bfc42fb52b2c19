/*
 * Shows a bottom action sheet for one item in the story player, offering report, cancel, save to
 * album and forward. newInstance stores the item position and booId in the arguments. onCreateView
 * inflates the layout, styles the window as a full-width transparent sheet at the screen bottom
 * and binds the views. onViewCreated hides or shows the report entry by booId and wires each entry
 * to dismiss the sheet and then call the hosting StoryPlayActivity, passing the stored position to
 * report, save and forward. Cancelling by back or outside tap also reaches the activity through
 * onCancel.
 */
package com.telmetia.discover.days.story.detail;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class StoryPlayDetailReportBottomDialog extends DialogFragment {

    /**
     * These four entries are filled in by the generated binding when ButterKnife.bind runs in
     * onCreateView, so they stay null until then.
     */
    @BindView(R.id.cancel)
    AppCompatTextView cancelTextView;
    @BindView(R.id.save_to_album)
    AppCompatTextView saveToAlbumTextView;
    @BindView(R.id.forward)
    AppCompatTextView forwardTextView;
    @BindView(R.id.report)
    AppCompatTextView reportTextView;

    /**
     * Inputs go into the arguments Bundle so they survive the fragment being recreated; position
     * is handed back to the activity by report, save and forward, and booId only decides whether
     * report is shown.
     */
    public static StoryPlayDetailReportBottomDialog newInstance(int position, String booId) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("booId", booId);
        StoryPlayDetailReportBottomDialog fragment = new StoryPlayDetailReportBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_days_detail_report_bottom, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // When shown as a dialog, the framework has already created the Dialog before
        // onCreateView, so its window can be styled here.
        Window window = getDialog().getWindow();
        // 去掉系统 Title区域
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 去掉背景颜色
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出的动画效果
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        // Zero padding lets the sheet reach the screen edges, which the MATCH_PARENT width set
        // below depends on.
        decorView.setPadding(0, 0, 0, 0);
        // 设置 屏幕对齐, Dialog横向充满
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The changed gravity and width only take effect once the params are written back to the
        // window.
        window.setAttributes(layoutParams);

        // 绑定控件
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Case is ignored, so "BooFamily" also hides report; booId must be non-null, since calling
        // equalsIgnoreCase on a null string throws.
        if(getArguments().getString("booId").equalsIgnoreCase("boofamily")) {
            reportTextView.setVisibility(View.GONE);
        } else {
            reportTextView.setVisibility(View.VISIBLE);
        }
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap runs the action only once; the other three entries use the same
        // pattern.
        RxView.clicks(reportTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                        // The host is cast directly, so this sheet must be shown from
                        // StoryPlayActivity or the click throws ClassCastException.
                        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
                        activity.showReportDialog(getArguments().getInt("position"));
                    }
                });
        RxView.clicks(cancelTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
                        // Cancel sends no position; the activity only learns that the sheet closed
                        // without an action being chosen.
                        activity.cancel();
                    }
                });
        RxView.clicks(saveToAlbumTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
                        activity.saveToAlbum(getArguments().getInt("position"));
                    }
                });
        RxView.clicks(forwardTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
                        activity.forwardToChatRoom(getArguments().getInt("position"));
                    }
                });
    }

    /**
     * Runs only when the dialog is cancelled by back or outside tap, not when the entries above
     * call dismiss(), so the activity's cancel is not reported twice for one close.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        StoryPlayActivity activity = (StoryPlayActivity) getActivity();
        activity.cancel();
    }
}
