/*
 * Connects a GroupCodeActivity to the views of its layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. Five of those views also get a
 * debounced click listener that forwards to the activity's onClick. unbind reverses this: it
 * clears the activity's view fields and detaches the five listeners. The binder must be built
 * after the activity's content view exists, and each binding may be unbound only once.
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
import com.facebook.drawee.view.SimpleDraweeView;

import mytypeface.BooTextView;

/**
 * GroupCodeActivity绑定类
 */
public class GroupCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  private GroupCodeActivity target;

  /**
   * Views that received a click listener are kept here, apart from the activity's fields, because
   * unbind nulls those fields before it detaches the listeners.
   */
  private View meSettingBackView;
  private View renewTvView;
  private View relFreshView;
  private View groupTxtCodeShareView;
  private View groupTxtCodeSaveView;

  @UiThread
  public GroupCodeActivity_ViewBinding(GroupCodeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. If the content view has not been set yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCodeActivity_ViewBinding(final GroupCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. The quoted text names the field in that error message.
    target.rel_grouo_code_back = Utils.findRequiredViewAsType(source, R.id.rel_grouo_code_back, "field 'rel_grouo_code_back'", RelativeLayout.class);
    target.rel_grouo_code_content = Utils.findRequiredViewAsType(source, R.id.rel_grouo_code_content, "field 'rel_grouo_code_content'", RelativeLayout.class);

    View view;
    // A view that also has a click handler is found untyped first. That one View object can then
    // be cast into the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.me_setting_back, "field 'meSettingBack' and method 'onClick'");
    target.meSettingBack = Utils.castView(view, R.id.me_setting_back, "field 'meSettingBack'", ImageView.class);
    meSettingBackView = view;
    // The debouncing listener ignores a repeat click that arrives before its re-enable task,
    // posted to the main thread, has run. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onClick and pass the view that was clicked.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renewTv, "field 'renewTv' and method 'onClick'");
    target.renewTv = Utils.castView(view, R.id.renewTv, "field 'renewTv'", TextView.class);
    renewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relGrouoCode = Utils.findRequiredViewAsType(source, R.id.rel_grouo_code, "field 'relGrouoCode'", RelativeLayout.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", TextView.class);
    target.groupInfoAvater = Utils.findRequiredViewAsType(source, R.id.groupInfoAvater, "field 'groupInfoAvater'", AvatarImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.groupInfoName, "field 'groupInfoName'", BooTextView.class);
    target.groupTypeAtv = Utils.findRequiredViewAsType(source, R.id.group_type_atv, "field 'groupTypeAtv'", TextView.class);
    target.relGroupInfoAvater = Utils.findRequiredViewAsType(source, R.id.rel_groupInfoAvater, "field 'relGroupInfoAvater'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_fresh, "field 'relFresh' and method 'onClick'");
    target.relFresh = Utils.castView(view, R.id.rel_fresh, "field 'relFresh'", RelativeLayout.class);
    relFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textInvite = Utils.findRequiredViewAsType(source, R.id.text_invite, "field 'textInvite'", TextView.class);
    target.relInviteCode = Utils.findRequiredViewAsType(source, R.id.rel_invite_code, "field 'relInviteCode'", RelativeLayout.class);
    target.imageGroupCode = Utils.findRequiredViewAsType(source, R.id.image_group_code, "field 'imageGroupCode'", ImageView.class);
    target.relInviteCodeName = Utils.findRequiredViewAsType(source, R.id.rel_invite_code_name, "field 'relInviteCodeName'", RelativeLayout.class);
    target.relInviteCodeRoom = Utils.findRequiredViewAsType(source, R.id.rel_invite_code_room, "field 'relInviteCodeRoom'", RelativeLayout.class);
    target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.txt_invite_code, "field 'txtInviteCode'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_txt_code_share, "field 'groupTxtCodeShare' and method 'onClick'");
    target.groupTxtCodeShare = Utils.castView(view, R.id.group_txt_code_share, "field 'groupTxtCodeShare'", TextView.class);
    groupTxtCodeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_txt_code_save, "field 'groupTxtCodeSave' and method 'onClick'");
    target.groupTxtCodeSave = Utils.castView(view, R.id.group_txt_code_save, "field 'groupTxtCodeSave'", TextView.class);
    groupTxtCodeSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_code_data = Utils.findRequiredViewAsType(source, R.id.text_code_data, "field 'text_code_data'", TextView.class);
    target.refreshImage = Utils.findRequiredViewAsType(source, R.id.refresh_image, "field 'refreshImage'", SimpleDraweeView.class);
    target.imageRefresh = Utils.findRequiredViewAsType(source, R.id.image_refresh, "field 'imageRefresh'", ImageView.class);
    target.textRefresh = Utils.findRequiredViewAsType(source, R.id.text_refresh, "field 'textRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a repeated
    // unbind throws instead of touching an activity that was already released.
    GroupCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references ends the activity's hold on the view hierarchy. Any activity code
    // that reads these fields after unbind gets null.
    target.rel_grouo_code_back = null;
    target.rel_grouo_code_content = null;
    target.meSettingBack = null;
    target.renewTv = null;
    target.relGrouoCode = null;
    target.textCode = null;
    target.groupInfoAvater = null;
    target.groupInfoName = null;
    target.groupTypeAtv = null;
    target.relGroupInfoAvater = null;
    target.relFresh = null;
    target.textInvite = null;
    target.relInviteCode = null;
    target.imageGroupCode = null;
    target.relInviteCodeName = null;
    target.relInviteCodeRoom = null;
    target.txtInviteCode = null;
    target.textName = null;
    target.groupTxtCodeShare = null;
    target.groupTxtCodeSave = null;
    target.text_code_data = null;
    target.refreshImage = null;
    target.imageRefresh = null;
    target.textRefresh = null;

    // The anonymous listeners capture the activity. Removing them from each view, then clearing
    // the view reference, keeps a view that outlives the activity from keeping it reachable.
    meSettingBackView.setOnClickListener(null);
    meSettingBackView = null;
    renewTvView.setOnClickListener(null);
    renewTvView = null;
    relFreshView.setOnClickListener(null);
    relFreshView = null;
    groupTxtCodeShareView.setOnClickListener(null);
    groupTxtCodeShareView = null;
    groupTxtCodeSaveView.setOnClickListener(null);
    groupTxtCodeSaveView = null;
  }
}
