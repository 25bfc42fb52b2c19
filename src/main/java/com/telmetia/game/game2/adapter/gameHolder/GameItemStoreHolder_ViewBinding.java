/*
 * Looks up the six views of a GameItemStoreHolder card in the item view, stores them in the
 * holder's fields, and clears those fields again on unbind. One instance serves one holder.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameItemStoreHolder_ViewBinding implements Unbinder {
  private GameItemStoreHolder target;

  @UiThread
  public GameItemStoreHolder_ViewBinding(GameItemStoreHolder target, View source) {
    this.target = target;

    target.cardName1 = Utils.findRequiredViewAsType(source, R.id.card_name1, "field 'cardName1'", TextView.class);
    target.cardOwen1 = Utils.findRequiredViewAsType(source, R.id.card_owen1, "field 'cardOwen1'", TextView.class);
    target.ivCardIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_card_icon1, "field 'ivCardIcon1'", ImageView.class);
    target.tvUser1 = Utils.findRequiredViewAsType(source, R.id.tv_user1, "field 'tvUser1'", TextView.class);
    target.tvAddSize1 = Utils.findRequiredViewAsType(source, R.id.tv_add_size1, "field 'tvAddSize1'", TextView.class);
    // rl_one must be a RelativeLayout in the layout, and the holder further needs that view's
    // parent to be a LinearLayout.
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameItemStoreHolder target = this.target;
    // unbind may run once; after this.target is nulled, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardName1 = null;
    target.cardOwen1 = null;
    target.ivCardIcon1 = null;
    target.tvUser1 = null;
    target.tvAddSize1 = null;
    target.rlOne = null;
  }
}
