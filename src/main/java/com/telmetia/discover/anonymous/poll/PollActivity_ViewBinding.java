/*
 * Binds the poll screen's views to fields of a PollActivity and sends taps on the random-question
 * layout to its setQuestion method. The constructor finds each view by id under a source view,
 * casts it to the field's type and stores it on the target. unbind later clears those fields and
 * the click listener. The lookups only succeed once the activity's content is in place, and unbind
 * may run only once.
 */
package com.telmetia.discover.anonymous.poll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

public class PollActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PollActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View view2131952128;

  @UiThread
  public PollActivity_ViewBinding(PollActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PollActivity_ViewBinding(final PollActivity target, View source) {
    this.target = target;

    View view;
    target.mPollQuestion = Utils.findRequiredViewAsType(source, R.id.edt_send_message, "field 'mPollQuestion'", EditText.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'mNumber'", TextView.class);
    target.mTxtAnonypoll = Utils.findRequiredViewAsType(source, R.id.txt_anony_poll, "field 'mTxtAnonypoll'", TextView.class);
    target.nCenterName = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'nCenterName'", TextView.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mBackImageView'", AnonymousZooImageView.class);
    target.mRightName = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'mRightName'", ImageView.class);
    target.mLLAvtivityView = Utils.findRequiredViewAsType(source, R.id.ll_activitu_view, "field 'mLLAvtivityView'", LinearLayout.class);
    // This view is both stored in a field and given a click listener, so it is found once as a
    // plain View and cast afterwards.
    view = Utils.findRequiredView(source, R.id.rel_anony_random, "field 'mRelAnonyRandom' and method 'setQuestion'");
    target.mRelAnonyRandom = Utils.castView(view, R.id.rel_anony_random, "field 'mRelAnonyRandom'", RelativeLayout.class);
    view2131952128 = view;
    // Taps go through ButterKnife's debouncing listener, which drops a tap arriving before it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setQuestion(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PollActivity target = this.target;
    // A second unbind fails here instead of going on to touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPollQuestion = null;
    target.mNumber = null;
    target.mTxtAnonypoll = null;
    target.nCenterName = null;
    target.mBackImageView = null;
    target.mRightName = null;
    target.mLLAvtivityView = null;
    target.mRelAnonyRandom = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured as target.
    view2131952128.setOnClickListener(null);
    view2131952128 = null;
  }
}
