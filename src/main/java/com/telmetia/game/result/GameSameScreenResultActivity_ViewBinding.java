/*
 * Connects GameSameScreenResultActivity's annotated fields and click handler to the views in its
 * layout, and later undoes that. The constructor looks up each view by id, failing at once if a
 * view is missing or has the wrong type. It also attaches listeners to the back and replay views
 * that forward clicks to onViewClicked. unbind clears the target reference, every bound field and
 * both listeners, and may be called only once.
 */
package com.telmetia.game.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameSameScreenResultActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private GameSameScreenResultActivity target;

    /**
     * Keeps the back view so unbind can detach its listener after the activity's field has been
     * nulled.
     */
    private View view2131952006;
    /**
     * Keeps the replay view for the same reason.
     */
    private View view2131952496;

    @UiThread
    public GameSameScreenResultActivity_ViewBinding(GameSameScreenResultActivity target) {
        // Looks up views under the window's decor view, so the content view must already be set;
        // onCreate calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSameScreenResultActivity_ViewBinding(final GameSameScreenResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or the view is not the requested
        // type; the description string names the field in that error.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.ivTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_left, "field 'ivTopLeft'", ImageView.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        target.ivTopSun = Utils.findRequiredViewAsType(source, R.id.iv_top_sun, "field 'ivTopSun'", ImageView.class);
        target.ivTopCup = Utils.findRequiredViewAsType(source, R.id.iv_top_cup, "field 'ivTopCup'", ImageView.class);
        target.ivTopDizuo = Utils.findRequiredViewAsType(source, R.id.iv_top_dizuo, "field 'ivTopDizuo'", ImageView.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
        target.ivBottomLeft = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left, "field 'ivBottomLeft'", ImageView.class);
        target.ivBottomRight = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right, "field 'ivBottomRight'", ImageView.class);
        target.ivBottomSun = Utils.findRequiredViewAsType(source, R.id.iv_bottom_sun, "field 'ivBottomSun'", ImageView.class);
        target.ivBottomDizuo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_dizuo, "field 'ivBottomDizuo'", ImageView.class);
        target.ivBottomCup = Utils.findRequiredViewAsType(source, R.id.iv_bottom_cup, "field 'ivBottomCup'", ImageView.class);
        target.ivTopResult = Utils.findRequiredViewAsType(source, R.id.iv_top_result, "field 'ivTopResult'", ImageView.class);
        target.ivBottomResult = Utils.findRequiredViewAsType(source, R.id.iv_bottom_result, "field 'ivBottomResult'", ImageView.class);
        target.ivCloudTop1 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_top_1, "field 'ivCloudTop1'", ImageView.class);
        target.ivCloudTop2 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_top_2, "field 'ivCloudTop2'", ImageView.class);
        target.ivCloudTop3 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_top_3, "field 'ivCloudTop3'", ImageView.class);
        target.ivCloudBottom1 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_bottom_1, "field 'ivCloudBottom1'", ImageView.class);
        target.ivCloudBottom2 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_bottom_2, "field 'ivCloudBottom2'", ImageView.class);
        target.ivCloudBottom3 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_bottom_3, "field 'ivCloudBottom3'", ImageView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        // Fetched as a plain View first because it serves both the ivBack field and the click
        // binding; the error text names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131952006 = view;
        // The debouncing listener drops a second click that arrives before the first one is
        // handled, so a quick double tap cannot close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // Same two-step lookup and listener for the replay view, cast to ImageView.
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onViewClicked'");
        target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", ImageView.class);
        view2131952496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSameScreenResultActivity target = this.target;
        // A second unbind fails here instead of trying to clear a target that is already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the guard above.
        this.target = null;

        target.ivTop = null;
        target.ivTopLeft = null;
        target.ivTopRight = null;
        target.ivTopSun = null;
        target.ivTopCup = null;
        target.ivTopDizuo = null;
        target.ivBottom = null;
        target.ivBottomLeft = null;
        target.ivBottomRight = null;
        target.ivBottomSun = null;
        target.ivBottomDizuo = null;
        target.ivBottomCup = null;
        target.ivTopResult = null;
        target.ivBottomResult = null;
        target.ivCloudTop1 = null;
        target.ivCloudTop2 = null;
        target.ivCloudTop3 = null;
        target.ivCloudBottom1 = null;
        target.ivCloudBottom2 = null;
        target.ivCloudBottom3 = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ivBack = null;
        target.tvReplay = null;
        target.ivBackground = null;

        // Removing the listeners drops their references to the activity.
        view2131952006.setOnClickListener(null);
        view2131952006 = null;
        view2131952496.setOnClickListener(null);
        view2131952496 = null;
    }
}
