/*
 * Finds by id the eight views of a GameGlobalAdapter.ViewHolder row: a medal label, two avatars,
 * two grade icons, two names and a score. It assigns them to the holder's fields, and unbind sets
 * them all to null. Construct the binding before the holder uses its fields, and unbind it once.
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

public class GameGlobalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameGlobalAdapter.ViewHolder target;

  @UiThread
  public GameGlobalAdapter$ViewHolder_ViewBinding(GameGlobalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the row lacks the id or the view has
    // another class. The layout and the field types must therefore agree.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    // The second avatar and grade icon use ids separate from the first pair, so the row can show
    // both side by side.
    target.otheravatar = Utils.findRequiredViewAsType(source, R.id.otheravatar, "field 'otheravatar'", ImageView.class);
    target.ivOthergradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_othergrade_icon, "field 'ivOthergradeIcon'", ImageView.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.otherName = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'otherName'", TextView.class);
    target.useScore = Utils.findRequiredViewAsType(source, R.id.use_score, "field 'useScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGlobalAdapter.ViewHolder target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedal = null;
    target.avatar = null;
    target.ivGradeIcon = null;
    target.otheravatar = null;
    target.ivOthergradeIcon = null;
    target.useName = null;
    target.otherName = null;
    target.useScore = null;
  }
}
