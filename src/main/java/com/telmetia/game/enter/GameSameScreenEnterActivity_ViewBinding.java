/*
 * Binds the views of GameSameScreenEnterActivity: twenty-eight views are found by id and stored in
 * the activity's fields, and nine of them also get a click listener. Every listener forwards to
 * the same target.onViewClicked, passing the clicked view. Views with listeners are also kept in
 * this class's own fields, so unbind can detach each listener before clearing the references. The
 * constructor must run before unbind, and unbind exactly once, since a second call throws.
 */
package com.telmetia.game.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.NumberCircleProgressBar;
import com.telmetia.chat.R;
import com.telmetia.game.widget.pageview.RecyclerCoverFlow;

import wendu.dsbridge.DWebView;

public class GameSameScreenEnterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private GameSameScreenEnterActivity target;

    /**
     * These nine hold the views that received click listeners, separate from the activity fields,
     * so unbind can remove the listeners. The last two views have no activity field, so these
     * references are the only handle on them.
     */
    private View wvGameView;
    private View ivBackView;
    private View ivGroundView;
    private View downLoadView;
    private View ivResetStarView;
    private View ivChangeLeftView;
    private View ivChangeRightView;
    private View rlChangeLeftView;
    private View rlChangeRightView;

    @UiThread
    public GameSameScreenEnterActivity_ViewBinding(GameSameScreenEnterActivity target) {
        // Searches from the decor view, so the activity's content view must already be set, or the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSameScreenEnterActivity_ViewBinding(final GameSameScreenEnterActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException when the id is absent or the view has
        // another type; the quoted text is used only in that message.
        target.ivTopStartTwo = Utils.findRequiredViewAsType(source, R.id.iv_top_start_two, "field 'ivTopStartTwo'", ImageView.class);
        target.ivTopStartOne = Utils.findRequiredViewAsType(source, R.id.iv_top_start_one, "field 'ivTopStartOne'", ImageView.class);
        target.ivTopStartThree = Utils.findRequiredViewAsType(source, R.id.iv_top_start_three, "field 'ivTopStartThree'", ImageView.class);
        target.ivBottomStartTwo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_two, "field 'ivBottomStartTwo'", ImageView.class);
        target.ivBottomStartOne = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_one, "field 'ivBottomStartOne'", ImageView.class);
        target.ivBottomStartThree = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_three, "field 'ivBottomStartThree'", ImageView.class);
        // A view that is both a field and a click source is first found untyped. The same View can
        // then be cast for the field and kept for listener removal, and the description names both
        // uses for error reporting.
        View view = Utils.findRequiredView(source, R.id.wv_game, "field 'wvGame' and method 'onViewClicked'");
        target.wvGame = Utils.castView(view, R.id.wv_game, "field 'wvGame'", DWebView.class);
        wvGameView = view;
        // DebouncingOnClickListener ignores a click that comes while another debounced click is
        // still pending on the main thread, across all such listeners. Rapid taps on two of these
        // views therefore reach onViewClicked only once. p0 is the clicked view, the only value
        // the shared handler receives to tell the nine sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same three steps as above: cast into the field, keep the reference, attach the
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ground, "field 'ivGround' and method 'onViewClicked'");
        target.ivGround = Utils.castView(view, R.id.iv_ground, "field 'ivGround'", ImageView.class);
        ivGroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: looked up and typed, with no listener, so unbind only sets them to
        // null.
        target.ivTopStartTwo1 = Utils.findRequiredViewAsType(source, R.id.iv_top_start_two_1, "field 'ivTopStartTwo1'", ImageView.class);
        target.ivTopStartOne1 = Utils.findRequiredViewAsType(source, R.id.iv_top_start_one_1, "field 'ivTopStartOne1'", ImageView.class);
        target.ivTopStartThree1 = Utils.findRequiredViewAsType(source, R.id.iv_top_start_three_1, "field 'ivTopStartThree1'", ImageView.class);
        target.ivBottomStartTwo1 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_two_1, "field 'ivBottomStartTwo1'", ImageView.class);
        target.ivBottomStartOne1 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_one_1, "field 'ivBottomStartOne1'", ImageView.class);
        target.ivBottomStartThree1 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_start_three_1, "field 'ivBottomStartThree1'", ImageView.class);
        target.ivCloudTop1 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_top_1, "field 'ivCloudTop1'", ImageView.class);
        target.ivCloudTop2 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_top_2, "field 'ivCloudTop2'", ImageView.class);
        target.ivCloudBottom1 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_bottom_1, "field 'ivCloudBottom1'", ImageView.class);
        target.ivCloudBottom2 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_bottom_2, "field 'ivCloudBottom2'", ImageView.class);
        target.numbercircleprogressBar = Utils.findRequiredViewAsType(source, R.id.numbercircleprogress_bar, "field 'numbercircleprogressBar'", NumberCircleProgressBar.class);
        // The download area is a RelativeLayout field that is also clickable, so it joins the
        // views whose listeners are removed on unbind.
        view = Utils.findRequiredView(source, R.id.down_load, "field 'downLoad' and method 'onViewClicked'");
        target.downLoad = Utils.castView(view, R.id.down_load, "field 'downLoad'", RelativeLayout.class);
        downLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fancyCoverFlow = Utils.findRequiredViewAsType(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'", RecyclerCoverFlow.class);
        target.topGameName = Utils.findRequiredViewAsType(source, R.id.top_game_name, "field 'topGameName'", TextView.class);
        target.bottomGameName = Utils.findRequiredViewAsType(source, R.id.bottom_game_name, "field 'bottomGameName'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        // The reset and the two change views follow the same pattern and share onViewClicked with
        // the others.
        view = Utils.findRequiredView(source, R.id.iv_reset_star, "field 'ivResetStar' and method 'onViewClicked'");
        target.ivResetStar = Utils.castView(view, R.id.iv_reset_star, "field 'ivResetStar'", ImageView.class);
        ivResetStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change_left, "field 'ivChangeLeft' and method 'onViewClicked'");
        target.ivChangeLeft = Utils.castView(view, R.id.iv_change_left, "field 'ivChangeLeft'", ImageView.class);
        ivChangeLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change_right, "field 'ivChangeRight' and method 'onViewClicked'");
        target.ivChangeRight = Utils.castView(view, R.id.iv_change_right, "field 'ivChangeRight'", ImageView.class);
        ivChangeRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only binding: no activity field is assigned, so a missing id fails with a message
        // naming just the method. The kept reference is needed to detach this listener later.
        view = Utils.findRequiredView(source, R.id.rl_change_left, "method 'onViewClicked'");
        rlChangeLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same click-only binding as the left container, kept in rlChangeRightView for unbind.
        view = Utils.findRequiredView(source, R.id.rl_change_right, "method 'onViewClicked'");
        rlChangeRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSameScreenEnterActivity target = this.target;
        // A second call finds null here and throws, because the target was cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-eight activity fields set by the constructor are cleared, including the click
        // views. Any later read of them in the activity sees null.
        target.ivTopStartTwo = null;
        target.ivTopStartOne = null;
        target.ivTopStartThree = null;
        target.ivBottomStartTwo = null;
        target.ivBottomStartOne = null;
        target.ivBottomStartThree = null;
        target.wvGame = null;
        target.ivBack = null;
        target.ivGround = null;
        target.ivTopStartTwo1 = null;
        target.ivTopStartOne1 = null;
        target.ivTopStartThree1 = null;
        target.ivBottomStartTwo1 = null;
        target.ivBottomStartOne1 = null;
        target.ivBottomStartThree1 = null;
        target.ivCloudTop1 = null;
        target.ivCloudTop2 = null;
        target.ivCloudBottom1 = null;
        target.ivCloudBottom2 = null;
        target.numbercircleprogressBar = null;
        target.downLoad = null;
        target.fancyCoverFlow = null;
        target.topGameName = null;
        target.bottomGameName = null;
        target.ll = null;
        target.ivResetStar = null;
        target.ivChangeLeft = null;
        target.ivChangeRight = null;

        // Each listener is removed before its reference is dropped, because the listener still
        // holds the captured activity. Left attached, it would keep the activity reachable from
        // the view and keep forwarding clicks. All nine references were set in the constructor, so
        // none needs a null check here.
        wvGameView.setOnClickListener(null);
        wvGameView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivGroundView.setOnClickListener(null);
        ivGroundView = null;
        downLoadView.setOnClickListener(null);
        downLoadView = null;
        ivResetStarView.setOnClickListener(null);
        ivResetStarView = null;
        ivChangeLeftView.setOnClickListener(null);
        ivChangeLeftView = null;
        ivChangeRightView.setOnClickListener(null);
        ivChangeRightView = null;
        rlChangeLeftView.setOnClickListener(null);
        rlChangeLeftView = null;
        rlChangeRightView.setOnClickListener(null);
        rlChangeRightView = null;
    }
}
