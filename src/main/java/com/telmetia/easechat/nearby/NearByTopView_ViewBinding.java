/*
 * Looks up NearByTopView's six view fields by id and assigns them, and clears them on unbind. The
 * single-argument constructor uses the view itself as the place to search.
 */
package com.telmetia.easechat.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

import im.ene.toro.R;

public class NearByTopView_ViewBinding implements Unbinder {
  private NearByTopView target;

  @UiThread
  public NearByTopView_ViewBinding(NearByTopView target) {
    // The custom view is its own root, so it serves both as the target and as the source of
    // lookups.
    this(target, target);
  }

  @UiThread
  public NearByTopView_ViewBinding(NearByTopView target, View source) {
    this.target = target;

    // The title id comes from the imported im.ene.toro.R, while the other ids use
    // com.telmetia.chat.R. This matches the @BindView annotations in NearByTopView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.see_all = Utils.findRequiredViewAsType(source, com.telmetia.chat.R.id.see_all, "field 'see_all'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, com.telmetia.chat.R.id.nearbyRecyclerView, "field 'recyclerview'", EasyRecyclerView.class);
    target.nearbyListView = Utils.findRequiredViewAsType(source, com.telmetia.chat.R.id.nearbyListView, "field 'nearbyListView'", LinearLayout.class);
    target.recentsTitle = Utils.findRequiredViewAsType(source, com.telmetia.chat.R.id.recents_title, "field 'recentsTitle'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.telmetia.chat.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByTopView target = this.target;
    // Unbinding twice throws. After the first unbind, each bound field in the view is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.see_all = null;
    target.recyclerview = null;
    target.nearbyListView = null;
    target.recentsTitle = null;
    target.progressBar = null;
  }
}
