/*
 * Looks up the views of PublicGroupSearchActivity by id under a root view, stores them in the
 * activity's fields, and sends clicks on the back and clear-text icons to the activity's onClick;
 * unbind reverses all of it. The one-argument constructor uses the window's decor view as the
 * root, so it works only after the activity has set its content view. The two clickable views are
 * also kept in this class, so unbind can detach their listeners after the activity's fields are
 * nulled.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupSearchActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is what makes a second unbind throw.
   */
  private PublicGroupSearchActivity target;

  private View viewPublicGroupSearchBack;

  private View viewIvSearchTxtClose;

  @UiThread
  public PublicGroupSearchActivity_ViewBinding(PublicGroupSearchActivity target) {
    // The decor view holds the whole window, so every id placed by setContentView is found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupSearchActivity_ViewBinding(final PublicGroupSearchActivity target, View source) {
    this.target = target;

    View view;
    // Found untyped first because the same view both fills a field and gets a click listener; the
    // quoted text only names the binding in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.public_group_search_back, "field 'publicGroupSearchBack' and method 'onClick'");
    target.publicGroupSearchBack = Utils.castView(view, R.id.public_group_search_back, "field 'publicGroupSearchBack'", ImageView.class);
    viewPublicGroupSearchBack = view;
    // Debounced: a second click that arrives before the main thread has handled the first is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'ivSearchTxtClose' and method 'onClick'");
    target.ivSearchTxtClose = Utils.castView(view, R.id.iv_search_txt_close, "field 'ivSearchTxtClose'", ImageView.class);
    viewIvSearchTxtClose = view;
    // Both icons hand the clicked view to the same onClick, which has to tell them apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicGroupSearchList = Utils.findRequiredViewAsType(source, R.id.public_group_search_list, "field 'publicGroupSearchList'", RecyclerView.class);
    target.publicGroupSearchEmpty = Utils.findRequiredViewAsType(source, R.id.public_group_search_empty, "field 'publicGroupSearchEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on any further unbind call fails with the exception
    // above.
    this.target = null;

    target.publicGroupSearchBack = null;
    target.etSearchTxt = null;
    target.ivSearchTxtClose = null;
    target.publicGroupSearchList = null;
    target.publicGroupSearchEmpty = null;

    // Removing the listeners stops the views from calling onClick on an activity whose view fields
    // are already null.
    viewPublicGroupSearchBack.setOnClickListener(null);
    viewPublicGroupSearchBack = null;
    viewIvSearchTxtClose.setOnClickListener(null);
    viewIvSearchTxtClose = null;
  }
}
