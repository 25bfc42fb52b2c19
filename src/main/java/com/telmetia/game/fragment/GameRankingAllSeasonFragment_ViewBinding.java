/*
 * Connects eight views in the all-season ranking layout to fields of GameRankingAllSeasonFragment,
 * and later clears those fields. Each lookup uses Utils.findRequiredViewAsType, which fails when a
 * view id is missing or has another type. unbind nulls every field once, and a second call throws.
 */
package com.telmetia.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class GameRankingAllSeasonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and null afterwards, which marks the bindings as cleared.
   */
  private GameRankingAllSeasonFragment target;

  @UiThread
  public GameRankingAllSeasonFragment_ViewBinding(GameRankingAllSeasonFragment target,
      View source) {
    this.target = target;

    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.rlNomessage = Utils.findRequiredViewAsType(source, R.id.rl_nomessage, "field 'rlNomessage'", RelativeLayout.class);
    target.buttomDialogIv = Utils.findRequiredViewAsType(source, R.id.buttom_dialog_iv, "field 'buttomDialogIv'", SimpleDraweeView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.ivSchoolIcon = Utils.findRequiredViewAsType(source, R.id.iv_school_icon, "field 'ivSchoolIcon'", ImageView.class);
    target.tvNomessage = Utils.findRequiredViewAsType(source, R.id.tv_nomessage, "field 'tvNomessage'", TextView.class);
    target.tvSetschool = Utils.findRequiredViewAsType(source, R.id.tv_setschool, "field 'tvSetschool'", TextView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingAllSeasonFragment target = this.target;
    // A repeated unbind throws, because the fragment has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling llNoMessage here is what makes the fragment's result and error callbacks return
    // early after onDestroyView.
    target.easyrecyclerview = null;
    target.rlNomessage = null;
    target.buttomDialogIv = null;
    target.rlLoading = null;
    target.ivSchoolIcon = null;
    target.tvNomessage = null;
    target.tvSetschool = null;
    target.llNoMessage = null;
  }
}
