/*
 * Connects GroupEditInfoActivity's annotated view fields and its onClick method to the views under
 * a root view, and undoes that in unbind. The constructor finds each view by id and fails at once
 * if a required view is missing or has the wrong type. It keeps the three clickable rows, which
 * have no fields on the activity, so that unbind can still detach their listeners. An instance
 * holds the activity until unbind, which can run only once.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

public class GroupEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the sign that the bindings are already
   * cleared.
   */
  private GroupEditInfoActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity holds no field for this row.
   */
  private View groupInfoLayoutAvaterView;

  private View relGroupInfoNameView;

  private View relUserGroupInfoNamView;

  @UiThread
  public GroupEditInfoActivity_ViewBinding(GroupEditInfoActivity target) {
    // The window's decor view is used as the root, so it covers the whole layout set with
    // setContentView; this must therefore run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditInfoActivity_ViewBinding(final GroupEditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.me_setting_back = Utils.findRequiredViewAsType(source, R.id.me_setting_back, "field 'me_setting_back'", AnonymousZooImageView.class);
    target.groupInfoAvater = Utils.findRequiredViewAsType(source, R.id.group_info_avater, "field 'groupInfoAvater'", AvatarImageView.class);
    target.groupInfoRmail = Utils.findRequiredViewAsType(source, R.id.group_info_rmail, "field 'groupInfoRmail'", ImageView.class);
    target.meSettingGroupInfoName = Utils.findRequiredViewAsType(source, R.id.me_setting_group_info_name, "field 'meSettingGroupInfoName'", TextView.class);
    target.textGroupInfoName = Utils.findRequiredViewAsType(source, R.id.text_group_info_name, "field 'textGroupInfoName'", TextView.class);
    target.imageGroupInfoName = Utils.findRequiredViewAsType(source, R.id.image_group_info_name, "field 'imageGroupInfoName'", ImageView.class);
    target.meSettingGroupDescripition = Utils.findRequiredViewAsType(source, R.id.me_setting_group_descripition, "field 'meSettingGroupDescripition'", TextView.class);
    target.imageGroupInfoDescripition = Utils.findRequiredViewAsType(source, R.id.image_group_info_descripition, "field 'imageGroupInfoDescripition'", ImageView.class);
    target.text_group_descripition = Utils.findRequiredViewAsType(source, R.id.text_group_descripition, "field 'text_group_descripition'", TextView.class);
    // The rows only need a click listener, so they are found without a type cast, and the
    // description names the method they serve.
    view = Utils.findRequiredView(source, R.id.group_info_layout_avater, "method 'onClick'");
    groupInfoLayoutAvaterView = view;
    // The debouncing listener filters rapid repeat taps before it calls onClick, in addition to
    // the activity's own isAppClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_group_info_name, "method 'onClick'");
    relGroupInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_user_group_info_nam, "method 'onClick'");
    relUserGroupInfoNamView = view;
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
    GroupEditInfoActivity target = this.target;
    // Reading target into a local and then nulling the field makes a second unbind throw instead
    // of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbind.
    target.me_setting_back = null;
    target.groupInfoAvater = null;
    target.groupInfoRmail = null;
    target.meSettingGroupInfoName = null;
    target.textGroupInfoName = null;
    target.imageGroupInfoName = null;
    target.meSettingGroupDescripition = null;
    target.imageGroupInfoDescripition = null;
    target.text_group_descripition = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    groupInfoLayoutAvaterView.setOnClickListener(null);
    groupInfoLayoutAvaterView = null;
    relGroupInfoNameView.setOnClickListener(null);
    relGroupInfoNameView = null;
    relUserGroupInfoNamView.setOnClickListener(null);
    relUserGroupInfoNamView = null;
  }
}
