package com.telmetia.easechat.chatmore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.sticker.widget.IndicatorView;

/**
 * Binds the pager, indicator and grid container by id. Any missing view or wrong type fails when
 * the binding is created.
 */
public class ChatMoreFragment_ViewBinding implements Unbinder {
  private ChatMoreFragment target;

  @UiThread
  public ChatMoreFragment_ViewBinding(ChatMoreFragment target, View source) {
    this.target = target;

    target.fragmentMoreVp = Utils.findRequiredViewAsType(source, R.id.fragment_more_vp, "field 'fragmentMoreVp'", ViewPager.class);
    target.fragmentMoreGroup = Utils.findRequiredViewAsType(source, R.id.fragment_more_group, "field 'fragmentMoreGroup'", IndicatorView.class);
    target.moreGridView = Utils.findRequiredViewAsType(source, R.id.more_grid_view, "field 'moreGridView'", LinearLayout.class);
  }

  /**
   * Can run only once: a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught before any field is touched.
    this.target = null;

    target.fragmentMoreVp = null;
    target.fragmentMoreGroup = null;
    target.moreGridView = null;
  }
}
