/*
 * Connects the fragment's seven annotated view fields to views looked up by id in the inflated
 * layout, and sets them back to null on unbind.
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

public class GameRankingConactFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind, which is how a repeated unbind is detected.
   */
  private GameRankingConactFragment target;

  @UiThread
  public GameRankingConactFragment_ViewBinding(GameRankingConactFragment target, View source) {
    this.target = target;

    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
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
    GameRankingConactFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment's presenter callbacks see llNoMessage as null after
    // onDestroyView and skip all view work.
    target.easyrecyclerview = null;
    target.buttomDialogIv = null;
    target.rlLoading = null;
    target.ivSchoolIcon = null;
    target.tvNomessage = null;
    target.tvSetschool = null;
    target.llNoMessage = null;
  }
}
