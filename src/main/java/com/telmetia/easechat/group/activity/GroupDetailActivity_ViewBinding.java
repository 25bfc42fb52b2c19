/*
 * Binds GroupDetailActivity's fields to views in its layout and routes clicks from eleven of those
 * views into the activity's single onClick method. The constructor runs each lookup in order and
 * fails with IllegalStateException at the first missing or wrongly typed view. For clickable views
 * it also keeps the View in a private field and attaches a debounced listener. unbind clears the
 * activity's nineteen view fields, then detaches all eleven listeners, and throws if called a
 * second time.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.widget.MyGrideView;
import com.suke.widget.SwitchButton;

import mytypeface.BooTextView;

/**
 * GroupDetailActivity绑定类
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private GroupDetailActivity target;

  /**
   * One entry per view given a click listener, so unbind can still reach these views after the
   * activity fields are nulled. relGroupInfoAvaterRoot is the only reference this class keeps to
   * its view, because the activity has no field for it.
   */
  private View groupInfoLeaveRoot;
  private View groupInfoMemberRoot;
  private View groupInfoInviteCodeRoot;
  private View groupInfoManageRoot;
  private View groupInfoStickRoot;
  private View groupInfoMuteRoot;
  private View groupInfoReportRoot;
  private View groupInfoClearRoot;
  private View muteSwitchRoot;
  private View stickSwitchRoot;
  private View relGroupInfoAvaterRoot;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Searches from the window's decor view, which only holds the layout after the activity has
    // set its content view. Building the binder earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing under source or the view is not an instance of
    // the given class. The quoted string identifies the field in that error.
    target.groupInfoBack = Utils.findRequiredViewAsType(source, R.id.groupInfoBack, "field 'groupInfoBack'", ZoomImageView.class);
    target.groupInfoTitle = Utils.findRequiredViewAsType(source, R.id.groupInfoTitle, "field 'groupInfoTitle'", BooTextView.class);
    target.groupInfoAvater = Utils.findRequiredViewAsType(source, R.id.groupInfoAvater, "field 'groupInfoAvater'", AvatarImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.groupInfoName, "field 'groupInfoName'", BooTextView.class);
    target.groupInfoDec = Utils.findRequiredViewAsType(source, R.id.groupInfoDec, "field 'groupInfoDec'", TextView.class);

    View view;
    // Clickable views are fetched untyped and then cast. The single lookup serves the field, the
    // Root reference and the listener.
    view = Utils.findRequiredView(source, R.id.groupInfoLeave, "field 'groupInfoLeave' and method 'onClick'");
    target.groupInfoLeave = Utils.castView(view, R.id.groupInfoLeave, "field 'groupInfoLeave'", BooTextView.class);
    groupInfoLeaveRoot = view;
    // The debounced listener drops a second click that comes before its re-enable task on the main
    // thread runs, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the same onClick with the tapped view as its
        // argument.
        target.onClick(p0);
      }
    });
    target.textGroupMember = Utils.findRequiredViewAsType(source, R.id.text_group_member, "field 'textGroupMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupInfo_member_view, "field 'groupInfoMemberView' and method 'onClick'");
    target.groupInfoMemberView = Utils.castView(view, R.id.groupInfo_member_view, "field 'groupInfoMemberView'", RelativeLayout.class);
    groupInfoMemberRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_invite_code, "field 'groupInfoInviteCode' and method 'onClick'");
    target.groupInfoInviteCode = Utils.castView(view, R.id.groupInfo_invite_code, "field 'groupInfoInviteCode'", RelativeLayout.class);
    groupInfoInviteCodeRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_manage, "field 'groupInfoManage' and method 'onClick'");
    target.groupInfoManage = Utils.castView(view, R.id.groupInfo_manage, "field 'groupInfoManage'", RelativeLayout.class);
    groupInfoManageRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // stickSwitchButton gets no listener here. The click handling for this setting is attached to
    // groupInfo_stick and stick_switch_view below.
    target.stickSwitchButton = Utils.findRequiredViewAsType(source, R.id.stick_switch_button, "field 'stickSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.groupInfo_stick, "field 'groupInfoStick' and method 'onClick'");
    target.groupInfoStick = Utils.castView(view, R.id.groupInfo_stick, "field 'groupInfoStick'", RelativeLayout.class);
    groupInfoStickRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the stick switch, muteSwitchButton is bound without a listener. Clicks for it go
    // through groupInfo_mute and mute_switch_view.
    target.muteSwitchButton = Utils.findRequiredViewAsType(source, R.id.mute_switch_button, "field 'muteSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.groupInfo_mute, "field 'groupInfoMute' and method 'onClick'");
    target.groupInfoMute = Utils.castView(view, R.id.groupInfo_mute, "field 'groupInfoMute'", RelativeLayout.class);
    groupInfoMuteRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_report, "field 'groupInfoReport' and method 'onClick'");
    target.groupInfoReport = Utils.castView(view, R.id.groupInfo_report, "field 'groupInfoReport'", RelativeLayout.class);
    groupInfoReportRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_clear, "field 'groupInfoClear' and method 'onClick'");
    target.groupInfoClear = Utils.castView(view, R.id.groupInfo_clear, "field 'groupInfoClear'", RelativeLayout.class);
    groupInfoClearRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridView'", MyGrideView.class);
    // No cast is made: the field takes a plain View, so any widget class under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.mute_switch_view, "field 'muteSwitchView' and method 'onClick'");
    target.muteSwitchView = view;
    muteSwitchRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stick_switch_view, "field 'stickSwitchView' and method 'onClick'");
    target.stickSwitchView = view;
    stickSwitchRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click. The description names no field, and the view is held solely in
    // relGroupInfoAvaterRoot so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rel_groupInfoAvater, "method 'onClick'");
    relGroupInfoAvaterRoot = view;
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
    // Takes the target into a local and clears the field first, so a second call reaches the
    // exception rather than releasing views twice.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views. Activity code running after unbind sees
    // these fields as null.
    target.groupInfoBack = null;
    target.groupInfoTitle = null;
    target.groupInfoAvater = null;
    target.groupInfoName = null;
    target.groupInfoDec = null;
    target.groupInfoLeave = null;
    target.textGroupMember = null;
    target.groupInfoMemberView = null;
    target.groupInfoInviteCode = null;
    target.groupInfoManage = null;
    target.stickSwitchButton = null;
    target.groupInfoStick = null;
    target.muteSwitchButton = null;
    target.groupInfoMute = null;
    target.groupInfoReport = null;
    target.groupInfoClear = null;
    target.mGridView = null;
    target.muteSwitchView = null;
    target.stickSwitchView = null;

    // Each listener captures the activity, so it is removed from its view and the Root reference
    // is cleared. A view living past the activity would otherwise keep the activity reachable.
    groupInfoLeaveRoot.setOnClickListener(null);
    groupInfoLeaveRoot = null;
    groupInfoMemberRoot.setOnClickListener(null);
    groupInfoMemberRoot = null;
    groupInfoInviteCodeRoot.setOnClickListener(null);
    groupInfoInviteCodeRoot = null;
    groupInfoManageRoot.setOnClickListener(null);
    groupInfoManageRoot = null;
    groupInfoStickRoot.setOnClickListener(null);
    groupInfoStickRoot = null;
    groupInfoMuteRoot.setOnClickListener(null);
    groupInfoMuteRoot = null;
    groupInfoReportRoot.setOnClickListener(null);
    groupInfoReportRoot = null;
    groupInfoClearRoot.setOnClickListener(null);
    groupInfoClearRoot = null;
    muteSwitchRoot.setOnClickListener(null);
    muteSwitchRoot = null;
    stickSwitchRoot.setOnClickListener(null);
    stickSwitchRoot = null;
    // This view has no matching activity field, so removing its listener is the only cleanup it
    // receives.
    relGroupInfoAvaterRoot.setOnClickListener(null);
    relGroupInfoAvaterRoot = null;
  }
}
