/*
 * Connects MiniSiteSettingActivity's six view fields to its layout and routes taps on four other
 * views to its onViewClicked. The tapped views, ivTitleLeft, rl_block, rl_clear_history and
 * rl_notification, get only a listener and no field on the activity. The fields, including both
 * switches, get no listener here. unbind clears the fields and detaches the four listeners, and
 * may run only once.
 */
package com.telmetia.easechat.minisites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.suke.widget.SwitchButton;
import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

/**
 * Binds the annotated views and click handlers of MiniSiteSettingActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class MiniSiteSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private MiniSiteSettingActivity target;

  /**
   * These four are the only references to the clickable views, since the activity holds no field
   * for them.
   */
  private View viewIvTitleLeft;

  private View viewRlBlock;

  private View viewRlClearHistory;

  private View viewRlNotification;

  @UiThread
  public MiniSiteSettingActivity_ViewBinding(MiniSiteSettingActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniSiteSettingActivity_ViewBinding(final MiniSiteSettingActivity target, View source) {
    this.target = target;

    View view;
    // Field-only views are found and cast in one call; a missing id or a view of another class
    // throws at once.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ZoomImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    target.blockSwitchButton = Utils.findRequiredViewAsType(source, R.id.block_switch_button, "field 'blockSwitchButton'", SwitchButton.class);
    target.muteSwitchButton = Utils.findRequiredViewAsType(source, R.id.mute_switch_button, "field 'muteSwitchButton'", SwitchButton.class);
    target.tv_minisite_name = Utils.findRequiredViewAsType(source, R.id.tv_minisite_name, "field 'tv_minisite_name'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // No cast here: the view is only a click target, so any View class with this id is accepted.
    view = Utils.findRequiredView(source, R.id.ivTitleLeft, "method 'onViewClicked'");
    viewIvTitleLeft = view;
    // All four listeners call onViewClicked, which must tell the views apart by id; each listener
    // captures target until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_block, "method 'onViewClicked'");
    viewRlBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_history, "method 'onViewClicked'");
    viewRlClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification, "method 'onViewClicked'");
    viewRlNotification = view;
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
    MiniSiteSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivAvatar = null;
    target.blockSwitchButton = null;
    target.muteSwitchButton = null;
    target.tv_minisite_name = null;
    target.avatar = null;

    // Only these four views hold listeners, so the switches need nothing detached here.
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewRlBlock.setOnClickListener(null);
    viewRlBlock = null;
    viewRlClearHistory.setOnClickListener(null);
    viewRlClearHistory = null;
    viewRlNotification.setOnClickListener(null);
    viewRlNotification = null;
  }
}
