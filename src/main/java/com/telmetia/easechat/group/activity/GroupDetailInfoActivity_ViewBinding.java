/*
 * Wires GroupDetailInfoActivity to its layout. Each required view is found by id under source and
 * assigned to an activity field. Five of them also get a debounced click listener that calls the
 * activity's onClick with the tapped view. unbind releases the twenty-one view fields and then the
 * five listeners, reaching those views through the private Root fields because the activity fields
 * are already null by then. Construction must follow the activity's content view being set, and a
 * binding can be unbound only once.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.publicgroup.view.MultipleLinearLayout;

/**
 * GroupDetailInfoActivity绑定类
 */
public class GroupDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls this reference, and a second unbind then throws.
   */
  private GroupDetailInfoActivity target;

  /**
   * Views that carry a click listener, kept here so unbind can still detach the listeners after
   * the activity fields are cleared.
   */
  private View groupInfoBackRoot;
  private View groupInfoeditRoot;
  private View relGroupInfoAvaterRoot;
  private View loadingtxRoot;
  private View relFreshRoot;

  @UiThread
  public GroupDetailInfoActivity_ViewBinding(GroupDetailInfoActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // in place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailInfoActivity_ViewBinding(final GroupDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped, cast into the field, saved in their Root field and
    // given a listener, all from one lookup.
    view = Utils.findRequiredView(source, R.id.groupInfoBack, "field 'groupInfoBack' and method 'onClick'");
    target.groupInfoBack = Utils.castView(view, R.id.groupInfoBack, "field 'groupInfoBack'", ZoomImageView.class);
    groupInfoBackRoot = view;
    // The debounced listener ignores a repeat click that comes before its re-enable task on the
    // main thread has run, so onClick runs once for a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners share the same onClick and pass the clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupInfoedit, "field 'groupInfoedit' and method 'onClick'");
    target.groupInfoedit = Utils.castView(view, R.id.groupInfoedit, "field 'groupInfoedit'", ImageView.class);
    groupInfoeditRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupInfoAvater = Utils.findRequiredViewAsType(source, R.id.groupInfoAvater, "field 'groupInfoAvater'", AvatarImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.groupInfoName, "field 'groupInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_groupInfoAvater, "field 'relGroupInfoAvater' and method 'onClick'");
    target.relGroupInfoAvater = Utils.castView(view, R.id.rel_groupInfoAvater, "field 'relGroupInfoAvater'", RelativeLayout.class);
    relGroupInfoAvaterRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed lookups throw IllegalStateException when the id is missing under source or the view's
    // class does not match, and the quoted field name appears in the message.
    target.txPgDes = Utils.findRequiredViewAsType(source, R.id.text_pg_des, "field 'txPgDes'", TextView.class);
    target.txFull = Utils.findRequiredViewAsType(source, R.id.text_full, "field 'txFull'", TextView.class);
    target.groupInfoDescp = Utils.findRequiredViewAsType(source, R.id.groupInfo_descp, "field 'groupInfoDescp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loadingtx, "field 'loadingtx' and method 'onClick'");
    target.loadingtx = Utils.castView(view, R.id.loadingtx, "field 'loadingtx'", TextView.class);
    loadingtxRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llAllTag1 must resolve to a MultipleLinearLayout. If the layout uses another class under
    // this id, the cast fails and binding throws.
    target.llAllTag1 = Utils.findRequiredViewAsType(source, R.id.ll_group_all1, "field 'llAllTag1'", MultipleLinearLayout.class);
    target.layout_button = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", RelativeLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.textPublic = Utils.findRequiredViewAsType(source, R.id.text_public, "field 'textPublic'", TextView.class);
    target.textMember = Utils.findRequiredViewAsType(source, R.id.text_member, "field 'textMember'", TextView.class);
    target.text_expired = Utils.findRequiredViewAsType(source, R.id.text_expired, "field 'text_expired'", TextView.class);
    target.text_admin = Utils.findRequiredViewAsType(source, R.id.text_admin, "field 'text_admin'", TextView.class);
    target.groupDesTag = Utils.findRequiredViewAsType(source, R.id.groupDesTag, "field 'groupDesTag'", TextView.class);
    target.imageRefresh = Utils.findRequiredViewAsType(source, R.id.image_refresh, "field 'imageRefresh'", ImageView.class);
    target.textRefresh = Utils.findRequiredViewAsType(source, R.id.text_refresh, "field 'textRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_fresh, "field 'relFresh' and method 'onClick'");
    target.relFresh = Utils.castView(view, R.id.rel_fresh, "field 'relFresh'", RelativeLayout.class);
    relFreshRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRefresh = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before any view is released, so a repeated unbind throws instead of
    // running the cleanup again.
    GroupDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references. Activity code that runs after unbind reads null from
    // these fields.
    target.groupInfoBack = null;
    target.groupInfoedit = null;
    target.groupInfoAvater = null;
    target.groupInfoName = null;
    target.relGroupInfoAvater = null;
    target.txPgDes = null;
    target.txFull = null;
    target.groupInfoDescp = null;
    target.loadingtx = null;
    target.llAllTag1 = null;
    target.layout_button = null;
    target.recycler_view = null;
    target.textPublic = null;
    target.textMember = null;
    target.text_expired = null;
    target.text_admin = null;
    target.groupDesTag = null;
    target.imageRefresh = null;
    target.textRefresh = null;
    target.relFresh = null;
    target.llRefresh = null;

    // Listeners capture the activity, so each one is removed and its Root reference cleared. A
    // view that outlives the activity would otherwise keep it reachable.
    groupInfoBackRoot.setOnClickListener(null);
    groupInfoBackRoot = null;
    groupInfoeditRoot.setOnClickListener(null);
    groupInfoeditRoot = null;
    relGroupInfoAvaterRoot.setOnClickListener(null);
    relGroupInfoAvaterRoot = null;
    loadingtxRoot.setOnClickListener(null);
    loadingtxRoot = null;
    relFreshRoot.setOnClickListener(null);
    relFreshRoot = null;
  }
}
