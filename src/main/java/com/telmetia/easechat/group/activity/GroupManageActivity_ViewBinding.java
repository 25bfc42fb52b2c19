/*
 * Binds GroupManageActivity's view fields and click targets to the views in the layout. Every
 * click-bound view routes to the activity's single onClick, which tells them apart by the view's
 * id. The extra View fields hold the click-bound views so unbind can detach their listeners. Bind
 * must run on the UI thread after the content view is set. unbind may be called once: it nulls the
 * activity's view fields and listeners, and a second call throws.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.suke.widget.SwitchButton;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

/**
 * Binds the annotated views and click handlers of GroupManageActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupManageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as cleared.
   */
  private GroupManageActivity target;

  /**
   * Each view field below is held only so unbind can remove its click listener.
   */
  private View viewRelGroupInfoManager;

  private View viewGroupInfoInvite;

  private View viewInviteSwitchView;

  private View viewAdminLayout;

  private View viewTagsGroupLayout;

  private View viewSuccessRequire;

  private View viewRequireswitchView;

  private View viewCategoryView;

  private View viewBlockMembersLayout;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another class.
    target.require_switch_b = Utils.findRequiredViewAsType(source, R.id.require_switch_b, "field 'require_switch_b'", SwitchButton.class);
    target.inviteSwitchButton = Utils.findRequiredViewAsType(source, R.id.invite_switch_button, "field 'inviteSwitchButton'", SwitchButton.class);
    target.categoryValue = Utils.findRequiredViewAsType(source, R.id.categoryValue, "field 'categoryValue'", AppCompatTextView.class);
    target.schoolValue = Utils.findRequiredViewAsType(source, R.id.schoolValue, "field 'schoolValue'", TextView.class);
    target.tagsGroupValue = Utils.findRequiredViewAsType(source, R.id.tagsGroupValue, "field 'tagsGroupValue'", TextView.class);
    target.schoolgroupSetting = Utils.findRequiredViewAsType(source, R.id.schoolgroupSetting, "field 'schoolgroupSetting'", LinearLayout.class);
    target.publicgroupSetting = Utils.findRequiredViewAsType(source, R.id.publicgroupSetting, "field 'publicgroupSetting'", LinearLayout.class);
    target.require_approval_view = Utils.findRequiredViewAsType(source, R.id.require_approval_view, "field 'require_approval_view'", LinearLayout.class);
    // This view is both stored in a field of the activity and bound to onClick, so it is kept in
    // the activity and in viewInviteSwitchView.
    view = Utils.findRequiredView(source, R.id.invite_switch_view, "field 'inviteSwitchView' and method 'onClick'");
    target.inviteSwitchView = view;
    viewInviteSwitchView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs its
    // re-enable post, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupTypeValue = Utils.findRequiredViewAsType(source, R.id.groupTypeValue, "field 'groupTypeValue'", TextView.class);
    target.groupTypeView = Utils.findRequiredViewAsType(source, R.id.groupTypeView, "field 'groupTypeView'", RelativeLayout.class);
    target.meSettingBack = Utils.findRequiredViewAsType(source, R.id.me_setting_back, "field 'meSettingBack'", AnonymousZooImageView.class);
    // Views bound only for clicks get no field in the activity; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.rel_group_info_manager, "method 'onClick'");
    viewRelGroupInfoManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_info_invite, "method 'onClick'");
    viewGroupInfoInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All click views share one handler, so the activity's onClick must branch on the view id.
    view = Utils.findRequiredView(source, R.id.admin_layout, "method 'onClick'");
    viewAdminLayout = view;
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
    view = Utils.findRequiredView(source, R.id.categoryView, "method 'onClick'");
    viewCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_members_layout, "method 'onClick'");
    viewBlockMembersLayout = view;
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
    GroupManageActivity target = this.target;
    // A second unbind fails loudly instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.require_switch_b = null;
    target.inviteSwitchButton = null;
    target.categoryValue = null;
    target.schoolValue = null;
    target.tagsGroupValue = null;
    target.schoolgroupSetting = null;
    target.publicgroupSetting = null;
    target.require_approval_view = null;
    target.inviteSwitchView = null;
    target.groupTypeValue = null;
    target.groupTypeView = null;
    target.meSettingBack = null;

    // The listeners capture the activity, so removing them keeps the views from holding it after
    // unbind.
    viewRelGroupInfoManager.setOnClickListener(null);
    viewRelGroupInfoManager = null;
    viewGroupInfoInvite.setOnClickListener(null);
    viewGroupInfoInvite = null;
    viewInviteSwitchView.setOnClickListener(null);
    viewInviteSwitchView = null;
    viewAdminLayout.setOnClickListener(null);
    viewAdminLayout = null;
    viewTagsGroupLayout.setOnClickListener(null);
    viewTagsGroupLayout = null;
    viewSuccessRequire.setOnClickListener(null);
    viewSuccessRequire = null;
    viewRequireswitchView.setOnClickListener(null);
    viewRequireswitchView = null;
    viewCategoryView.setOnClickListener(null);
    viewCategoryView = null;
    viewBlockMembersLayout.setOnClickListener(null);
    viewBlockMembersLayout = null;
  }
}
