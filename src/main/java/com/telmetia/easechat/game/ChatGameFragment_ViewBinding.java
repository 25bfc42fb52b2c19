/*
 * Binds the views in ChatGameFragment's layout to its fields by id and clears them again on
 * unbind.
 */
package com.telmetia.easechat.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.sticker.widget.ChatStickerTab;

public class ChatGameFragment_ViewBinding implements Unbinder {
  private ChatGameFragment target;

  @UiThread
  public ChatGameFragment_ViewBinding(ChatGameFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a field null.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'fragmentContainer'", FrameLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.tab_view = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tab_view'", ChatStickerTab.class);
    target.line_01 = Utils.findRequiredView(source, R.id.line_01, "field 'line_01'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGameFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the fragment's view fields are null, which is why the fragment null-checks
    // each one before changing its visibility.
    target.fragmentContainer = null;
    target.no_data_view = null;
    target.progress_bar = null;
    target.tab_view = null;
    target.line_01 = null;
  }
}
