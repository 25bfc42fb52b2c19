/*
 * Binds each @BindView field of NewGroupActivity to its view in the layout, and clears those
 * fields again on unbind. The one-argument constructor uses the window's decor view as the root
 * for lookups. Every lookup is required, so a missing id or a view of the wrong type fails during
 * binding with a message naming the field. unbind may run only once.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.widget.CustomViewPager;

import mytypeface.BooTextView;

public class NewGroupActivity_ViewBinding implements Unbinder {
  private NewGroupActivity target;

  @UiThread
  public NewGroupActivity_ViewBinding(NewGroupActivity target) {
    // Delegates to the two-argument constructor, so setContentView must already have run for the
    // decor view to contain these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGroupActivity_ViewBinding(NewGroupActivity target, View source) {
    this.target = target;

    target.newGroupBack = Utils.findRequiredViewAsType(source, R.id.newGroupBack, "field 'newGroupBack'", ZoomImageView.class);
    target.newgroupTitle = Utils.findRequiredViewAsType(source, R.id.newgroupTitle, "field 'newgroupTitle'", BooTextView.class);
    target.newGroupTabLayout = Utils.findRequiredViewAsType(source, R.id.newGroupTabLayout, "field 'newGroupTabLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", TextView.class);
    // Uses findRequiredView without a type check because the field is a plain View.
    target.tabGroupView = Utils.findRequiredView(source, R.id.tab_group_view, "field 'tabGroupView'");
    target.tabPublicGroup = Utils.findRequiredViewAsType(source, R.id.tab_public_group, "field 'tabPublicGroup'", TextView.class);
    target.tabPublicGroupView = Utils.findRequiredView(source, R.id.tab_public_group_view, "field 'tabPublicGroupView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.hideEd = Utils.findRequiredViewAsType(source, R.id.hideEd, "field 'hideEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupActivity target = this.target;
    // A second unbind call throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call reaches the check above.
    this.target = null;

    target.newGroupBack = null;
    target.newgroupTitle = null;
    target.newGroupTabLayout = null;
    target.tabLayout = null;
    target.tabGroup = null;
    target.tabGroupView = null;
    target.tabPublicGroup = null;
    target.tabPublicGroupView = null;
    target.viewPager = null;
    target.hideEd = null;
  }
}
