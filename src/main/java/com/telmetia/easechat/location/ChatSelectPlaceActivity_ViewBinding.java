/*
 * Connects ChatSelectPlaceActivity to its layout. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. Six views are injected
 * into the activity's fields, and three views (right button, back, search) send clicks to its
 * onClick. unbind nulls those fields, detaches the listeners, and may run only once.
 */
package com.telmetia.easechat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of ChatSelectPlaceActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class ChatSelectPlaceActivity_ViewBinding implements Unbinder {
  private ChatSelectPlaceActivity target;

  private View viewBtBack;

  private View viewLocationSearch;

  private View viewTextRightButton;

  @UiThread
  public ChatSelectPlaceActivity_ViewBinding(ChatSelectPlaceActivity target) {
    // The decor view is the window's root, so setContentView must have run before this is built,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSelectPlaceActivity_ViewBinding(final ChatSelectPlaceActivity target, View source) {
    this.target = target;

    View view;
    // text_right_button is both injected and clickable, so the found view is cast for the field
    // and reused for the listener instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.text_right_button, "field 'text_right_button' and method 'onClick'");
    target.text_right_button = Utils.castView(view, R.id.text_right_button, "field 'text_right_button'", TextView.class);
    viewTextRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step. A view of another class throws
    // IllegalStateException naming the field.
    target.locationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationList'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.location_btn = Utils.findRequiredViewAsType(source, R.id.location_btn, "field 'location_btn'", ImageView.class);
    target.imageRed = Utils.findRequiredViewAsType(source, R.id.image_red, "field 'imageRed'", ImageView.class);
    target.llFriendsSchool = Utils.findRequiredViewAsType(source, R.id.ll_friends_school, "field 'llFriendsSchool'", LinearLayout.class);
    // Back and search are click-only, so their views live only in this class's fields.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    viewBtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_search, "method 'onClick'");
    viewLocationSearch = view;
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
    ChatSelectPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast at the check above.
    this.target = null;

    // After unbind the activity's view fields are null, so any later use of them meets null.
    target.text_right_button = null;
    target.locationList = null;
    target.progress_bar = null;
    target.location_btn = null;
    target.imageRed = null;
    target.llFriendsSchool = null;

    // Listeners are removed so the views stop holding the anonymous callbacks that point to the
    // activity.
    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewLocationSearch.setOnClickListener(null);
    viewLocationSearch = null;
    viewTextRightButton.setOnClickListener(null);
    viewTextRightButton = null;
  }
}
