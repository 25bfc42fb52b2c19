/*
 * Butter Knife binding for WebsiteBaseActivity. The constructor looks up nine views by id and
 * casts them into the activity's fields, and unbind sets those fields back to null. It must be
 * built after the content view is set, because the lookups run in the constructor, and unbind can
 * be called only once.
 */
package com.telmetia.easechat.websites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views of WebsiteBaseActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class WebsiteBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private WebsiteBaseActivity target;

  @UiThread
  public WebsiteBaseActivity_ViewBinding(WebsiteBaseActivity target) {
    // Searches the whole window's decor view, so the views can sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebsiteBaseActivity_ViewBinding(final WebsiteBaseActivity target, View source) {
    this.target = target;

    // The wv_site view must be a ScrollWebView in the layout, or binding throws.
    target.wvSite = Utils.findRequiredViewAsType(source, R.id.wv_site, "field 'wvSite'", ScrollWebView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.wbym = Utils.findRequiredViewAsType(source, R.id.wb_ym, "field 'wbym'", TextView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.ivmore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivmore'", ImageView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteBaseActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.wvSite = null;
    target.tvtitle = null;
    target.wbym = null;
    target.ivback = null;
    target.ivmore = null;
    target.progressBar1 = null;
    target.bottomLayout = null;
    target.ivLeft = null;
    target.ivRight = null;
  }
}
