/*
 * Binds the activity's close button, title and list, and routes clicks on the close button to
 * onClick. unbind nulls the fields and detaches the click listener.
 */
package com.telmetia.easechat.usercard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of UserCardFriendsActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class UserCardFriendsActivity_ViewBinding implements Unbinder {
  private UserCardFriendsActivity target;

  /**
   * Kept apart from the field so unbind can still detach the listener after it has nulled the
   * field.
   */
  private View viewUserCardClose;

  @UiThread
  public UserCardFriendsActivity_ViewBinding(UserCardFriendsActivity target) {
    // The activity's decor view is the root searched, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardFriendsActivity_ViewBinding(final UserCardFriendsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_card_close, "field 'userCardClose' and method 'onClick'");
    target.userCardClose = Utils.castView(view, R.id.user_card_close, "field 'userCardClose'", ImageView.class);
    viewUserCardClose = view;
    // The debouncing listener drops clicks that come right after an accepted one, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userCardTitle = Utils.findRequiredViewAsType(source, R.id.user_card_title, "field 'userCardTitle'", TextView.class);
    target.userCardList = Utils.findRequiredViewAsType(source, R.id.user_card_list, "field 'userCardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCardClose = null;
    target.userCardTitle = null;
    target.userCardList = null;

    // Detaching the listener keeps a later click on the view from reaching the released activity.
    viewUserCardClose.setOnClickListener(null);
    viewUserCardClose = null;
  }
}
