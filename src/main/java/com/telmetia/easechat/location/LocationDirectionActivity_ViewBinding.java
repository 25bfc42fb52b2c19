/*
 * Binds LocationDirectionActivity's five views into its fields and attaches click forwarding for
 * back, go and forward. When built from the activity alone, it searches the window's decor view,
 * so the content view must already be set. Every lookup is required and typed: a missing id or a
 * view of the wrong class throws at bind time, naming the field. unbind clears the fields and
 * listeners once; a second call throws.
 */
package com.telmetia.easechat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.gms.maps.MapView;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of LocationDirectionActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class LocationDirectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private LocationDirectionActivity target;

  private View viewLocationDirectionBack;

  private View viewLocationDirectionGo;

  private View viewLocationDirectionForward;

  @UiThread
  public LocationDirectionActivity_ViewBinding(LocationDirectionActivity target) {
    // getDecorView covers the whole window, so every id set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDirectionActivity_ViewBinding(final LocationDirectionActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once and cast for the field, and the
    // same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.location_direction_back, "field 'locationDirectionBack' and method 'onClick'");
    target.locationDirectionBack = Utils.castView(view, R.id.location_direction_back, "field 'locationDirectionBack'", ImageView.class);
    viewLocationDirectionBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map and the name are fields only, with no click handling; the activity itself forwards
    // lifecycle calls to the MapView.
    target.locationDirectionMap = Utils.findRequiredViewAsType(source, R.id.location_direction_map, "field 'locationDirectionMap'", MapView.class);
    target.locationDirectionName = Utils.findRequiredViewAsType(source, R.id.location_direction_name, "field 'locationDirectionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_direction_go, "field 'locationDirectionGo' and method 'onClick'");
    target.locationDirectionGo = Utils.castView(view, R.id.location_direction_go, "field 'locationDirectionGo'", TextView.class);
    viewLocationDirectionGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forward view follows the same find, cast and listen order as back and go.
    view = Utils.findRequiredView(source, R.id.location_direction_forward, "field 'locationDirectionForward' and method 'onClick'");
    target.locationDirectionForward = Utils.castView(view, R.id.location_direction_forward, "field 'locationDirectionForward'", ImageView.class);
    viewLocationDirectionForward = view;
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
    LocationDirectionActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity, so any use of them after unbind meets null.
    target.locationDirectionBack = null;
    target.locationDirectionMap = null;
    target.locationDirectionName = null;
    target.locationDirectionGo = null;
    target.locationDirectionForward = null;

    // Detaching the listeners removes the references the views hold to the activity through the
    // callbacks.
    viewLocationDirectionBack.setOnClickListener(null);
    viewLocationDirectionBack = null;
    viewLocationDirectionGo.setOnClickListener(null);
    viewLocationDirectionGo = null;
    viewLocationDirectionForward.setOnClickListener(null);
    viewLocationDirectionForward = null;
  }
}
