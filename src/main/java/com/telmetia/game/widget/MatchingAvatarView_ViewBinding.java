/*
 * Binds each slot field of a MatchingAvatarView to its child view by id and clears those fields
 * again on unbind. The constructor runs on the UI thread after the layout has been inflated.
 * unbind may run once, after which the binding keeps no reference to the view.
 */
package com.telmetia.game.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.chat.R;

public class MatchingAvatarView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are bound; it is null once unbind has run, which is how a second unbind
   * is detected.
   */
  private MatchingAvatarView target;

  @UiThread
  public MatchingAvatarView_ViewBinding(MatchingAvatarView target) {
    // Uses the target itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public MatchingAvatarView_ViewBinding(MatchingAvatarView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view is
    // of another class, so a layout mismatch shows up at bind time rather than as a null later.
    target.lavAvatarBg01 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_01, "field 'lavAvatarBg01'", LottieAnimationView.class);
    target.ivAvatar01 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_01, "field 'ivAvatar01'", ImageView.class);
    target.lavAvatarBg02 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_02, "field 'lavAvatarBg02'", LottieAnimationView.class);
    target.ivAvatar02 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_02, "field 'ivAvatar02'", ImageView.class);
    target.lavAvatarBg03 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_03, "field 'lavAvatarBg03'", LottieAnimationView.class);
    target.ivAvatar03 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_03, "field 'ivAvatar03'", ImageView.class);
    target.lavAvatarBg04 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_04, "field 'lavAvatarBg04'", LottieAnimationView.class);
    target.ivAvatar04 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_04, "field 'ivAvatar04'", ImageView.class);
    target.lavAvatarBg05 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_05, "field 'lavAvatarBg05'", LottieAnimationView.class);
    target.ivAvatar05 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_05, "field 'ivAvatar05'", ImageView.class);
    target.lavAvatarBg06 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_06, "field 'lavAvatarBg06'", LottieAnimationView.class);
    target.ivAvatar06 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_06, "field 'ivAvatar06'", ImageView.class);
    target.lavAvatarBg07 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_07, "field 'lavAvatarBg07'", LottieAnimationView.class);
    target.ivAvatar07 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_07, "field 'ivAvatar07'", ImageView.class);
    target.lavAvatarBg08 = Utils.findRequiredViewAsType(source, R.id.lav_avatar_bg_08, "field 'lavAvatarBg08'", LottieAnimationView.class);
    target.ivAvatar08 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_08, "field 'ivAvatar08'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views, so the binding holds
    // nothing once unbind returns.
    MatchingAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen view fields so the target stops referencing its children.
    target.lavAvatarBg01 = null;
    target.ivAvatar01 = null;
    target.lavAvatarBg02 = null;
    target.ivAvatar02 = null;
    target.lavAvatarBg03 = null;
    target.ivAvatar03 = null;
    target.lavAvatarBg04 = null;
    target.ivAvatar04 = null;
    target.lavAvatarBg05 = null;
    target.ivAvatar05 = null;
    target.lavAvatarBg06 = null;
    target.ivAvatar06 = null;
    target.lavAvatarBg07 = null;
    target.ivAvatar07 = null;
    target.lavAvatarBg08 = null;
    target.ivAvatar08 = null;
  }
}
