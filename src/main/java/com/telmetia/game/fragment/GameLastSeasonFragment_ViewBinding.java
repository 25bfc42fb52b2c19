/*
 * Connects GameLastSeasonFragment's @BindView fields to views in its inflated layout. The
 * constructor, reached through ButterKnife.bind, looks up each id and casts the view to the
 * field's type, and unbind clears the same fields. The fragment calls unbind from onDestroyView,
 * after which its presenter callbacks find llNoMessage null and return early.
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

public class GameLastSeasonFragment_ViewBinding implements Unbinder {
  private GameLastSeasonFragment target;

  @UiThread
  public GameLastSeasonFragment_ViewBinding(GameLastSeasonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or names a view of
    // another type. The quoted field name appears in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.rlNomessage = Utils.findRequiredViewAsType(source, R.id.rl_nomessage, "field 'rlNomessage'", RelativeLayout.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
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
    GameLastSeasonFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind finds it null and throws.
    // Each binding can therefore be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve annotated fields are set to null. The header views that the fragment finds
    // in onBindView keep their references.
    target.avatar = null;
    target.bottom = null;
    target.easyrecyclerview = null;
    target.rlNomessage = null;
    target.useName = null;
    target.tvNo = null;
    target.buttomDialogIv = null;
    target.rlLoading = null;
    target.ivSchoolIcon = null;
    target.tvNomessage = null;
    target.tvSetschool = null;
    target.llNoMessage = null;
  }
}
