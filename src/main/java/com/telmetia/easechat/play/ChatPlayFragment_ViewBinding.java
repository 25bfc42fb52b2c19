/*
 * Binds the views of a ChatPlayFragment from a source view and wires up click handling, then
 * releases all of it in unbind. The constructor looks up each required view by id and stores typed
 * references in the fragment's fields. Three clickable views each get a debouncing listener that
 * forwards to the fragment's onClick, and each of those views is also kept in a field here so
 * unbind can detach its listener. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.telmetia.easechat.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatPlayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ChatPlayFragment target;

  private View view2131755192;

  private View view2131756003;

  private View view2131755750;

  @UiThread
  public ChatPlayFragment_ViewBinding(final ChatPlayFragment target, View source) {
    this.target = target;

    View view;
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.boochat_playvoiditemback, "field 'boochat_playvoiditemback' and method 'onClick'");
    target.boochat_playvoiditemback = Utils.castView(view, R.id.boochat_playvoiditemback, "field 'boochat_playvoiditemback'", RelativeLayout.class);
    view2131755192 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", RelativeLayout.class);
    target.mask_bg_view = Utils.findRequiredViewAsType(source, R.id.mask_bg_view, "field 'mask_bg_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_more, "field 'playMore' and method 'onClick'");
    target.playMore = Utils.castView(view, R.id.play_more, "field 'playMore'", ImageView.class);
    view2131756003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // my_viewpager gets a click listener but no fragment field, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.my_viewpager, "method 'onClick'");
    view2131755750 = view;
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
    ChatPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.boochat_playvoiditemback = null;
    target.top_view = null;
    target.mask_bg_view = null;
    target.playMore = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the fragment.
    view2131755192.setOnClickListener(null);
    view2131755192 = null;
    view2131756003.setOnClickListener(null);
    view2131756003 = null;
    view2131755750.setOnClickListener(null);
    view2131755750 = null;
  }
}
