/*
 * Looks up seventeen views of GameEnterActivity by resource id under a root view and stores each
 * in the activity's matching field, then sets all of them back to null on unbind. The two halves
 * follow the Butter Knife Unbinder contract: the constructor fills the fields once, and unbind
 * must run exactly once afterwards, because a second call throws. No click listeners are attached
 * here, so unbinding only drops references and the views need no further cleanup.
 */
package com.telmetia.game.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.CircleProgressView;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameEnterActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null here marks the bindings as already cleared.
     */
    private GameEnterActivity target;

    @UiThread
    public GameEnterActivity_ViewBinding(GameEnterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs, otherwise the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameEnterActivity_ViewBinding(GameEnterActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing under source or the view
        // has another type; the quoted text only names the field in that message. A failure part
        // way through leaves the fields assigned before it set.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.sdvGameIcon = Utils.findRequiredViewAsType(source, R.id.sdv_game_icon, "field 'sdvGameIcon'", SimpleDraweeView.class);
        target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
        target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivStartLogo = Utils.findRequiredViewAsType(source, R.id.iv_start_logo, "field 'ivStartLogo'", ImageView.class);
        target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CircleProgressView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.tvRankinglist = Utils.findRequiredViewAsType(source, R.id.tv_rankinglist, "field 'tvRankinglist'", TextView.class);
        target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", TextView.class);
        target.clGameCard = Utils.findRequiredViewAsType(source, R.id.cl_game_card, "field 'clGameCard'", ConstraintLayout.class);


        // These three follow the same required-lookup rule, so the layout must contain them even
        // if the screen hides them.
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
        target.videoDialogIv = Utils.findRequiredViewAsType(source, R.id.video_dialog_iv, "field 'videoDialogIv'", SimpleDraweeView.class);

        target.showPause = Utils.findRequiredViewAsType(source, R.id.show_pause, "field 'showPause'", RelativeLayout.class);

        target.iconBackground = Utils.findRequiredViewAsType(source, R.id.icon_background, "field 'iconBackground'", SimpleDraweeView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before any field is touched, so a second unbind finds
        // null and throws instead of running twice.
        GameEnterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any code in the activity that reads these fields sees null, so view
        // access must stop once unbind has run.
        target.ivBack = null;
        target.flTitle = null;
        target.sdvGameIcon = null;
        target.rlStart = null;
        target.btnInvite = null;
        target.tvTitle = null;
        target.ivStartLogo = null;
        target.cpvProgress = null;
        target.constraintLayout = null;
        target.tvRankinglist = null;
        target.startButton = null;
        target.clGameCard = null;





        target.shareIcon = null;
        target.shareText = null;

        target.videoDialogIv = null;

        target.showPause = null;
        target.iconBackground = null;
    }
}
