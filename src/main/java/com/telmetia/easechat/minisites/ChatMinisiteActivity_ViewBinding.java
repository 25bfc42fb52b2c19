/*
 * Connects ChatMinisiteActivity's seven view fields to its layout. Clicks on the back, settings
 * and notice views all go to the activity's one onClick, which tells them apart by view id. The
 * constructor binds once per layout. unbind clears the fields, then detaches each listener through
 * the views kept here, and may run only once.
 */
package com.telmetia.easechat.minisites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of ChatMinisiteActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class ChatMinisiteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null makes a second unbind throw.
   */
  private ChatMinisiteActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the activity's own fields before
   * it removes their listeners.
   */
  private View viewMiniChatBack;

  private View viewMiniChatSetting;

  private View viewMiniChatNotice;

  @UiThread
  public ChatMinisiteActivity_ViewBinding(ChatMinisiteActivity target) {
    // Searches the whole window, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMinisiteActivity_ViewBinding(final ChatMinisiteActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, then cast, so the error
    // text can name both uses.
    view = Utils.findRequiredView(source, R.id.mini_chat_back, "field 'miniChatBack' and method 'onClick'");
    target.miniChatBack = Utils.castView(view, R.id.mini_chat_back, "field 'miniChatBack'", ImageView.class);
    viewMiniChatBack = view;
    // All three listeners call the same onClick; the switch on the view id there picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use the combined find-and-cast call.
    target.miniChatIcon = Utils.findRequiredViewAsType(source, R.id.mini_chat_icon, "field 'miniChatIcon'", AvatarImageView.class);
    target.miniChatTitle = Utils.findRequiredViewAsType(source, R.id.mini_chat_title, "field 'miniChatTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mini_chat_setting, "field 'miniChatSetting' and method 'onClick'");
    target.miniChatSetting = Utils.castView(view, R.id.mini_chat_setting, "field 'miniChatSetting'", ImageView.class);
    viewMiniChatSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mini_chat_notice, "field 'miniChatNotice' and method 'onClick'");
    target.miniChatNotice = Utils.castView(view, R.id.mini_chat_notice, "field 'miniChatNotice'", RelativeLayout.class);
    viewMiniChatNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.miniChatNoticeText = Utils.findRequiredViewAsType(source, R.id.mini_chat_notice_text, "field 'miniChatNoticeText'", TextView.class);
    target.miniChatList = Utils.findRequiredViewAsType(source, R.id.mini_chat_list, "field 'miniChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMinisiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miniChatBack = null;
    target.miniChatIcon = null;
    target.miniChatTitle = null;
    target.miniChatSetting = null;
    target.miniChatNotice = null;
    target.miniChatNoticeText = null;
    target.miniChatList = null;

    // Each listener captures target, so it is cleared to stop the views keeping the activity
    // reachable.
    viewMiniChatBack.setOnClickListener(null);
    viewMiniChatBack = null;
    viewMiniChatSetting.setOnClickListener(null);
    viewMiniChatSetting = null;
    viewMiniChatNotice.setOnClickListener(null);
    viewMiniChatNotice = null;
  }
}
