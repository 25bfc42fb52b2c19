/*
 * Binds the views of a SingleChatDetailActivity's layout to the activity's fields and routes
 * clicks on eleven of them to the activity's single onClick method. The other six views are only
 * stored. The binder keeps its own reference to each clickable view. unbind then clears the
 * seventeen activity fields, detaches each of the eleven listeners through those references, and
 * rejects a second call. Building the binder needs the activity's layout to be inflated already,
 * because each lookup is required and throws when its id is absent.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.suke.widget.SwitchButton;

import mytypeface.BooTextView;

/**
 * Must be built once per layout inflation and unbound once. A second unbind throws.
 */
public class SingleChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. The null check in unbind relies on this to detect a
   * repeated call.
   */
  private SingleChatDetailActivity target;

  /**
   * These eleven fields mirror the clickable views, so listeners can be removed even after the
   * activity's fields are set to null.
   */
  private View groupInfoBackView;

  private View relGroupInfoAvaterView;

  private View relStartGroupView;

  private View groupInfoShareCardView;

  private View groupInfoStickView;

  private View groupInfoBlockView;

  private View groupInfoClearView;

  private View groupInfoLeaveView;

  private View stickSwitchViewView;

  private View blockSwitchViewView;

  private View chatSingleReportView;

  @UiThread
  public SingleChatDetailActivity_ViewBinding(SingleChatDetailActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleChatDetailActivity_ViewBinding(final SingleChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found, cast and kept before its listener is set, so the same object is both
    // the activity's field and the binder's cleanup handle.
    view = Utils.findRequiredView(source, R.id.groupInfoBack, "field 'groupInfoBack' and method 'onClick'");
    target.groupInfoBack = Utils.castView(view, R.id.groupInfoBack, "field 'groupInfoBack'", ImageView.class);
    groupInfoBackView = view;
    // This listener and all ten after it call the same onClick, so the activity has to branch on
    // the clicked view to know which action was asked for.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar, name and description views are stored without listeners, so taps on them are not
    // sent to onClick by this binder.
    target.groupInfoAvater = Utils.findRequiredViewAsType(source, R.id.groupInfoAvater, "field 'groupInfoAvater'", AvatarImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.groupInfoName, "field 'groupInfoName'", TextView.class);
    target.userDes = Utils.findRequiredViewAsType(source, R.id.user_des, "field 'userDes'", TextView.class);
    // The row around the avatar gets the click, not the avatar view bound above.
    view = Utils.findRequiredView(source, R.id.rel_groupInfoAvater, "field 'relGroupInfoAvater' and method 'onClick'");
    target.relGroupInfoAvater = Utils.castView(view, R.id.rel_groupInfoAvater, "field 'relGroupInfoAvater'", RelativeLayout.class);
    relGroupInfoAvaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_start_group, "field 'relStartGroup' and method 'onClick'");
    target.relStartGroup = Utils.castView(view, R.id.rel_start_group, "field 'relStartGroup'", RelativeLayout.class);
    relStartGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_share_card, "field 'groupInfoShareCard' and method 'onClick'");
    target.groupInfoShareCard = Utils.castView(view, R.id.groupInfo_share_card, "field 'groupInfoShareCard'", RelativeLayout.class);
    groupInfoShareCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textStick is stored only. The stick row below is the clickable element.
    target.textStick = Utils.findRequiredViewAsType(source, R.id.text_stick, "field 'textStick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupInfo_stick, "field 'groupInfoStick' and method 'onClick'");
    target.groupInfoStick = Utils.castView(view, R.id.groupInfo_stick, "field 'groupInfoStick'", RelativeLayout.class);
    groupInfoStickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The block switch itself gets no listener here. Clicks are taken from blockSwitchView further
    // down, which the layout must place so that it receives the tap.
    target.blockSwitchButton = Utils.findRequiredViewAsType(source, R.id.block_switch_button, "field 'blockSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.groupInfo_block, "field 'groupInfoBlock' and method 'onClick'");
    target.groupInfoBlock = Utils.castView(view, R.id.groupInfo_block, "field 'groupInfoBlock'", RelativeLayout.class);
    groupInfoBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfo_clear, "field 'groupInfoClear' and method 'onClick'");
    target.groupInfoClear = Utils.castView(view, R.id.groupInfo_clear, "field 'groupInfoClear'", RelativeLayout.class);
    groupInfoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfoLeave, "field 'groupInfoLeave' and method 'onClick'");
    target.groupInfoLeave = Utils.castView(view, R.id.groupInfoLeave, "field 'groupInfoLeave'", BooTextView.class);
    groupInfoLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with the block switch, the stick switch is stored only, and its click comes through
    // stickSwitchView.
    target.stickSwitchButton = Utils.findRequiredViewAsType(source, R.id.stick_switch_button, "field 'stickSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.stick_switch_view, "field 'stickSwitchView' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.stickSwitchView = view;
    stickSwitchViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.block_switch_view, "field 'blockSwitchView' and method 'onClick'");
    target.blockSwitchView = view;
    blockSwitchViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message names both the field and onClick, so a missing id reports that both depend on
    // it.
    view = Utils.findRequiredView(source, R.id.chat_single_report, "field 'chat_single_report' and method 'onClick'");
    target.chat_single_report = Utils.castView(view, R.id.chat_single_report, "field 'chat_single_report'", TextView.class);
    chatSingleReportView = view;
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
    SingleChatDetailActivity target = this.target;
    // Setting target to null straight after this check means any later unbind fails here instead
    // of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null keeps the activity from holding on to views from a layout that
    // is going away. Fields set elsewhere in the activity are also cleared here.
    target.groupInfoBack = null;
    target.groupInfoAvater = null;
    target.groupInfoName = null;
    target.userDes = null;
    target.relGroupInfoAvater = null;
    target.relStartGroup = null;
    target.groupInfoShareCard = null;
    target.textStick = null;
    target.groupInfoStick = null;
    target.blockSwitchButton = null;
    target.groupInfoBlock = null;
    target.groupInfoClear = null;
    target.groupInfoLeave = null;
    target.stickSwitchButton = null;
    target.stickSwitchView = null;
    target.blockSwitchView = null;
    target.chat_single_report = null;

    // Listeners are removed through the binder's own references, since the activity fields they
    // matched are already null. Each reference is then dropped so the binder holds no views.
    groupInfoBackView.setOnClickListener(null);
    groupInfoBackView = null;
    relGroupInfoAvaterView.setOnClickListener(null);
    relGroupInfoAvaterView = null;
    relStartGroupView.setOnClickListener(null);
    relStartGroupView = null;
    groupInfoShareCardView.setOnClickListener(null);
    groupInfoShareCardView = null;
    groupInfoStickView.setOnClickListener(null);
    groupInfoStickView = null;
    groupInfoBlockView.setOnClickListener(null);
    groupInfoBlockView = null;
    groupInfoClearView.setOnClickListener(null);
    groupInfoClearView = null;
    groupInfoLeaveView.setOnClickListener(null);
    groupInfoLeaveView = null;
    // These two views were stored as plain Views, yet they are cleared the same way as the cast
    // ones.
    stickSwitchViewView.setOnClickListener(null);
    stickSwitchViewView = null;
    blockSwitchViewView.setOnClickListener(null);
    blockSwitchViewView = null;
    chatSingleReportView.setOnClickListener(null);
    chatSingleReportView = null;
  }
}
