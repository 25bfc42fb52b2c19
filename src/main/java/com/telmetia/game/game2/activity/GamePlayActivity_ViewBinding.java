/*
 * Binds GamePlayActivity's view fields to views in its layout and releases them again. A
 * constructor looks up each required id under a root view, casts it to the field's type and stores
 * it on the activity, then reads a countdown string from resources. unbind() nulls every view
 * field that was set and can run only once per binding. The activity's fields hold views only
 * between construction and unbind().
 */
package com.telmetia.game.game2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.chat.R;
import com.telmetia.game.widget.GameVSView;
import com.telmetia.game.widget.MatchingAvatarView;
import com.telmetia.game.widget.SwitchImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.humrousz.sequence.AnimationImageView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class GamePlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind() sets it to null, which marks the binding as
   * already cleared.
   */
  private GamePlayActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * the first required lookup fails.
   */
  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every id below must exist under source with a matching type, or
   * construction stops with an exception whose text names the field; fields assigned before the
   * failing one stay set.
   */
  @UiThread
  public GamePlayActivity_ViewBinding(GamePlayActivity target, View source) {
    this.target = target;

    target.ivMatchingBack = Utils.findRequiredViewAsType(source, R.id.iv_matching_back, "field 'ivMatchingBack'", ImageView.class);
    target.ivLoadingIcon = Utils.findRequiredViewAsType(source, R.id.iv_loading_icon, "field 'ivLoadingIcon'", AnimationImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.gameVsView = Utils.findRequiredViewAsType(source, R.id.game_vs_view, "field 'gameVsView'", GameVSView.class);
    target.lavMatching = Utils.findRequiredViewAsType(source, R.id.lav_matching, "field 'lavMatching'", LottieAnimationView.class);
    // The game web view is bound as a WVJBWebView, so the wv_game element must be that class or a
    // subclass.
    target.wvGame = Utils.findRequiredViewAsType(source, R.id.wv_game, "field 'wvGame'", WVJBWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.sivSound = Utils.findRequiredViewAsType(source, R.id.siv_sound, "field 'sivSound'", SwitchImageView.class);
    target.sivOpen = Utils.findRequiredViewAsType(source, R.id.siv_open, "field 'sivOpen'", SwitchImageView.class);
    target.ivEmoji01 = Utils.findRequiredViewAsType(source, R.id.iv_emoji_01, "field 'ivEmoji01'", ImageView.class);
    target.ivEmoji02 = Utils.findRequiredViewAsType(source, R.id.iv_emoji_02, "field 'ivEmoji02'", ImageView.class);
    target.ivEmoji03 = Utils.findRequiredViewAsType(source, R.id.iv_emoji_03, "field 'ivEmoji03'", ImageView.class);
    target.ivEmoji04 = Utils.findRequiredViewAsType(source, R.id.iv_emoji_04, "field 'ivEmoji04'", ImageView.class);
    target.ivEmoji05 = Utils.findRequiredViewAsType(source, R.id.iv_emoji_05, "field 'ivEmoji05'", ImageView.class);
    target.clEmojiList = Utils.findRequiredViewAsType(source, R.id.cl_emoji_list, "field 'clEmojiList'", ConstraintLayout.class);
    target.clMatchLoading = Utils.findRequiredViewAsType(source, R.id.cl_match_loading, "field 'clMatchLoading'", ConstraintLayout.class);
    target.tvMatching = Utils.findRequiredViewAsType(source, R.id.tv_matching, "field 'tvMatching'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    // vAvatarBg is kept as a plain View, so no cast is made and any view type with this id is
    // accepted.
    target.vAvatarBg = Utils.findRequiredView(source, R.id.v_avatar_bg, "field 'vAvatarBg'");
    target.ivMatchingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_matching_avatar, "field 'ivMatchingAvatar'", ImageView.class);
    target.mavMatchingAvatar = Utils.findRequiredViewAsType(source, R.id.mav_matching_avatar, "field 'mavMatchingAvatar'", MatchingAvatarView.class);
    target.iconBackground = Utils.findRequiredViewAsType(source, R.id.icon_background, "field 'iconBackground'", SimpleDraweeView.class);
    target.videoDialogIv = Utils.findRequiredViewAsType(source, R.id.video_dialog_iv, "field 'videoDialogIv'", SimpleDraweeView.class);
    target.showPause = Utils.findRequiredViewAsType(source, R.id.show_pause, "field 'showPause'", RelativeLayout.class);

    // The countdown text comes from the resources of the source view's context. It is a string,
    // not a view, so unbind() leaves it in place.
    Context context = source.getContext();
    target.countDown = context.getResources().getString(R.string.s_var_countdown_s);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are reset; a second
    // call then sees null and throws instead of clearing twice.
    GamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set by the constructor is nulled so the activity stops holding its views;
    // code that reads these fields after unbind() gets null.
    target.ivMatchingBack = null;
    target.ivLoadingIcon = null;
    target.tvLoading = null;
    target.gameVsView = null;
    target.lavMatching = null;
    target.wvGame = null;
    target.ivBack = null;
    target.sivSound = null;
    target.sivOpen = null;
    target.ivEmoji01 = null;
    target.ivEmoji02 = null;
    target.ivEmoji03 = null;
    target.ivEmoji04 = null;
    target.ivEmoji05 = null;
    target.clEmojiList = null;
    target.clMatchLoading = null;
    target.tvMatching = null;
    target.tvCountDown = null;
    target.vAvatarBg = null;
    target.ivMatchingAvatar = null;
    target.mavMatchingAvatar = null;
    target.iconBackground = null;
    target.videoDialogIv = null;
    target.showPause = null;
  }
}
