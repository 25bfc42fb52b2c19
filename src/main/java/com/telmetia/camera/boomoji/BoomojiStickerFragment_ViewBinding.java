/*
 * Looks up each view field of BoomojiStickerFragment by id in the inflated layout and assigns it,
 * then sets all of them to null on unbind. ButterKnife.bind in the fragment's onCreateView creates
 * it, and the fragment's onDestroyView calls unbind; after that, the view fields must not be used.
 */
package com.telmetia.camera.boomoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.SViewPager;
import com.telmetia.camera.sticker.widget.StickerBar;
import com.telmetia.chat.R;

public class BoomojiStickerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks that unbind already ran.
   */
  private BoomojiStickerFragment target;

  @UiThread
  public BoomojiStickerFragment_ViewBinding(BoomojiStickerFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, when the id is missing from the
    // layout or the view is of another type, so a layout change fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", SViewPager.class);
    target.mStickerBar = Utils.findRequiredViewAsType(source, R.id.m_sticker_bar, "field 'mStickerBar'", StickerBar.class);
    target.relSticker = Utils.findRequiredViewAsType(source, R.id.rel_sticker, "field 'relSticker'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.btnCreateBoomoji = Utils.findRequiredViewAsType(source, R.id.btn_create_boomoji, "field 'btnCreateBoomoji'", AppCompatButton.class);
    target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'clEmptyView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoomojiStickerFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, view code still running, such as a late callback, would hit null fields.
    target.mViewPager = null;
    target.mStickerBar = null;
    target.relSticker = null;
    target.ivEmpty = null;
    target.tvEmptyTip = null;
    target.btnCreateBoomoji = null;
    target.clEmptyView = null;
  }
}
