/*
 * Links the fragment's annotated view fields to views found by id under a root view, and clears
 * them again. The constructor fills all eight fields. unbind sets them back to null and may
 * succeed only once per instance.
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

public class GameAllSeasonFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the bindings as cleared.
   */
  private GameAllSeasonFragment target;

  @UiThread
  public GameAllSeasonFragment_ViewBinding(GameAllSeasonFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the source
    // view or the view has a different type.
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
    GameAllSeasonFragment target = this.target;
    // A second unbind call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // fragment.
    this.target = null;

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
