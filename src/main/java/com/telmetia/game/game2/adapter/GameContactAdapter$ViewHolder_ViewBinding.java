/*
 * Looks up by id the five views of a GameContactAdapter.ViewHolder row: medal label, avatar, grade
 * icon, name and score. It stores them in the holder's fields and sets them all to null on unbind,
 * so the holder stops referencing the row views.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameContactAdapter.ViewHolder target;

  @UiThread
  public GameContactAdapter$ViewHolder_ViewBinding(GameContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The medal is looked up as a TextView to match the holder's field type. Each lookup throws if
    // the id is absent or the view has another class.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.useScore = Utils.findRequiredViewAsType(source, R.id.use_score, "field 'useScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameContactAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedal = null;
    target.avatar = null;
    target.ivGradeIcon = null;
    target.useName = null;
    target.useScore = null;
  }
}
