/*
 * Binds GamePlayType2Activity's view fields and countdown string with the same find, cast and
 * assign steps as the first play screen. It uses a DWebView for the game and binds a button field
 * named buttom, and it has no second switch and no emoji views. unbind() nulls each bound view
 * field and may run only once.
 */
package com.telmetia.game.game2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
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

import wendu.dsbridge.DWebView;

public class GamePlayType2Activity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is nulled on unbind(), so a repeated call throws.
   */
  private GamePlayType2Activity target;

  /**
   * Looks views up under the decor view, which only holds these ids after the content view is set.
   */
  @UiThread
  public GamePlayType2Activity_ViewBinding(GamePlayType2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must resolve under source to the listed type, or binding stops with an exception
   * naming the field; fields assigned before the failing one remain set.
   */
  @UiThread
  public GamePlayType2Activity_ViewBinding(GamePlayType2Activity target, View source) {
    this.target = target;

    target.ivMatchingBack = Utils.findRequiredViewAsType(source, R.id.iv_matching_back, "field 'ivMatchingBack'", ImageView.class);
    target.ivLoadingIcon = Utils.findRequiredViewAsType(source, R.id.iv_loading_icon, "field 'ivLoadingIcon'", AnimationImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.gameVsView = Utils.findRequiredViewAsType(source, R.id.game_vs_view, "field 'gameVsView'", GameVSView.class);
    target.lavMatching = Utils.findRequiredViewAsType(source, R.id.lav_matching, "field 'lavMatching'", LottieAnimationView.class);
    // Here the game view must be a DWebView or a subclass, unlike the other play screen's web
    // view.
    target.wvGame = Utils.findRequiredViewAsType(source, R.id.wv_game, "field 'wvGame'", DWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.sivSound = Utils.findRequiredViewAsType(source, R.id.siv_sound, "field 'sivSound'", SwitchImageView.class);
    target.clMatchLoading = Utils.findRequiredViewAsType(source, R.id.cl_match_loading, "field 'clMatchLoading'", ConstraintLayout.class);
    target.tvMatching = Utils.findRequiredViewAsType(source, R.id.tv_matching, "field 'tvMatching'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.vAvatarBg = Utils.findRequiredView(source, R.id.v_avatar_bg, "field 'vAvatarBg'");
    target.ivMatchingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_matching_avatar, "field 'ivMatchingAvatar'", ImageView.class);
    target.mavMatchingAvatar = Utils.findRequiredViewAsType(source, R.id.mav_matching_avatar, "field 'mavMatchingAvatar'", MatchingAvatarView.class);
    target.iconBackground = Utils.findRequiredViewAsType(source, R.id.icon_background, "field 'iconBackground'", SimpleDraweeView.class);
    target.videoDialogIv = Utils.findRequiredViewAsType(source, R.id.video_dialog_iv, "field 'videoDialogIv'", SimpleDraweeView.class);
    target.showPause = Utils.findRequiredViewAsType(source, R.id.show_pause, "field 'showPause'", RelativeLayout.class);
    // buttom is the one field this screen binds that GamePlayActivity's binding does not, and
    // unbind() clears it last.
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", Button.class);

    // Resource string read through the root view's context; unbind() does not reset it.
    Context context = source.getContext();
    target.countDown = context.getResources().getString(R.string.s_var_countdown_s);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing this.target first makes unbind() fail fast on a second call rather
    // than run twice.
    GamePlayType2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field set above, buttom included, so this binding no longer keeps the views
    // reachable through the activity.
    target.ivMatchingBack = null;
    target.ivLoadingIcon = null;
    target.tvLoading = null;
    target.gameVsView = null;
    target.lavMatching = null;
    target.wvGame = null;
    target.ivBack = null;
    target.sivSound = null;
    target.clMatchLoading = null;
    target.tvMatching = null;
    target.tvCountDown = null;
    target.vAvatarBg = null;
    target.ivMatchingAvatar = null;
    target.mavMatchingAvatar = null;
    target.iconBackground = null;
    target.videoDialogIv = null;
    target.showPause = null;
    target.buttom = null;
  }
}
