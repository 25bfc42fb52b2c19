/*
 * Looks up PublicGroupsActivity's views by id under a root view, stores them in its fields, and
 * routes taps on the back and search icons to its onClick, which switches on the view id. unbind
 * nulls the fields and detaches both listeners. The one-argument constructor roots the lookup at
 * the window's decor view, so it needs the content view set first; PublicGroupsActivity calls
 * ButterKnife.bind right after setContentView.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupsActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a second unbind throw.
   */
  private PublicGroupsActivity target;

  /**
   * Kept so unbind can still reach the view after the activity's field is nulled.
   */
  private View viewPublicGroupsBack;

  private View viewPublicGroupsSearch;

  @UiThread
  public PublicGroupsActivity_ViewBinding(PublicGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupsActivity_ViewBinding(final PublicGroupsActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills a field and gets a listener, so it is found first and cast second; the
    // text names the binding in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.public_groups_back, "field 'publicGroupsBack' and method 'onClick'");
    target.publicGroupsBack = Utils.castView(view, R.id.public_groups_back, "field 'publicGroupsBack'", ImageView.class);
    viewPublicGroupsBack = view;
    // Debounced: a tap that comes before the main thread has handled the previous one is dropped,
    // so a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_groups_search, "field 'publicGroupsSearch' and method 'onClick'");
    target.publicGroupsSearch = Utils.castView(view, R.id.public_groups_search, "field 'publicGroupsSearch'", ImageView.class);
    viewPublicGroupsSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no listener and are only looked up and cast.
    target.publicGroupsHeader = Utils.findRequiredViewAsType(source, R.id.public_groups_header, "field 'publicGroupsHeader'", LinearLayout.class);
    target.publicGroupsSchoolTitle = Utils.findRequiredViewAsType(source, R.id.public_groups_school_title, "field 'publicGroupsSchoolTitle'", TextView.class);
    target.publicGroupsSchoolList = Utils.findRequiredViewAsType(source, R.id.public_groups_school_list, "field 'publicGroupsSchoolList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails with the exception above.
    this.target = null;

    target.publicGroupsBack = null;
    target.publicGroupsSearch = null;
    target.publicGroupsHeader = null;
    target.publicGroupsSchoolTitle = null;
    target.publicGroupsSchoolList = null;

    // Listeners go last; without this a tap could reach onClick after the fields were nulled.
    viewPublicGroupsBack.setOnClickListener(null);
    viewPublicGroupsBack = null;
    viewPublicGroupsSearch.setOnClickListener(null);
    viewPublicGroupsSearch = null;
  }
}
