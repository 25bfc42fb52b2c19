/*
 * Fills the view fields of a StoryViewBinder.ViewHolder from its item layout and later clears
 * them. The constructor looks up each of the fifteen views by id inside the given root view and
 * stores it on the holder. unbind drops the holder reference and sets those same fields to null.
 * The constructor must run first, and unbind may run only once per binding object.
 */
package com.telmetia.discover.days.story.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

public class StoryViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. It is null after unbind, which is how a second unbind call
     * is detected.
     */
    private StoryViewBinder.ViewHolder target;

    @UiThread
    public StoryViewBinder$ViewHolder_ViewBinding(StoryViewBinder.ViewHolder target, View source) {
        // Each lookup below searches source for the id and casts the result to the given class.
        // ButterKnife's Utils throws an exception naming the quoted field if the view is absent or
        // of another type, so the layout must contain every one of these ids.
        this.target = target;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.detail_user_avatar, "field 'userAvatarImageView'", AppCompatImageView.class);
        target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.detail_user_name, "field 'userNameTextView'", AppCompatTextView.class);
        target.postTimeTextView = Utils.findRequiredViewAsType(source, R.id.detail_post_time, "field 'postTimeTextView'", AppCompatTextView.class);
        target.followTextView = Utils.findRequiredViewAsType(source, R.id.detail_follow, "field 'followTextView'", AppCompatTextView.class);
        target.closeImageView = Utils.findRequiredViewAsType(source, R.id.detail_close, "field 'closeImageView'", AppCompatImageView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.detail_more, "field 'moreLayout'", LinearLayout.class);
        target.heartImageView = Utils.findRequiredViewAsType(source, R.id.detail_heart, "field 'heartImageView'", LottieAnimationView.class);
        target.replyImageView = Utils.findRequiredViewAsType(source, R.id.detail_reply, "field 'replyImageView'", AppCompatImageView.class);
        target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.detail_comments, "field 'commentsTextView'", AppCompatTextView.class);
        target.likesTextView = Utils.findRequiredViewAsType(source, R.id.detail_likes, "field 'likesTextView'", AppCompatTextView.class);
        target.loveLayout = Utils.findRequiredViewAsType(source, R.id.love_layout, "field 'loveLayout'", FrameLayout.class);
        target.loadingProgressbar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgressbar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The reference is read into a local and cleared before the fields are nulled. A repeated
        // call therefore hits the null check and throws instead of running again.
        StoryViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be collected even if the holder object outlives its
        // layout. Code that reads these fields after unbind gets null.
        target.playerView = null;
        target.simpleDraweeView = null;
        target.commentLayout = null;
        target.userAvatarImageView = null;
        target.userNameTextView = null;
        target.postTimeTextView = null;
        target.followTextView = null;
        target.closeImageView = null;
        target.moreLayout = null;
        target.heartImageView = null;
        target.replyImageView = null;
        target.commentsTextView = null;
        target.likesTextView = null;
        target.loveLayout = null;
        target.loadingProgressbar = null;
    }
}
