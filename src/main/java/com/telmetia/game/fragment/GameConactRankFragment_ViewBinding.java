/*
 * Connects GameConactRankFragment's view fields to the inflated layout: the constructor looks up
 * each view by id and assigns it, and unbind nulls them again. unbind can run once per binding; a
 * second call throws.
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

public class GameConactRankFragment_ViewBinding implements Unbinder {
  private GameConactRankFragment target;

  @UiThread
  public GameConactRankFragment_ViewBinding(GameConactRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the view is absent
    // or of another type.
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
    GameConactRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.easyrecyclerview = null;
    target.buttomDialogIv = null;
    target.rlLoading = null;
    target.ivSchoolIcon = null;
    target.tvNomessage = null;
    target.tvSetschool = null;
    target.llNoMessage = null;
  }
}
