/*
 * Fills the game-challenge row's @BindView fields from a view tree and clears them again on
 * unbind. ButterKnife.bind(row) in the row's init uses the one-argument constructor, which treats
 * the row as both target and root. Each lookup uses findRequiredViewAsType, which throws if the id
 * is absent or the view has a different type. unbind can succeed only once per binding.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendGameChallengeRow_ViewBinding implements Unbinder {
    private ChatSendGameChallengeRow target;

    @UiThread
    public ChatSendGameChallengeRow_ViewBinding(ChatSendGameChallengeRow target) {
        // The row is a RelativeLayout, so it serves as the root that its own child ids are
        // searched in.
        this(target, target);
    }

    @UiThread
    public ChatSendGameChallengeRow_ViewBinding(ChatSendGameChallengeRow target, View view) {
        this.target = target;
        target.chat_item_content_game_view = Utils.findRequiredViewAsType(view, R.id.chat_item_content_game_view, "field 'chat_item_content_game_view'", RelativeLayout.class);
        target.chat_item_content_game = Utils.findRequiredViewAsType(view, R.id.chat_item_content_game, "field 'chat_item_content_game'", LinearLayout.class);
        target.game_name_tv = Utils.findRequiredViewAsType(view, R.id.game_name_tv, "field 'game_name_tv'", TextView.class);
        target.chat_item_game_icon = Utils.findRequiredViewAsType(view, R.id.chat_item_game_icon, "field 'chat_item_game_icon'", SimpleDraweeView.class);
        target.chat_item_game_fail = Utils.findRequiredViewAsType(view, R.id.chat_item_game_fail, "field 'chat_item_game_fail'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatSendGameChallengeRow target = this.target;
        if (target == null) {
            // A second unbind on the same binding fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the binding's own reference before clearing the target's fields, so later unbind
        // calls hit the check above.
        this.target = null;

        target.chat_item_content_game_view = null;
        target.chat_item_content_game = null;
        target.game_name_tv = null;
        target.chat_item_game_icon = null;
        target.chat_item_game_fail = null;
    }
}
