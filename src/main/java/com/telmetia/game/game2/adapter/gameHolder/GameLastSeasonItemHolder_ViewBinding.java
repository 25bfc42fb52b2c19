/*
 * Finds the five views of a GameLastSeasonItemHolder row by id, stores each in the holder's field,
 * and nulls them again on unbind.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameLastSeasonItemHolder_ViewBinding implements Unbinder {
  private GameLastSeasonItemHolder target;

  @UiThread
  public GameLastSeasonItemHolder_ViewBinding(GameLastSeasonItemHolder target, View source) {
    this.target = target;

    // iv_medal is bound as a TextView because the holder writes the rank number into it. A view of
    // another class in the layout throws here.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.useScore = Utils.findRequiredViewAsType(source, R.id.use_score, "field 'useScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLastSeasonItemHolder target = this.target;
    // Only one unbind is allowed; later calls throw since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedal = null;
    target.avatar = null;
    target.ivGradeIcon = null;
    target.useName = null;
    target.useScore = null;
  }
}
