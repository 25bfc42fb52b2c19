/*
 * Connects ChatStickerFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view, cast to the field's
 * type. unbind nulls the same six fields and the target reference.
 */
package com.telmetia.easechat.sticker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.easechat.sticker.widget.CustomProgressBar;
import com.telmetia.easechat.sticker.widget.IndicatorView;

public class ChatStickerFragment_ViewBinding implements Unbinder {
  private ChatStickerFragment target;

  @UiThread
  public ChatStickerFragment_ViewBinding(ChatStickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.sticker_grid_view = Utils.findRequiredViewAsType(source, R.id.sticker_grid_view, "field 'sticker_grid_view'", LinearLayout.class);
    target.no_download_view = Utils.findRequiredViewAsType(source, R.id.no_download_view, "field 'no_download_view'", LinearLayout.class);
    target.fragmentStickerVp = Utils.findRequiredViewAsType(source, R.id.fragment_sticker_vp, "field 'fragmentStickerVp'", ViewPager.class);
    target.fragmentStickerGroup = Utils.findRequiredViewAsType(source, R.id.fragment_sticker_group, "field 'fragmentStickerGroup'", IndicatorView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", CustomProgressBar.class);
    target.retry_download = Utils.findRequiredViewAsType(source, R.id.retry_download, "field 'retry_download'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatStickerFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sticker_grid_view = null;
    target.no_download_view = null;
    target.fragmentStickerVp = null;
    target.fragmentStickerGroup = null;
    target.progress_bar = null;
    target.retry_download = null;
  }
}
