/*
 * ButterKnife binding for the success screen: the constructor stores five views on the activity
 * and sends clicks on the invite and chat views to its onClick. It keeps those two views so unbind
 * can remove the listeners after clearing the fields.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupCreateSuccessActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupCreateSuccessActivity_ViewBinding implements Unbinder {
  private PublicGroupCreateSuccessActivity target;

  /**
   * Held apart from the activity fields so unbind can still reach the views after nulling them.
   */
  private View viewCreateSuccessInvite;

  private View viewCreateSuccessChat;

  @UiThread
  public PublicGroupCreateSuccessActivity_ViewBinding(PublicGroupCreateSuccessActivity target) {
    // Uses the decor view as root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupCreateSuccessActivity_ViewBinding(final PublicGroupCreateSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one step.
    target.createSuccessAvatar = Utils.findRequiredViewAsType(source, R.id.create_success_avatar, "field 'createSuccessAvatar'", AvatarImageView.class);
    target.createSuccessName = Utils.findRequiredViewAsType(source, R.id.create_success_name, "field 'createSuccessName'", TextView.class);
    target.createSuccessText = Utils.findRequiredViewAsType(source, R.id.create_success_text, "field 'createSuccessText'", TextView.class);
    // Views with a click handler are first found as plain views, so the same view can be cast for
    // the field and also given the listener; the message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.create_success_invite, "field 'createSuccessInvite' and method 'onClick'");
    target.createSuccessInvite = Utils.castView(view, R.id.create_success_invite, "field 'createSuccessInvite'", TextView.class);
    viewCreateSuccessInvite = view;
    // Debounced: a second click before the first one's reset runs is dropped, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_success_chat, "field 'createSuccessChat' and method 'onClick'");
    target.createSuccessChat = Utils.castView(view, R.id.create_success_chat, "field 'createSuccessChat'", TextView.class);
    viewCreateSuccessChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupCreateSuccessActivity target = this.target;
    // Unbinding twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createSuccessAvatar = null;
    target.createSuccessName = null;
    target.createSuccessText = null;
    target.createSuccessInvite = null;
    target.createSuccessChat = null;

    viewCreateSuccessInvite.setOnClickListener(null);
    viewCreateSuccessInvite = null;
    viewCreateSuccessChat.setOnClickListener(null);
    viewCreateSuccessChat = null;
  }
}
