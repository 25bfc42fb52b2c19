/*
 * ButterKnife binding: the constructor finds each view in source, casts it, stores it on the
 * activity and wires the back button to onClick. unbind undoes this once and throws if called
 * again.
 */
package com.telmetia.easechat.publicgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of PublicGroupClassifyActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupClassifyActivity_ViewBinding implements Unbinder {
  private PublicGroupClassifyActivity target;

  private View viewClassifyBack;

  @UiThread
  public PublicGroupClassifyActivity_ViewBinding(PublicGroupClassifyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupClassifyActivity_ViewBinding(final PublicGroupClassifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.classify_back, "field 'classifyBack' and method 'onClick'");
    target.classifyBack = Utils.castView(view, R.id.classify_back, "field 'classifyBack'", ImageView.class);
    viewClassifyBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's reset runs on
    // the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classifyTitle = Utils.findRequiredViewAsType(source, R.id.classify_title, "field 'classifyTitle'", TextView.class);
    target.classifyList = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupClassifyActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyBack = null;
    target.classifyTitle = null;
    target.classifyList = null;

    // The listener is removed through the stored view, because the activity field was just nulled.
    viewClassifyBack.setOnClickListener(null);
    viewClassifyBack = null;
  }
}
