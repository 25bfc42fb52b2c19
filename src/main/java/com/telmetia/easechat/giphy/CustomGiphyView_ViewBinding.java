/*
 * Connects CustomGiphyView's annotated fields to the views found by id under a source view, and
 * clears them again on unbind. The constructor does every lookup at once, and unbind can succeed
 * only once.
 */
package com.telmetia.easechat.giphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.widget.GiphyInputEditText;
import com.jude.easyrecyclerview.EasyRecyclerView;

import mytypeface.BooTextView;

public class CustomGiphyView_ViewBinding implements Unbinder {
  private CustomGiphyView target;

  @UiThread
  public CustomGiphyView_ViewBinding(CustomGiphyView target) {
    // Uses the target itself as the root to search, which is the case when ButterKnife.bind(this)
    // is called in initView.
    this(target, target);
  }

  @UiThread
  public CustomGiphyView_ViewBinding(CustomGiphyView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent; the typed
    // lookups also check the view's class.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EasyRecyclerView.class);
    target.center_view = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'center_view'", RelativeLayout.class);
    target.center_tv = Utils.findRequiredViewAsType(source, R.id.center_tv, "field 'center_tv'", TextView.class);
    target.giphySelectView = Utils.findRequiredViewAsType(source, R.id.giphy_select_view, "field 'giphySelectView'", RelativeLayout.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.giphy_input_text, "field 'inputText'", GiphyInputEditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", BooTextView.class);
    target.trending_view = Utils.findRequiredView(source, R.id.trending_view, "field 'trending_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGiphyView target = this.target;
    // A second call throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the view no longer holds its children through them.
    target.recyclerview = null;
    target.center_view = null;
    target.center_tv = null;
    target.giphySelectView = null;
    target.inputText = null;
    target.cancel = null;
    target.trending_view = null;
  }
}
