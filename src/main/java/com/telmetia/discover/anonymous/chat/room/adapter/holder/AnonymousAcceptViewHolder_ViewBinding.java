/*
 * Connects each view field of the received-message holder to the view with the matching id in the
 * inflated row and cuts those links again on unbind. The constructor looks up every id under
 * source and casts it to the field's type. findRequiredViewAsType throws, naming the field, if a
 * view is missing or has another type. unbind sets each field and the stored target to null, and a
 * second call throws IllegalStateException.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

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
import com.vanniktech.emoji.EmojiTextView;

public class AnonymousAcceptViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses it as its already-cleared guard.
   */
  private AnonymousAcceptViewHolder target;

  @UiThread
  public AnonymousAcceptViewHolder_ViewBinding(AnonymousAcceptViewHolder target, View source) {
    this.target = target;

    // The ids and view classes here must match the holder's @BindView fields and the layout.
    // Changing one without the others fails at bind time.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chat_item_header_view = Utils.findRequiredViewAsType(source, R.id.chat_item_header_view, "field 'chat_item_header_view'", RelativeLayout.class);
    target.fl_avater = Utils.findRequiredViewAsType(source, R.id.fl_avater, "field 'fl_avater'", RelativeLayout.class);
    target.etv_emoji = Utils.findRequiredViewAsType(source, R.id.etv_emoji, "field 'etv_emoji'", EmojiTextView.class);
    target.add_friend_tag = Utils.findRequiredViewAsType(source, R.id.add_friend_tag, "field 'add_friend_tag'", ImageView.class);
    target.chat_item_content_image_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image_view, "field 'chat_item_content_image_view'", RelativeLayout.class);
    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", SimpleDraweeView.class);
    target.chatItemLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'", LinearLayout.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", EmojiTextView.class);
    target.chat_item_content_video_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_video_view, "field 'chat_item_content_video_view'", RelativeLayout.class);
    target.chat_item_content_video = Utils.findRequiredViewAsType(source, R.id.chat_item_content_video, "field 'chat_item_content_video'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousAcceptViewHolder target = this.target;
    // Because target is set to null right after this check, unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null keeps the holder from holding on to the row's views after
    // unbinding.
    target.chatItemDate = null;
    target.chat_item_header_view = null;
    target.fl_avater = null;
    target.etv_emoji = null;
    target.add_friend_tag = null;
    target.chat_item_content_image_view = null;
    target.chatItemContentImage = null;
    target.chatItemLayoutContent = null;
    target.chatItemContentText = null;
    target.chat_item_content_video_view = null;
    target.chat_item_content_video = null;
  }
}
