/*
 * Looks up the five views AnonyMsgMentionedActivity uses and stores them in its fields, with no
 * click handling, because the activity attaches its own listeners after binding. unbind nulls the
 * fields and may run only once.
 */
package com.telmetia.discover.anonymous.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.vanniktech.emoji.EmojiTextView;

public class AnonyMsgMentionedActivity_ViewBinding implements Unbinder {
  private AnonyMsgMentionedActivity target;

  /**
   * Binds against the activity window's decor view, so the layout must already be set on the
   * window.
   */
  @UiThread
  public AnonyMsgMentionedActivity_ViewBinding(AnonyMsgMentionedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnonyMsgMentionedActivity_ViewBinding(AnonyMsgMentionedActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source. findRequiredViewAsType also fails if
    // the view is not of the given type, for example if tv_message_mentioned is not an
    // EmojiTextView.
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", AnonymousZooImageView.class);
    target.mRelAnonymousImage = Utils.findRequiredViewAsType(source, R.id.rel_anonymous_image, "field 'mRelAnonymousImage'", ImageView.class);
    target.mMsgMenioned = Utils.findRequiredViewAsType(source, R.id.tv_poll_mentioned, "field 'mMsgMenioned'", TextView.class);
    target.mTVMeaagseMenioned = Utils.findRequiredViewAsType(source, R.id.tv_message_mentioned, "field 'mTVMeaagseMenioned'", EmojiTextView.class);
    target.mRelAnonyChat = Utils.findRequiredViewAsType(source, R.id.rel_anony_chat, "field 'mRelAnonyChat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonyMsgMentionedActivity target = this.target;
    // A second call throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mRelAnonymousImage = null;
    target.mMsgMenioned = null;
    target.mTVMeaagseMenioned = null;
    target.mRelAnonyChat = null;
  }
}
