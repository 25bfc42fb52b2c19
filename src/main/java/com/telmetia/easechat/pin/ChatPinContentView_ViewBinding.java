/*
 * Binds the views of a ChatPinContentView by looking up each id under a source view and storing
 * it, cast to the declared class, in the matching field of the target. unbind later sets those
 * same fields back to null. The constructor must run before unbind, and unbind may succeed only
 * once per binding. Utils.findRequiredViewAsType throws when an id is absent or has another class,
 * so the layout must contain every id listed here.
 */
package com.telmetia.easechat.pin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChatPinContentView_ViewBinding implements Unbinder {
    /**
     * The bound view. The constructor sets it and unbind clears it, and unbind uses null here to
     * detect a second call.
     */
    private ChatPinContentView target;

    /**
     * Used when the target is itself the root that holds all the child views, so every lookup
     * starts from the target.
     */
    @UiThread
    public ChatPinContentView_ViewBinding(ChatPinContentView target) {
        this(target, target);
    }

    @UiThread
    public ChatPinContentView_ViewBinding(ChatPinContentView target, View source) {
        this.target = target;

        // Each lookup searches under source, not target. The quoted field name is what appears in
        // the exception when the view is missing or has the wrong class.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.pinIv = Utils.findRequiredViewAsType(source, R.id.pin_iv, "field 'pinIv'", ImageView.class);
        target.pinTv = Utils.findRequiredViewAsType(source, R.id.pin_tv, "field 'pinTv'", TextView.class);
        target.unpin_tv = Utils.findRequiredViewAsType(source, R.id.unpin_tv, "field 'unpin_tv'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.pinDescView = Utils.findRequiredViewAsType(source, R.id.pin_desc_view, "field 'pinDescView'", RelativeLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", RelativeLayout.class);

        // The second group covers the message content area, the like controls and the list of
        // likers.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", SimpleDraweeView.class);
        target.video_play_iv = Utils.findRequiredViewAsType(source, R.id.video_play_iv, "field 'video_play_iv'", ImageView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
        target.likeHeart = Utils.findRequiredViewAsType(source, R.id.like_heart, "field 'likeHeart'", LottieAnimationView.class);
        target.likeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'likeNumber'", TextView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPinContentView target = this.target;
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches its views. A repeated call finds null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so the target no longer holds
        // references to these views.
        target.scrollView = null;
        target.pinIv = null;
        target.pinTv = null;
        target.unpin_tv = null;
        target.close = null;
        target.pinDescView = null;
        target.avatar = null;
        target.name = null;
        target.date = null;
        target.avatarView = null;

        target.contentTv = null;
        target.contentIv = null;
        target.video_play_iv = null;
        target.contentView = null;
        target.likeHeart = null;
        target.likeNumber = null;
        target.likeView = null;
        target.recyclerview = null;
    }
}
