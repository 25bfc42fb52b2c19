/*
 * Binds GroupManageGroupSettingActivity's view fields and click targets to its layout. The five
 * click-bound views all call the activity's onClick, which has to branch on the view id. They are
 * also held in fields so unbind can detach their listeners. unbind nulls the activity's view
 * fields and may run only once.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.suke.widget.SwitchButton;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

/**
 * Binds the annotated views and click handlers of GroupManageGroupSettingActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupManageGroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GroupManageGroupSettingActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View viewPrivateGroupLayout;

  private View viewPublicGroupLayout;

  private View viewTagsGroupLayout;

  private View viewSuccessRequire;

  private View viewRequireswitchView;

  @UiThread
  public GroupManageGroupSettingActivity_ViewBinding(GroupManageGroupSettingActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageGroupSettingActivity_ViewBinding(final GroupManageGroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at bind time, naming the field in the
    // message.
    target.groupsetting_back = Utils.findRequiredViewAsType(source, R.id.groupsetting_back, "field 'groupsetting_back'", AnonymousZooImageView.class);
    target.settingSaveOK = Utils.findRequiredViewAsType(source, R.id.settingSaveOK, "field 'settingSaveOK'", ZoomImageView.class);
    target.publicGroupSelectd = Utils.findRequiredViewAsType(source, R.id.publicGroupSelectd, "field 'publicGroupSelectd'", ImageView.class);
    target.privateGroupSelectd = Utils.findRequiredViewAsType(source, R.id.privateGroupSelectd, "field 'privateGroupSelectd'", ImageView.class);
    target.publicgroupSetting = Utils.findRequiredViewAsType(source, R.id.publicgroupSetting, "field 'publicgroupSetting'", LinearLayout.class);
    // The field name differs from the id: require_switch_b is stored in requireSwitchButton.
    target.requireSwitchButton = Utils.findRequiredViewAsType(source, R.id.require_switch_b, "field 'requireSwitchButton'", SwitchButton.class);
    target.tagsGroupContect = Utils.findRequiredViewAsType(source, R.id.tagsGroupContect, "field 'tagsGroupContect'", TextView.class);
    // Views bound only for clicks get no field in the activity.
    view = Utils.findRequiredView(source, R.id.privateGroupLayout, "method 'onClick'");
    viewPrivateGroupLayout = view;
    // The debouncing listener lets one click through and ignores the rest until the main thread's
    // next post re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publicGroupLayout, "method 'onClick'");
    viewPublicGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tagsGroupLayout, "method 'onClick'");
    viewTagsGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_require, "method 'onClick'");
    viewSuccessRequire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requireswitch_view, "method 'onClick'");
    viewRequireswitchView = view;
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
    GroupManageGroupSettingActivity target = this.target;
    // Throws if the bindings were already cleared, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the activity's other state is left alone.
    target.groupsetting_back = null;
    target.settingSaveOK = null;
    target.publicGroupSelectd = null;
    target.privateGroupSelectd = null;
    target.publicgroupSetting = null;
    target.requireSwitchButton = null;
    target.tagsGroupContect = null;

    // The listeners reference the activity, so they are removed before the views are dropped.
    viewPrivateGroupLayout.setOnClickListener(null);
    viewPrivateGroupLayout = null;
    viewPublicGroupLayout.setOnClickListener(null);
    viewPublicGroupLayout = null;
    viewTagsGroupLayout.setOnClickListener(null);
    viewTagsGroupLayout = null;
    viewSuccessRequire.setOnClickListener(null);
    viewSuccessRequire = null;
    viewRequireswitchView.setOnClickListener(null);
    viewRequireswitchView = null;
  }
}
