/*
 * Connects a PollFragment to its layout. The constructor looks up each required view by id in the
 * source view, stores it in the fragment's fields and attaches debounced click listeners to the
 * shuffle and skip views, which call onShuff and onSkip. unbind reverses this by nulling the
 * fragment's fields and removing both listeners. It may run only once, because it clears target
 * and a second call finds it null and throws.
 */
package com.telmetia.discover.anonymous.main.poll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.main.widget.PollView;

public class PollFragment_ViewBinding implements Unbinder {
    private PollFragment target;

    /**
     * Keeps the shuffle view so unbind can remove its click listener after the fragment field is
     * nulled.
     */
    private View view2131953427;
    private View view2131953428;

    @UiThread
    public PollFragment_ViewBinding(final PollFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent or the view has
        // another type, and the quoted text names the field in that message.
        target.mPollProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_poll_progress, "field 'mPollProgressTextView'", TextView.class);
        target.mReportTextView = Utils.findRequiredViewAsType(source, R.id.tv_poll_report, "field 'mReportTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_poll_shuffle, "field 'mShuffleTextView' and method 'onShuff'");
        target.mShuffleTextView = Utils.castView(view, R.id.tv_poll_shuffle, "field 'mShuffleTextView'", TextView.class);
        view2131953427 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap reaches onShuff once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShuff(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_poll_skip, "field 'mSkipTextView' and method 'onSkip'");
        target.mSkipTextView = Utils.castView(view, R.id.tv_poll_skip, "field 'mSkipTextView'", TextView.class);
        view2131953428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip(p0);
            }
        });
        target.mPollLinearLayout = Utils.findRequiredViewAsType(source, R.id.fl_poll_container, "field 'mPollLinearLayout'", FrameLayout.class);
        target.mPollView1 = Utils.findRequiredViewAsType(source, R.id.poll_view1, "field 'mPollView1'", PollView.class);
        target.mPollView2 = Utils.findRequiredViewAsType(source, R.id.poll_view2, "field 'mPollView2'", PollView.class);
        target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.poll_loading, "field 'mLoadingImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PollFragment target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an already released
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPollProgressTextView = null;
        target.mReportTextView = null;
        target.mShuffleTextView = null;
        target.mSkipTextView = null;
        target.mPollLinearLayout = null;
        target.mPollView1 = null;
        target.mPollView2 = null;
        target.mLoadingImageView = null;

        // Listeners are removed here so the views no longer hold the anonymous listener objects
        // that refer to the fragment.
        view2131953427.setOnClickListener(null);
        view2131953427 = null;
        view2131953428.setOnClickListener(null);
        view2131953428 = null;
    }
}
