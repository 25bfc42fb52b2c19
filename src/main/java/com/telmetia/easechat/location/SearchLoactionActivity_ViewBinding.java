/*
 * Connects SearchLoactionActivity's view fields to its layout and sends clicks on the back button
 * to the activity's onClick. The constructor finds every view once under the given root. unbind
 * undoes that work, clearing the fields and the listener. The two must run in that order, and
 * unbind only once.
 */
package com.telmetia.easechat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of SearchLoactionActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class SearchLoactionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here marks bindings already cleared.
   */
  private SearchLoactionActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the listener after that field
   * is nulled.
   */
  private View viewSearchLocationBack;

  @UiThread
  public SearchLoactionActivity_ViewBinding(SearchLoactionActivity target) {
    // The decor view is the root of the whole window, so this must run after setContentView has
    // filled it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLoactionActivity_ViewBinding(final SearchLoactionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_location_back, "field 'searchLocationBack' and method 'onClick'");
    target.searchLocationBack = Utils.castView(view, R.id.search_location_back, "field 'searchLocationBack'", ImageView.class);
    viewSearchLocationBack = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    target.searchLocationList = Utils.findRequiredViewAsType(source, R.id.search_location_list, "field 'searchLocationList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchLocationEmpty = Utils.findRequiredViewAsType(source, R.id.search_location_empty, "field 'searchLocationEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLoactionActivity target = this.target;
    // Nulling target before the fields are cleared means a second unbind fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLocationBack = null;
    target.etSearchTxt = null;
    target.searchLocationList = null;
    target.progressBar = null;
    target.searchLocationEmpty = null;

    viewSearchLocationBack.setOnClickListener(null);
    viewSearchLocationBack = null;
  }
}
